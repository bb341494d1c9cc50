/*
 * Typed holder for the connection-error layout: a LinearLayout root with three text views and two
 * buttons. bind resolves the five children by id, the text views first and the buttons last, and
 * throws NullPointerException naming the first id it cannot find. inflate only creates the tree
 * and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import team.rapo.configurator.R;

/** Binding class for layout connection_error. */
public final class ConnectionErrorBinding implements ViewBinding {
  /**
   * Never exposed as a field; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton settingsButton;

  private ConnectionErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView detailsText, @NonNull TextView descriptionText, @NonNull MaterialButton backButton, @NonNull MaterialButton settingsButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.detailsText = detailsText;
    this.descriptionText = descriptionText;
    this.backButton = backButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only to build the root's layout params. Attaching is left
    // to the next step, so the returned view is the root and not the parent.
    View root = inflater.inflate(R.layout.connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id at the view that was not
    // found.
    missingId: {
      id = R.id.tv_error_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_error_details;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tv_error_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.bt_error_back;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bt_error_settings;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // All five children were found by this point; the only remaining failure is a root that is
      // not a LinearLayout.
      return new ConnectionErrorBinding((LinearLayout) rootView, titleText, detailsText, descriptionText, backButton, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the id by its resource name, for example package:id/bt_error_back, not as a bare
    // int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
