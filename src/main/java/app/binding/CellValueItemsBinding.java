/*
 * Wraps the fragment_cell_value_items layout so callers reach its nine child widgets through typed
 * final fields instead of repeated id lookups. Callers use inflate to build a new view tree, or
 * bind to wrap a tree that already exists, and inflate ends by calling bind. bind looks up every
 * child by id and calls the private constructor only when all of them are found. If any child is
 * missing it throws with that child's resource name, so a returned instance never holds a null
 * field. The root must be a ConstraintLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import team.rapo.configurator.R;

/** Binding class for layout fragment_cell_value_items. */
public final class CellValueItemsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button autoSettingButton;

  @NonNull
  public final ImageButton enterAddressButton;

  @NonNull
  public final CardView configSensorCard;

  @NonNull
  public final TextInputEditText flsAddressEditText;

  @NonNull
  public final TextInputLayout flsAddressLayout;

  @NonNull
  public final Guideline sixtyPercentGuideline;

  @NonNull
  public final LinearProgressIndicator autoCatchProgress;

  @NonNull
  public final RecyclerView flsListRecycler;

  @NonNull
  public final SwitchCompat searchNearbySwitch;

  /**
   * Private, so the only way to get an instance is through bind, and bind reaches this constructor
   * only after every lookup has succeeded.
   */
  private CellValueItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button autoSettingButton, @NonNull ImageButton enterAddressButton,
      @NonNull CardView configSensorCard, @NonNull TextInputEditText flsAddressEditText,
      @NonNull TextInputLayout flsAddressLayout, @NonNull Guideline sixtyPercentGuideline,
      @NonNull LinearProgressIndicator autoCatchProgress, @NonNull RecyclerView flsListRecycler,
      @NonNull SwitchCompat searchNearbySwitch) {
    this.rootView = rootView;
    this.autoSettingButton = autoSettingButton;
    this.enterAddressButton = enterAddressButton;
    this.configSensorCard = configSensorCard;
    this.flsAddressEditText = flsAddressEditText;
    this.flsAddressLayout = flsAddressLayout;
    this.sixtyPercentGuideline = sixtyPercentGuideline;
    this.autoCatchProgress = autoCatchProgress;
    this.flsListRecycler = flsListRecycler;
    this.searchNearbySwitch = searchNearbySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellValueItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false because inflating with attach set to true
    // returns the parent instead of the new view, and bind needs the new view as its root. Passing
    // the parent still gives the new view layout params that suit that parent.
    View root = inflater.inflate(R.layout.fragment_cell_value_items, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellValueItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block reports exactly that one. For example, if bt_auto_setting is found but
    // bt_enter_address is not, id holds R.id.bt_enter_address at the break and the later lookups
    // never run.
    missingId: {
      id = R.id.bt_auto_setting;
      Button autoSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (autoSettingButton == null) {
        break missingId;
      }

      id = R.id.bt_enter_address;
      ImageButton enterAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (enterAddressButton == null) {
        break missingId;
      }

      id = R.id.cv_config_sensor;
      CardView configSensorCard = ViewBindings.findChildViewById(rootView, id);
      if (configSensorCard == null) {
        break missingId;
      }

      id = R.id.et_fls_address;
      TextInputEditText flsAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (flsAddressEditText == null) {
        break missingId;
      }

      id = R.id.et_fls_lay;
      TextInputLayout flsAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (flsAddressLayout == null) {
        break missingId;
      }

      id = R.id.gd_60_percent;
      Guideline sixtyPercentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sixtyPercentGuideline == null) {
        break missingId;
      }

      id = R.id.pb_auto_catch;
      LinearProgressIndicator autoCatchProgress = ViewBindings.findChildViewById(rootView, id);
      if (autoCatchProgress == null) {
        break missingId;
      }

      id = R.id.rv_fls_list;
      RecyclerView flsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flsListRecycler == null) {
        break missingId;
      }

      id = R.id.sw_search_nearby;
      SwitchCompat searchNearbySwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchNearbySwitch == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a ConstraintLayout, even when
      // all nine children were found.
      return new CellValueItemsBinding((ConstraintLayout) rootView, autoSettingButton,
          enterAddressButton, configSensorCard, flsAddressEditText, flsAddressLayout,
          sixtyPercentGuideline, autoCatchProgress, flsListRecycler, searchNearbySwitch);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
