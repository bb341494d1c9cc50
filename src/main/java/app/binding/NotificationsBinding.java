/*
 * Wraps the fragment_notifications layout so that callers reach its loading spinner, retry button,
 * empty-state image, message text, error card, barrier and notification list through typed fields.
 * inflate builds the tree and passes it to bind. bind checks all seven children in a fixed order
 * and builds the instance only when all of them are found. Otherwise it throws with the first
 * missing view's resource name, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import team.rapo.configurator.R;

/** Binding class for layout fragment_notifications. */
public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is looked up and required like the
   * visible widgets.
   */
  @NonNull
  public final Barrier badNewsBarrier;

  @NonNull
  public final MaterialButton retryLoadButton;

  @NonNull
  public final CardView badNewsCard;

  @NonNull
  public final AppCompatImageView noNotificationImage;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView notifyContentRecycler;

  @NonNull
  public final TextView mainMessageText;

  private NotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier badNewsBarrier, @NonNull MaterialButton retryLoadButton,
      @NonNull CardView badNewsCard, @NonNull AppCompatImageView noNotificationImage,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView notifyContentRecycler,
      @NonNull TextView mainMessageText) {
    this.rootView = rootView;
    this.badNewsBarrier = badNewsBarrier;
    this.retryLoadButton = retryLoadButton;
    this.badNewsCard = badNewsCard;
    this.noNotificationImage = noNotificationImage;
    this.loadingProgress = loadingProgress;
    this.notifyContentRecycler = notifyContentRecycler;
    this.mainMessageText = mainMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that the returned view is the new root and
    // not the parent. When attachToParent is true it is attached by hand, and a null parent then
    // throws.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each null lookup breaks out of the block with id set to the failing id. For example, when
    // only iv_no_notification is missing, the first three lookups pass, id is
    // R.id.iv_no_notification at the break, and pb_loading is never looked up.
    missingId: {
      id = R.id.br_bad_news_message;
      Barrier badNewsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (badNewsBarrier == null) {
        break missingId;
      }

      id = R.id.bt_retry_load_notifications;
      MaterialButton retryLoadButton = ViewBindings.findChildViewById(rootView, id);
      if (retryLoadButton == null) {
        break missingId;
      }

      id = R.id.cv_bad_news;
      CardView badNewsCard = ViewBindings.findChildViewById(rootView, id);
      if (badNewsCard == null) {
        break missingId;
      }

      id = R.id.iv_no_notification;
      AppCompatImageView noNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationImage == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rv_notify_content;
      RecyclerView notifyContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notifyContentRecycler == null) {
        break missingId;
      }

      id = R.id.tv_main_message;
      TextView mainMessageText = ViewBindings.findChildViewById(rootView, id);
      if (mainMessageText == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, and throws ClassCastException
      // otherwise.
      return new NotificationsBinding((ConstraintLayout) rootView, badNewsBarrier, retryLoadButton,
          badNewsCard, noNotificationImage, loadingProgress, notifyContentRecycler, mainMessageText);
    }
    // Reached only by a break, so id names the first missing child; getResourceName gives it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
