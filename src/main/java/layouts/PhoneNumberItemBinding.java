/*
 * View binding for a card layout that holds a cell-number and a phone-number text view: inflate
 * builds the layout and hands its root to bind, which looks up both children and throws if either
 * is absent.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import team.rapo.configurator.R;

/** Binding class for layout phone_number_item. */
public final class PhoneNumberItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cellNumber;

  @NonNull
  public final TextView phoneNumber;

  private PhoneNumberItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView cellNumber, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.cellNumber = cellNumber;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the parent only supplies layout params; the
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, cell number first; the first one that fails breaks out to the error
    // path, so only that view is reported.
    missingId: {
      id = R.id.tv_cell_number;
      TextView cellNumber = ViewBindings.findChildViewById(rootView, id);
      if (cellNumber == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the error message names whichever view was actually
      // missing.
      id = R.id.tv_phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; any other root type throws
      // ClassCastException.
      return new PhoneNumberItemBinding((MaterialCardView) rootView, cellNumber, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
