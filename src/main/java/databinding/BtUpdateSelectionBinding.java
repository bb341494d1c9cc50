/*
 * Typed holder for the seven child views of the update-selection layout, whose root is a
 * FrameLayout. The two inflate overloads both end in bind, which checks the children one by one in
 * declaration order. bind stops at the first missing id with an exception that names it, so
 * callers can use every public field without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import team.rapo.configurator.R;

/** Binding class for layout fragment_bt_update_selection. */
public final class BtUpdateSelectionBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; its type is fixed by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView warningView;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final TextView deviceInfoText;

  private BtUpdateSelectionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentView, @NonNull ProgressBar loadingView, @NonNull TextView titleText, @NonNull TextView detailsText, @NonNull TextView warningView, @NonNull MaterialButton selectButton, @NonNull TextView deviceInfoText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.detailsText = detailsText;
    this.warningView = warningView;
    this.selectButton = selectButton;
    this.deviceInfoText = deviceInfoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtUpdateSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtUpdateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind sees the FrameLayout root whether or not a
    // parent was given.
    View root = inflater.inflate(R.layout.fragment_bt_update_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtUpdateSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces a chain of nested ifs: any null lookup breaks out past the return
    // to the error path below.
    missingId: {
      id = R.id.ll_selection_content;
      // findChildViewById searches below rootView, so the root itself never matches one of these
      // ids.
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.pb_selection_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_selection_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_selection_details;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tv_selection_warning;
      TextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = R.id.bt_selection_select;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.tv_selection_device_info;
      TextView deviceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new BtUpdateSelectionBinding((FrameLayout) rootView, contentView, loadingView, titleText, detailsText, warningView, selectButton, deviceInfoText);
    }
    // getResourceName gives the package:type/name form, such as package:id/tv_selection_title, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
