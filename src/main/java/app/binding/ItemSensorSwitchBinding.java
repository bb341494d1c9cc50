/*
 * Binds the item_sensor_switch card: title, expand icon and address views, three plain View
 * indicators, signal, voltage and interval TextViews, and a details ConstraintLayout. It has no
 * category, temperature or voltage caption views. inflate loads the layout and passes it to bind.
 * bind looks up all ten IDs in order and throws NullPointerException naming the first one not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import team.rapo.configurator.R;

/** Binding class for layout item_sensor_switch. */
public final class ItemSensorSwitchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView addressText;

  /**
   * Typed as View, like bit2Indicator and bit3Indicator, so no text or image methods are available
   * on these fields without a cast.
   */
  @NonNull
  public final View bit0Indicator;

  @NonNull
  public final View bit2Indicator;

  @NonNull
  public final View bit3Indicator;

  @NonNull
  public final TextView signalText;

  @NonNull
  public final TextView voltageText;

  @NonNull
  public final TextView intervalText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  private ItemSensorSwitchBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText, @NonNull ImageView expandIcon, @NonNull TextView addressText, @NonNull View bit0Indicator, @NonNull View bit2Indicator, @NonNull View bit3Indicator, @NonNull TextView signalText, @NonNull TextView voltageText, @NonNull TextView intervalText, @NonNull ConstraintLayout detailsLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.expandIcon = expandIcon;
    this.addressText = addressText;
    this.bit0Indicator = bit0Indicator;
    this.bit2Indicator = bit2Indicator;
    this.bit3Indicator = bit3Indicator;
    this.signalText = signalText;
    this.voltageText = voltageText;
    this.intervalText = intervalText;
    this.detailsLayout = detailsLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned card is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. addView is the only attach
    // and, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sensor_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, icon, address, the three indicators, signal, voltage, interval and
    // details, and id always holds the current ID. With v_bit2 missing, the checks stop at the
    // fifth step and the message names v_bit2.
    missingId: {
      id = R.id.tv_sensor_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.tv_sensor_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // A view of any class carrying this ID passes, because the lookup result is assigned to a
      // plain View.
      id = R.id.v_bit0;
      View bit0Indicator = ViewBindings.findChildViewById(rootView, id);
      if (bit0Indicator == null) {
        break missingId;
      }

      id = R.id.v_bit2;
      View bit2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (bit2Indicator == null) {
        break missingId;
      }

      id = R.id.v_bit3;
      View bit3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (bit3Indicator == null) {
        break missingId;
      }

      id = R.id.tv_sensor_signal;
      TextView signalText = ViewBindings.findChildViewById(rootView, id);
      if (signalText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_voltage;
      TextView voltageText = ViewBindings.findChildViewById(rootView, id);
      if (voltageText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_interval;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      id = R.id.cl_details;
      // The result is assigned to a ConstraintLayout, so a cl_details view of another class throws
      // ClassCastException here rather than breaking out.
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // Reached only once all ten views are non-null. The root cast throws ClassCastException if
      // rootView is not a MaterialCardView.
      return new ItemSensorSwitchBinding((MaterialCardView) rootView, titleText, expandIcon, addressText, bit0Indicator, bit2Indicator, bit3Indicator, signalText, voltageText, intervalText, detailsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
