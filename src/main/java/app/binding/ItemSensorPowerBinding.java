/*
 * Binds the item_sensor_power card and exposes ten child views: title, expand icon, address,
 * category, temperature, signal, a voltage caption and value, interval, and a details
 * ConstraintLayout. Its views match the channel card's, minus the levels text. Both inflate
 * overloads build from the layout resource and pass the root to bind. bind looks up the IDs in
 * declaration order and stops with NullPointerException at the first absent one.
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

/** Binding class for layout item_sensor_power. */
public final class ItemSensorPowerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView signalText;

  /**
   * The caption has its own ID, tv_sensor_voltage_caption, distinct from the tv_sensor_voltage
   * view bound to voltageText.
   */
  @NonNull
  public final TextView voltageCaption;

  @NonNull
  public final TextView voltageText;

  @NonNull
  public final TextView intervalText;

  /**
   * A cl_details view that is not a ConstraintLayout fails in bind with ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  private ItemSensorPowerBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText, @NonNull ImageView expandIcon, @NonNull TextView addressText, @NonNull TextView categoryText, @NonNull TextView temperatureText, @NonNull TextView signalText, @NonNull TextView voltageCaption, @NonNull TextView voltageText, @NonNull TextView intervalText, @NonNull ConstraintLayout detailsLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.expandIcon = expandIcon;
    this.addressText = addressText;
    this.categoryText = categoryText;
    this.temperatureText = temperatureText;
    this.signalText = signalText;
    this.voltageCaption = voltageCaption;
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
  public static ItemSensorPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view is never attached twice. With attachToParent true, the
    // following addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sensor_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorPowerBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in a fixed order, and each sets id first. If tv_sensor_temperature is the
    // only absent view, the checks for title, icon, address and category pass and the error names
    // tv_sensor_temperature.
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

      id = R.id.tv_sensor_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_temperature;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_signal;
      TextView signalText = ViewBindings.findChildViewById(rootView, id);
      if (signalText == null) {
        break missingId;
      }

      id = R.id.tv_sensor_voltage_caption;
      TextView voltageCaption = ViewBindings.findChildViewById(rootView, id);
      if (voltageCaption == null) {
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
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root cast fails if bind was given a view
      // that is not a MaterialCardView.
      return new ItemSensorPowerBinding((MaterialCardView) rootView, titleText, expandIcon, addressText, categoryText, temperatureText, signalText, voltageCaption, voltageText, intervalText, detailsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
