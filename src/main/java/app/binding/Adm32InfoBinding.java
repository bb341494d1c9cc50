/*
 * Maps the adm32_info card layout onto typed fields. The layout holds two barriers, a known-sensor
 * group and a properties group, title and value pairs for angle, firmware, RSSI and voltage, plus
 * header, MAC and time texts and an image view. inflate builds the card without attaching it, adds
 * it to the parent on request, and passes it to bind. bind looks up the sixteen children by id in
 * a fixed order and returns a binding only when every lookup succeeds; otherwise it throws, naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import team.rapo.configurator.R;

public final class Adm32InfoBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView root;

  public final Barrier bottomBarrier;

  public final Barrier verticalBarrier;

  /**
   * Group resolved from R.id.gr_known_sensor_data. Its visibility applies to the member views the
   * layout lists for it, separately from propertiesGroup's members.
   */
  public final Group knownSensorGroup;

  public final Group propertiesGroup;

  public final TextView angleTitle;

  public final TextView angleValue;

  public final TextView firmwareTitle;

  public final TextView firmwareValue;

  public final TextView header;

  public final TextView macAddress;

  /**
   * Resolved from R.id.tv_properties as an AppCompatImageView. The view under that id must be of
   * that type or a subclass, or the assignment in bind throws ClassCastException.
   */
  public final AppCompatImageView propertiesIcon;

  public final TextView rssiTitle;

  public final TextView rssiValue;

  public final TextView timeValue;

  public final TextView voltageTitle;

  public final TextView voltageValue;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private Adm32InfoBinding(MaterialCardView rootView, MaterialCardView root,
      Barrier bottomBarrier, Barrier verticalBarrier,
      Group knownSensorGroup, Group propertiesGroup,
      TextView angleTitle, TextView angleValue,
      TextView firmwareTitle, TextView firmwareValue, TextView header,
      TextView macAddress, AppCompatImageView propertiesIcon,
      TextView rssiTitle, TextView rssiValue, TextView timeValue,
      TextView voltageTitle, TextView voltageValue) {
    this.rootView = rootView;
    this.root = root;
    this.bottomBarrier = bottomBarrier;
    this.verticalBarrier = verticalBarrier;
    this.knownSensorGroup = knownSensorGroup;
    this.propertiesGroup = propertiesGroup;
    this.angleTitle = angleTitle;
    this.angleValue = angleValue;
    this.firmwareTitle = firmwareTitle;
    this.firmwareValue = firmwareValue;
    this.header = header;
    this.macAddress = macAddress;
    this.propertiesIcon = propertiesIcon;
    this.rssiTitle = rssiTitle;
    this.rssiValue = rssiValue;
    this.timeValue = timeValue;
    this.voltageTitle = voltageTitle;
    this.voltageValue = voltageValue;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static Adm32InfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach stays false so that the card, not the parent,
    // reaches bind. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adm32_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order starts with br_bottom. That order decides which id is reported when several
   * children are missing.
   */
  public static Adm32InfoBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a MaterialCardView fails fast
      // with ClassCastException.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.br_bottom;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.br_vertical;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      id = R.id.gr_known_sensor_data;
      Group knownSensorGroup = ViewBindings.findChildViewById(rootView, id);
      if (knownSensorGroup == null) {
        break missingId;
      }

      id = R.id.gr_properties;
      Group propertiesGroup = ViewBindings.findChildViewById(rootView, id);
      if (propertiesGroup == null) {
        break missingId;
      }

      id = R.id.tv_angle_title;
      TextView angleTitle = ViewBindings.findChildViewById(rootView, id);
      if (angleTitle == null) {
        break missingId;
      }

      id = R.id.tv_angle_val;
      TextView angleValue = ViewBindings.findChildViewById(rootView, id);
      if (angleValue == null) {
        break missingId;
      }

      id = R.id.tv_fw_title;
      TextView firmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (firmwareTitle == null) {
        break missingId;
      }

      id = R.id.tv_fw_val;
      TextView firmwareValue = ViewBindings.findChildViewById(rootView, id);
      if (firmwareValue == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.tv_properties;
      AppCompatImageView propertiesIcon = ViewBindings.findChildViewById(rootView, id);
      if (propertiesIcon == null) {
        break missingId;
      }

      id = R.id.tv_rssi_title;
      TextView rssiTitle = ViewBindings.findChildViewById(rootView, id);
      if (rssiTitle == null) {
        break missingId;
      }

      id = R.id.tv_rssi_val;
      TextView rssiValue = ViewBindings.findChildViewById(rootView, id);
      if (rssiValue == null) {
        break missingId;
      }

      id = R.id.tv_time_val;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.tv_volt_title;
      TextView voltageTitle = ViewBindings.findChildViewById(rootView, id);
      if (voltageTitle == null) {
        break missingId;
      }

      id = R.id.tv_volt_val;
      TextView voltageValue = ViewBindings.findChildViewById(rootView, id);
      if (voltageValue == null) {
        break missingId;
      }

      // rootView fills both the private rootView field and the public root field.
      return new Adm32InfoBinding((MaterialCardView) rootView, root, bottomBarrier, verticalBarrier,
          knownSensorGroup, propertiesGroup, angleTitle, angleValue, firmwareTitle, firmwareValue,
          header, macAddress, propertiesIcon, rssiTitle, rssiValue, timeValue, voltageTitle,
          voltageValue);
    }
    // Example: if gr_known_sensor_data is absent while both barriers exist, id equals
    // R.id.gr_known_sensor_data at this point, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
