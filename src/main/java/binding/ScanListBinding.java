/*
 * Binds the scan_list layout: the device RecyclerView, its SwipeRefreshLayout, a FrameLayout
 * container and the LinearProgressIndicator shown while scanning, all under a ConstraintLayout
 * root. Both inflate forms end in bind. bind returns a binding holding all four views, or throws a
 * NullPointerException naming the first one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import team.rapo.configurator.R;

/** Binding class for layout scan_list. */
public final class ScanListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final SwipeRefreshLayout srlDevices;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearProgressIndicator pbScanning;

  private ScanListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvDevices, @NonNull SwipeRefreshLayout srlDevices, @NonNull FrameLayout flContainer, @NonNull LinearProgressIndicator pbScanning) {
    this.rootView = rootView;
    this.rvDevices = rvDevices;
    this.srlDevices = srlDevices;
    this.flContainer = flContainer;
    this.pbScanning = pbScanning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container until a caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching, so inflation can still build the root's
    // LayoutParams from it. The addView below does the attaching.
    View root = inflater.inflate(R.layout.scan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rv_devices, srl_devices, fl_container, pb_scanning. For example, if
    // srl_devices is absent, id is R.id.srl_devices when the break leaves this block, and the
    // message names it.
    missingId: {
      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.srl_devices;
      SwipeRefreshLayout srlDevices = ViewBindings.findChildViewById(rootView, id);
      if (srlDevices == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.pb_scanning;
      LinearProgressIndicator pbScanning = ViewBindings.findChildViewById(rootView, id);
      if (pbScanning == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ScanListBinding((ConstraintLayout) rootView, rvDevices, srlDevices, flContainer, pbScanning);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
