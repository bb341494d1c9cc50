/*
 * Binds the adm33_info card. inflate builds the view tree and always hands it to bind. bind looks
 * up the header, MAC address, RSSI and time text views under the root and keeps them as final
 * fields. Every view is required, so a binding is either complete or never built: the first
 * missing view makes bind throw a NullPointerException naming that view's resource.
 */
package binding;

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

/** Binding class for layout adm33_info. */
public final class Adm33InfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView rssiValue;

  @NonNull
  public final TextView timeValue;

  private Adm33InfoBinding(@NonNull MaterialCardView rootView, @NonNull TextView header, @NonNull TextView macAddress, @NonNull TextView rssiValue, @NonNull TextView timeValue) {
    this.rootView = rootView;
    this.header = header;
    this.macAddress = macAddress;
    this.rssiValue = rssiValue;
    this.timeValue = timeValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Adm33InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Adm33InfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and the root is added by hand instead. bind therefore
    // always gets the layout's own root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.adm33_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Adm33InfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's resource.
    // The code after the block builds the error message from it.
    missingId: {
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

      // This cast requires the layout's root element to be a MaterialCardView; any other root
      // throws ClassCastException.
      return new Adm33InfoBinding((MaterialCardView) rootView, header, macAddress, rssiValue, timeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
