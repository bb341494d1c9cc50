/*
 * Binds the adm34_info card layout: a MaterialCardView with one vertical barrier, alarm and RSSI
 * title and value pairs, a header, a MAC text and a time text. inflate creates the card detached,
 * optionally attaches it, and passes it to bind. bind finds the eight children by id and returns a
 * binding holding them. The first missing child stops binding with a NullPointerException that
 * carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import team.rapo.configurator.R;

public final class Adm34InfoBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Alias of rootView, exposed publicly. bind passes the same view for both.
   */
  public final MaterialCardView root;

  public final Barrier verticalBarrier;

  public final TextView alarmTitle;

  public final TextView alarmValue;

  public final TextView header;

  public final TextView macAddress;

  public final TextView rssiTitle;

  public final TextView rssiValue;

  public final TextView timeValue;

  private Adm34InfoBinding(MaterialCardView rootView, MaterialCardView root,
      Barrier verticalBarrier, TextView alarmTitle,
      TextView alarmValue, TextView header, TextView macAddress,
      TextView rssiTitle, TextView rssiValue, TextView timeValue) {
    this.rootView = rootView;
    this.root = root;
    this.verticalBarrier = verticalBarrier;
    this.alarmTitle = alarmTitle;
    this.alarmValue = alarmValue;
    this.header = header;
    this.macAddress = macAddress;
    this.rssiTitle = rssiTitle;
    this.rssiValue = rssiValue;
    this.timeValue = timeValue;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static Adm34InfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater, so the inflated card is what
    // bind receives.
    View root = inflater.inflate(R.layout.adm34_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Adm34InfoBinding bind(View rootView) {
    // Holds the id of the lookup in progress. At the throw it names the lookup that failed.
    int id;
    missingId: {
      // A root that is not a MaterialCardView throws ClassCastException here, before any child
      // lookup.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.br_vertical;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      id = R.id.tv_alarm_val;
      TextView alarmValue = ViewBindings.findChildViewById(rootView, id);
      if (alarmValue == null) {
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

      return new Adm34InfoBinding((MaterialCardView) rootView, root, verticalBarrier, alarmTitle,
          alarmValue, header, macAddress, rssiTitle, rssiValue, timeValue);
    }
    // Example: if a layout has no tv_alarm_val, then br_vertical and tv_alarm_title resolve, the
    // third check breaks with id equal to R.id.tv_alarm_val, and getResourceName turns that into
    // the readable name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
