/*
 * Binds the one_wire_info layout, a ConstraintLayout with a temperature text and a title text.
 * bind resolves both by id, and inflate feeds it a freshly inflated tree that is attached to a
 * parent only on request.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import team.rapo.configurator.R;

public final class OneWireInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed publicly.
   */
  public final ConstraintLayout root;

  public final TextView temperature;

  public final TextView title;

  private OneWireInfoBinding(ConstraintLayout rootView, ConstraintLayout root,
      TextView temperature, TextView title) {
    this.rootView = rootView;
    this.root = root;
    this.temperature = temperature;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OneWireInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_wire_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OneWireInfoBinding bind(View rootView) {
    int id;
    missingId: {
      // The root cast runs first, so a root that is not a ConstraintLayout fails before either
      // lookup.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_one_wire_temp;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.tv_one_wire_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OneWireInfoBinding((ConstraintLayout) rootView, root, temperature, title);
    }
    // If tv_one_wire_temp is missing, the title is never looked up and the message names
    // tv_one_wire_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
