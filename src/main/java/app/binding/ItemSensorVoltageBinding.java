/*
 * Holds typed references to the four text views of the item_sensor_voltage card layout, whose root
 * is a MaterialCardView. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id in turn and stops at the first missing one.
 */
package app.binding;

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

/** Binding class for layout item_sensor_voltage. */
public final class ItemSensorVoltageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView signalText;

  @NonNull
  public final TextView intervalText;

  private ItemSensorVoltageBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText, @NonNull TextView addressText, @NonNull TextView signalText, @NonNull TextView intervalText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.addressText = addressText;
    this.signalText = signalText;
    this.intervalText = intervalText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorVoltageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so when attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_sensor_voltage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorVoltageBinding bind(@NonNull View rootView) {
    // The id tried last is kept, so after the break the error names the exact view that was
    // missing. For example, if tv_sensor_address is absent, id still holds R.id.tv_sensor_address.
    int id;
    missingId: {
      id = R.id.tv_sensor_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_signal;
      TextView signalText = ViewBindings.findChildViewById(rootView, id);
      if (signalText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_interval;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView, otherwise this cast throws ClassCastException
      // even when all four children were found.
      return new ItemSensorVoltageBinding((MaterialCardView) rootView, titleText, addressText, signalText, intervalText);
    }
    // This is reached only through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
