/*
 * Binds the activity_main layout, whose root must be a DrawerLayout, to typed fields. inflate
 * builds the view tree without attaching it, adds it to a parent on request, and passes it to
 * bind. bind looks up the host fragment container, the navigation view and the toolbar by id, and
 * wraps the toolbar view in its own ToolbarBinding. If any required id is missing, bind throws
 * before any binding object is created, so a binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import rd.ToolbarBinding;
import team.rapo.configurator.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout, because bind passes the one root view for both.
   */
  private final DrawerLayout rootView;

  public final DrawerLayout drawerLayout;

  public final FragmentContainerView navHostFragment;

  public final NavigationView navView;

  public final ToolbarBinding toolbar;

  private ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout,
      FragmentContainerView navHostFragment, NavigationView navView,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so any layout params the root declares for a parent are
   * not applied.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the root view itself, not the parent, is returned
    // and can be bound. Attaching is done by hand below. parent must be non-null whenever
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // naming the first missing view, in the order below.
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException rather than with the missing-id error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is handed to ToolbarBinding.bind, and the nested binding is stored instead
      // of the raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, navHostFragment,
          navView, binding_toolbar);
    }
    // Reached only through a break. For example, if nav_view is absent, id still holds
    // R.id.nav_view and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
