/*
 * Binds the item_sensor_address card: a MaterialCardView root with title, address, category and
 * temperature TextViews. Instances come from inflate, or from bind called directly on an existing
 * view tree. bind needs all four IDs present and the root to be a MaterialCardView.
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

/** Binding class for layout item_sensor_address. */
public final class ItemSensorAddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView temperatureText;

  private ItemSensorAddressBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText, @NonNull TextView addressText, @NonNull TextView categoryText, @NonNull TextView temperatureText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.addressText = addressText;
    this.categoryText = categoryText;
    this.temperatureText = temperatureText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent, so the root carries no container layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The optional addView afterwards is the only attach, and
    // it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sensor_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorAddressBinding bind(@NonNull View rootView) {
    int id;
    // Checks run title, address, category, temperature, and id is updated before each lookup, so
    // the error names the first gap. A layout lacking both category and temperature reports only
    // tv_sensor_category.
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

      // A root of any other view class makes this cast throw ClassCastException, even after all
      // lookups have succeeded.
      return new ItemSensorAddressBinding((MaterialCardView) rootView, titleText, addressText, categoryText, temperatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
