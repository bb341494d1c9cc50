/*
 * Typed holder for the six child views of the update-progress layout plus its root. inflate builds
 * the view tree and passes it to bind, which looks up each child by id in a fixed order and throws
 * on the first one that is absent. A finished binding therefore never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import team.rapo.configurator.R;

/** Binding class for layout fragment_bt_update_progress. */
public final class BtUpdateProgressBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the passed root to LinearLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar waitIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private BtUpdateProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull ProgressBar waitIndicator, @NonNull ProgressBar progressBar, @NonNull TextView percentText, @NonNull MaterialButton retryButton, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.waitIndicator = waitIndicator;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.retryButton = retryButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from its layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the view is added by hand, because inflating with true
    // would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_bt_update_progress, parent, false);
    // attachToParent true requires a non-null parent; with null, addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtUpdateProgressBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the missing view for the error message.
    int id;
    missingId: {
      id = R.id.tv_update_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.pb_update_wait;
      ProgressBar waitIndicator = ViewBindings.findChildViewById(rootView, id);
      if (waitIndicator == null) {
        break missingId;
      }

      id = R.id.pb_update_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_update_percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.bt_update_retry;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.bt_update_close;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new BtUpdateProgressBinding((LinearLayout) rootView, statusText, waitIndicator, progressBar, percentText, retryButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
