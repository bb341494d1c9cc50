/*
 * Wraps the fragment_periphery_data layout, a NestedScrollView that holds three sections. Each
 * section has a title TextView, a ConstraintLayout Group and a RecyclerView, and two of the
 * sections also have a separator view. inflate creates the tree and passes it to bind. bind looks
 * up twelve children in a fixed order and throws with the name of the first one it cannot find.
 * Because the constructor is private and called only after every lookup succeeds, every public
 * field of a returned instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import team.rapo.configurator.R;

/** Binding class for layout fragment_periphery_data. */
public final class PeripheryDataBinding implements ViewBinding {
  /**
   * The bound view, cast to NestedScrollView; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline oneWireGuideline;

  @NonNull
  public final Group adm3xTitleGroup;

  @NonNull
  public final Group oneWireTitleGroup;

  @NonNull
  public final Group flsTitleGroup;

  @NonNull
  public final RecyclerView oneWireMonitoringRecycler;

  /**
   * Declared as a plain View, so any view class carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View oneWireSeparator;

  @NonNull
  public final RecyclerView adm3xMonitoringRecycler;

  @NonNull
  public final View adm3xSeparator;

  @NonNull
  public final RecyclerView flsMonitoringRecycler;

  @NonNull
  public final TextView oneWireTitle;

  @NonNull
  public final TextView adm3xTitle;

  @NonNull
  public final TextView flsTitle;

  /**
   * The parameter order differs from the lookup order in bind; for example, oneWireSeparator comes
   * before adm3xMonitoringRecycler here but is looked up after it. A call must follow this list,
   * because many parameters share a type and swapped arguments would still compile.
   */
  private PeripheryDataBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline oneWireGuideline, @NonNull Group adm3xTitleGroup,
      @NonNull Group oneWireTitleGroup, @NonNull Group flsTitleGroup,
      @NonNull RecyclerView oneWireMonitoringRecycler, @NonNull View oneWireSeparator,
      @NonNull RecyclerView adm3xMonitoringRecycler, @NonNull View adm3xSeparator,
      @NonNull RecyclerView flsMonitoringRecycler, @NonNull TextView oneWireTitle,
      @NonNull TextView adm3xTitle, @NonNull TextView flsTitle) {
    this.rootView = rootView;
    this.oneWireGuideline = oneWireGuideline;
    this.adm3xTitleGroup = adm3xTitleGroup;
    this.oneWireTitleGroup = oneWireTitleGroup;
    this.flsTitleGroup = flsTitleGroup;
    this.oneWireMonitoringRecycler = oneWireMonitoringRecycler;
    this.oneWireSeparator = oneWireSeparator;
    this.adm3xMonitoringRecycler = adm3xMonitoringRecycler;
    this.adm3xSeparator = adm3xSeparator;
    this.flsMonitoringRecycler = flsMonitoringRecycler;
    this.oneWireTitle = oneWireTitle;
    this.adm3xTitle = adm3xTitle;
    this.flsTitle = flsTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the new scroll view as its root. The caller's parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_periphery_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeripheryDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A labeled block that serves as an exit point. The first lookup that returns null breaks out
    // with id still set. For example, if rv_adm3x_monitoring is absent, the first five lookups
    // succeed, id holds R.id.rv_adm3x_monitoring, and rv_fls_monitoring is never searched.
    missingId: {
      id = R.id.gl_1wire_50_percent;
      Guideline oneWireGuideline = ViewBindings.findChildViewById(rootView, id);
      if (oneWireGuideline == null) {
        break missingId;
      }

      id = R.id.gr_adm3x_title;
      Group adm3xTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (adm3xTitleGroup == null) {
        break missingId;
      }

      id = R.id.gr_one_wire_title;
      Group oneWireTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (oneWireTitleGroup == null) {
        break missingId;
      }

      id = R.id.group_fls_title;
      Group flsTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (flsTitleGroup == null) {
        break missingId;
      }

      id = R.id.rv_1wire_monitoring;
      RecyclerView oneWireMonitoringRecycler = ViewBindings.findChildViewById(rootView, id);
      if (oneWireMonitoringRecycler == null) {
        break missingId;
      }

      id = R.id.rv_adm3x_monitoring;
      RecyclerView adm3xMonitoringRecycler = ViewBindings.findChildViewById(rootView, id);
      if (adm3xMonitoringRecycler == null) {
        break missingId;
      }

      id = R.id.rv_fls_monitoring;
      RecyclerView flsMonitoringRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flsMonitoringRecycler == null) {
        break missingId;
      }

      // Because the target type is View, a found view of any class is accepted here, whereas the
      // typed lookups above throw ClassCastException on a view with the matching id but an
      // unexpected class.
      id = R.id.separator_1wire;
      View oneWireSeparator = ViewBindings.findChildViewById(rootView, id);
      if (oneWireSeparator == null) {
        break missingId;
      }

      id = R.id.separator_adm3x;
      View adm3xSeparator = ViewBindings.findChildViewById(rootView, id);
      if (adm3xSeparator == null) {
        break missingId;
      }

      id = R.id.tv_1wire_title;
      TextView oneWireTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneWireTitle == null) {
        break missingId;
      }

      id = R.id.tv_adm3x_title;
      TextView adm3xTitle = ViewBindings.findChildViewById(rootView, id);
      if (adm3xTitle == null) {
        break missingId;
      }

      id = R.id.tv_fls_title;
      TextView flsTitle = ViewBindings.findChildViewById(rootView, id);
      if (flsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a NestedScrollView. The
      // arguments follow the constructor's order, not the lookup order.
      return new PeripheryDataBinding((NestedScrollView) rootView, oneWireGuideline,
          adm3xTitleGroup, oneWireTitleGroup, flsTitleGroup, oneWireMonitoringRecycler,
          oneWireSeparator, adm3xMonitoringRecycler, adm3xSeparator, flsMonitoringRecycler,
          oneWireTitle, adm3xTitle, flsTitle);
    }
    // id holds the id of the lookup that broke the block; its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
