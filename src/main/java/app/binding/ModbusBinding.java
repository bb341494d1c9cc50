/*
 * Wraps the fragment_modbus layout, whose whole tree is a single RecyclerView. inflate creates the
 * view and bind wraps it, and no child lookups take place.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import team.rapo.configurator.R;

/** Binding class for layout fragment_modbus. */
public final class ModbusBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ModbusBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModbusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_modbus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModbusBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException named "rootView". Apart
    // from a null root, the only way this method can fail is the cast below, when the root is not
    // a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ModbusBinding((RecyclerView) rootView);
  }
}
