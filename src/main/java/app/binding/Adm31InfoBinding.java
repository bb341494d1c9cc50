/*
 * Gives typed access to the views of the adm31_info card layout. The card is a MaterialCardView
 * holding title and value text pairs for firmware, humidity, light, RSSI, status, temperature and
 * voltage, plus MAC, time and header texts, two barriers, a group and an image view. inflate
 * creates the tree detached, optionally adds it to a parent, and hands it to bind. bind resolves
 * twenty-one children by id in a fixed order and builds the binding only if all of them are found.
 * Any missing child aborts with a NullPointerException naming its resource.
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

public final class Adm31InfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public root field, since bind takes both
   * from the view it is given.
   */
  private final MaterialCardView rootView;

  public final MaterialCardView root;

  public final Barrier verticalBarrier;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view the layout lists as a
   * member, so one call shows or hides that whole set.
   */
  public final Group propertiesGroup;

  public final TextView firmwareTitle;

  public final TextView firmwareValue;

  public final TextView header;

  public final TextView humidityTitle;

  public final TextView humidityValue;

  public final TextView lightTitle;

  public final TextView lightValue;

  public final TextView macValue;

  /**
   * Typed as an image view although it is resolved from R.id.tv_properties. The view declared
   * under that id must be an AppCompatImageView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  public final AppCompatImageView propertiesIcon;

  public final TextView rssiTitle;

  public final TextView rssiValue;

  public final TextView statusTitle;

  public final TextView statusValue;

  public final TextView temperatureTitle;

  public final TextView temperatureValue;

  public final TextView timeValue;

  public final TextView voltageTitle;

  public final TextView voltageValue;

  /**
   * Resolved from R.id.vr_bottom and looked up last, so it is reported as missing only when every
   * other child is present.
   */
  public final Barrier bottomBarrier;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null. Arguments follow the field order.
   */
  private Adm31InfoBinding(MaterialCardView rootView, MaterialCardView root,
      Barrier verticalBarrier, Group propertiesGroup,
      TextView firmwareTitle, TextView firmwareValue, TextView header,
      TextView humidityTitle, TextView humidityValue,
      TextView lightTitle, TextView lightValue, TextView macValue,
      AppCompatImageView propertiesIcon, TextView rssiTitle,
      TextView rssiValue, TextView statusTitle, TextView statusValue,
      TextView temperatureTitle, TextView temperatureValue,
      TextView timeValue, TextView voltageTitle,
      TextView voltageValue, Barrier bottomBarrier) {
    this.rootView = rootView;
    this.root = root;
    this.verticalBarrier = verticalBarrier;
    this.propertiesGroup = propertiesGroup;
    this.firmwareTitle = firmwareTitle;
    this.firmwareValue = firmwareValue;
    this.header = header;
    this.humidityTitle = humidityTitle;
    this.humidityValue = humidityValue;
    this.lightTitle = lightTitle;
    this.lightValue = lightValue;
    this.macValue = macValue;
    this.propertiesIcon = propertiesIcon;
    this.rssiTitle = rssiTitle;
    this.rssiValue = rssiValue;
    this.statusTitle = statusTitle;
    this.statusValue = statusValue;
    this.temperatureTitle = temperatureTitle;
    this.temperatureValue = temperatureValue;
    this.timeValue = timeValue;
    this.voltageTitle = voltageTitle;
    this.voltageValue = voltageValue;
    this.bottomBarrier = bottomBarrier;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params for the inflated card even when attachToParent is false.
   * When attachToParent is true, parent must not be null.
   */
  public static Adm31InfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned value is the card itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.adm31_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has a MaterialCardView root and all the ids below, not only one
   * produced by inflate. Lookups run from br_vertical to vr_bottom.
   */
  public static Adm31InfoBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed.
    missingId: {
      // The cast comes first, so a root of any other type throws ClassCastException before any
      // lookup starts.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.br_vertical;
      // findChildViewById returns null when no view with this id is found. The null sends control
      // past the return to the exception at the end.
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      id = R.id.gr_properties;
      Group propertiesGroup = ViewBindings.findChildViewById(rootView, id);
      if (propertiesGroup == null) {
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

      id = R.id.tv_humid_title;
      TextView humidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (humidityTitle == null) {
        break missingId;
      }

      id = R.id.tv_humid_val;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      id = R.id.tv_light_title;
      TextView lightTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightTitle == null) {
        break missingId;
      }

      id = R.id.tv_light_val;
      TextView lightValue = ViewBindings.findChildViewById(rootView, id);
      if (lightValue == null) {
        break missingId;
      }

      id = R.id.tv_mac_val;
      TextView macValue = ViewBindings.findChildViewById(rootView, id);
      if (macValue == null) {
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

      id = R.id.tv_stat_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.tv_stat_val;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.tv_temp_title;
      TextView temperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_temp_val;
      TextView temperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (temperatureValue == null) {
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

      id = R.id.vr_bottom;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views. rootView is passed twice, once as
      // the private root and once as the public root field.
      return new Adm31InfoBinding((MaterialCardView) rootView, root, verticalBarrier, propertiesGroup,
          firmwareTitle, firmwareValue, header, humidityTitle, humidityValue, lightTitle, lightValue,
          macValue, propertiesIcon, rssiTitle, rssiValue, statusTitle, statusValue, temperatureTitle,
          temperatureValue, timeValue, voltageTitle, voltageValue, bottomBarrier);
    }
    // Example: if a layout lacks tv_rssi_val but has every view checked before it, bind breaks at
    // that check with id equal to R.id.tv_rssi_val, and the message reports that name. Views
    // missing later in the order go unreported until the first one is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to handle a malformed
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
