/*
 * Holds the card root and the title and details TextViews of item_modbus. Unlike the other item
 * bindings here, it offers only the three-argument inflate and bind. Callers therefore always pass
 * a parent argument, which may be null when attachToParent is false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import team.rapo.configurator.R;

/**
 * Binds item_modbus: one Modbus row of ModbusFragment's list (app.sensors.ModbusAdapter).
 */
public final class ItemModbusBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView titleText;

  public final TextView detailsText;

  private ItemModbusBinding(MaterialCardView rootView, TextView titleText, TextView detailsText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.detailsText = detailsText;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemModbusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to addView, so the view is
    // added exactly once.
    View root = inflater.inflate(R.layout.item_modbus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemModbusBinding bind(View rootView) {
    int id;
    // If tv_mb_row_title resolves but tv_mb_row_details does not, id keeps the details ID and the
    // exception names it.
    missingId: {
      id = R.id.tv_mb_row_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_mb_row_details;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      return new ItemModbusBinding((MaterialCardView) rootView, titleText, detailsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
