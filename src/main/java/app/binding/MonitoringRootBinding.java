/*
 * Wraps the fragment_monitoring_root layout, whose ConstraintLayout root holds a FrameLayout, a
 * TabLayout and a ViewPager2. inflate creates the tree and passes it to bind. bind checks for the
 * three children in order and throws with the name of the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import team.rapo.configurator.R;

/** Binding class for layout fragment_monitoring_root. */
public final class MonitoringRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root to fill both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TabLayout monitoringTabs;

  @NonNull
  public final ViewPager2 monitoringPager;

  private MonitoringRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frameContainer,
      @NonNull TabLayout monitoringTabs, @NonNull ViewPager2 monitoringPager) {
    this.rootView = rootView;
    this.container = container;
    this.frameContainer = frameContainer;
    this.monitoringTabs = monitoringTabs;
    this.monitoringPager = monitoringPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoringRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the new root. The new view is added to parent only
    // when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_monitoring_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitoringRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child is reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.frame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.tab_monitoring;
      TabLayout monitoringTabs = ViewBindings.findChildViewById(rootView, id);
      if (monitoringTabs == null) {
        break missingId;
      }

      id = R.id.vp2_monitoring;
      ViewPager2 monitoringPager = ViewBindings.findChildViewById(rootView, id);
      if (monitoringPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and this gives the same object as
      // container.
      return new MonitoringRootBinding((ConstraintLayout) rootView, container, frameContainer,
          monitoringTabs, monitoringPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
