/*
 * Wraps the fragment_modbus_edit layout, whose root is a LinearLayoutCompat. Its twenty-one named
 * children include an app bar, a toolbar, three spinners, three text input fields with their
 * layouts, seven title TextViews and a save button. inflate builds the tree and passes it to bind.
 * bind looks up each child in turn and gives up at the first id it cannot find. It calls the
 * private constructor only when every lookup succeeded, so each public field is non-null for the
 * instance's whole life. All fields are final, so a binding always refers to the single tree it
 * was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import team.rapo.configurator.R;

/** Binding class for layout fragment_modbus_edit. */
public final class ModbusEditBinding implements ViewBinding {
  /**
   * The bound view, cast to LinearLayoutCompat; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Guideline halfScreenGuideline;

  @NonNull
  public final AppCompatSpinner bytesCountSpinner;

  @NonNull
  public final AppCompatSpinner bytesOrderSpinner;

  @NonNull
  public final AppCompatSpinner regTypeSpinner;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText rs485AddressEditText;

  @NonNull
  public final TextInputLayout rs485AddressLayout;

  @NonNull
  public final TextInputEditText regAddressEditText;

  @NonNull
  public final TextInputLayout regAddressLayout;

  @NonNull
  public final TextInputEditText baudRateEditText;

  @NonNull
  public final TextInputLayout baudRateLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView baudRateTitle;

  @NonNull
  public final TextView bytesCountTitle;

  @NonNull
  public final TextView bytesOrderTitle;

  @NonNull
  public final TextView mbIndexHeader;

  @NonNull
  public final TextView regAddressTitle;

  @NonNull
  public final TextView regTypeTitle;

  @NonNull
  public final TextView rs485Title;

  /**
   * The parameter order differs from the field declaration order; for example, halfScreenGuideline
   * is the sixth parameter but the second field. Because several parameters share a type, swapped
   * arguments would still compile, so a call must follow this exact order.
   */
  private ModbusEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatSpinner bytesCountSpinner,
      @NonNull AppCompatSpinner bytesOrderSpinner, @NonNull AppCompatSpinner regTypeSpinner,
      @NonNull Guideline halfScreenGuideline, @NonNull MaterialButton saveButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextInputEditText rs485AddressEditText,
      @NonNull TextInputLayout rs485AddressLayout, @NonNull TextInputEditText regAddressEditText,
      @NonNull TextInputLayout regAddressLayout, @NonNull TextInputEditText baudRateEditText,
      @NonNull TextInputLayout baudRateLayout, @NonNull Toolbar toolbar,
      @NonNull TextView baudRateTitle, @NonNull TextView bytesCountTitle,
      @NonNull TextView bytesOrderTitle, @NonNull TextView mbIndexHeader,
      @NonNull TextView regAddressTitle, @NonNull TextView regTypeTitle,
      @NonNull TextView rs485Title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.halfScreenGuideline = halfScreenGuideline;
    this.bytesCountSpinner = bytesCountSpinner;
    this.bytesOrderSpinner = bytesOrderSpinner;
    this.regTypeSpinner = regTypeSpinner;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.rs485AddressEditText = rs485AddressEditText;
    this.rs485AddressLayout = rs485AddressLayout;
    this.regAddressEditText = regAddressEditText;
    this.regAddressLayout = regAddressLayout;
    this.baudRateEditText = baudRateEditText;
    this.baudRateLayout = baudRateLayout;
    this.toolbar = toolbar;
    this.baudRateTitle = baudRateTitle;
    this.bytesCountTitle = bytesCountTitle;
    this.bytesOrderTitle = bytesOrderTitle;
    this.mbIndexHeader = mbIndexHeader;
    this.regAddressTitle = regAddressTitle;
    this.regTypeTitle = regTypeTitle;
    this.rs485Title = rs485Title;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ModbusEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that the result is the new root and not the
    // parent. The manual addView below attaches it only on request, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_modbus_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModbusEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A labeled block used as an early exit. Each lookup assigns id first, and a null result
    // breaks out with that id still set. For example, if the first four lookups succeed and
    // edt_layout_rs485_address is missing, the exception names edt_layout_rs485_address and no
    // later lookup runs.
    missingId: {
      // findChildViewById has a generic return type, so if a view with this id exists but has a
      // different class, the assignment throws ClassCastException instead of reaching the
      // missing-view path.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Each TextInputLayout is checked before its edit text. If both the layout and the edit text
      // are missing, the reported id is the layout's.
      id = R.id.edt_layout_reg_address;
      TextInputLayout regAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (regAddressLayout == null) {
        break missingId;
      }

      id = R.id.edt_layout_rs485_address;
      TextInputLayout rs485AddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (rs485AddressLayout == null) {
        break missingId;
      }

      id = R.id.edt_reg_address;
      TextInputEditText regAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (regAddressEditText == null) {
        break missingId;
      }

      id = R.id.edt_rs485_address;
      TextInputEditText rs485AddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (rs485AddressEditText == null) {
        break missingId;
      }

      id = R.id.et_baud_rate;
      TextInputEditText baudRateEditText = ViewBindings.findChildViewById(rootView, id);
      if (baudRateEditText == null) {
        break missingId;
      }

      id = R.id.et_baud_rate_lay;
      TextInputLayout baudRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (baudRateLayout == null) {
        break missingId;
      }

      id = R.id.gl_half_screen;
      Guideline halfScreenGuideline = ViewBindings.findChildViewById(rootView, id);
      if (halfScreenGuideline == null) {
        break missingId;
      }

      id = R.id.sp_bytes_count;
      AppCompatSpinner bytesCountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bytesCountSpinner == null) {
        break missingId;
      }

      id = R.id.sp_bytes_order;
      AppCompatSpinner bytesOrderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bytesOrderSpinner == null) {
        break missingId;
      }

      id = R.id.sp_reg_type;
      AppCompatSpinner regTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (regTypeSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_baud_rate_title;
      TextView baudRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (baudRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_bytes_count_title;
      TextView bytesCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (bytesCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_bytes_order_title;
      TextView bytesOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (bytesOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_mb_index_header;
      TextView mbIndexHeader = ViewBindings.findChildViewById(rootView, id);
      if (mbIndexHeader == null) {
        break missingId;
      }

      id = R.id.tv_reg_address_title;
      TextView regAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (regAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_reg_type_title;
      TextView regTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (regTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_rs485_title;
      TextView rs485Title = ViewBindings.findChildViewById(rootView, id);
      if (rs485Title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order and not the lookup order. The root
      // cast throws ClassCastException when the bound view is not a LinearLayoutCompat.
      return new ModbusEditBinding((LinearLayoutCompat) rootView, appBarLayout, bytesCountSpinner,
          bytesOrderSpinner, regTypeSpinner, halfScreenGuideline, saveButton, contentLayout,
          rs485AddressEditText, rs485AddressLayout, regAddressEditText, regAddressLayout,
          baudRateEditText, baudRateLayout, toolbar, baudRateTitle, bytesCountTitle,
          bytesOrderTitle, mbIndexHeader, regAddressTitle, regTypeTitle, rs485Title);
    }
    // This line is reached only through a break, so id is always one of the ids looked up above;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
