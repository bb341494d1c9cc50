/*
 * Binds the network_fragment layout, a ConstraintLayout holding a connect button, a
 * save-entered-data checkbox, a card, two text inputs with their TextInputLayout wrappers, and a
 * description text. inflate produces the tree detached, optionally adds it to a parent, and calls
 * bind. bind resolves each of the eight children by id and wraps them together with the root. A
 * partly filled binding never exists, because any missing child throws before construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import team.rapo.configurator.R;

public final class NetworkFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnConnect;

  public final AppCompatCheckBox cbSaveEnterData;

  public final CardView cardWidgets;

  /**
   * An auto-complete text view; it offers suggestions only once a caller sets an adapter on it.
   */
  public final MaterialAutoCompleteTextView etNrcImei;

  public final TextInputEditText etNrcPassword;

  /**
   * A TextInputLayout wrapper, looked up separately from its edit text. It is the view that
   * carries hint and error display for its input.
   */
  public final TextInputLayout ilNrcImei;

  public final TextInputLayout ilNrcPassword;

  public final TextView tvNetDescription;

  private NetworkFragmentBinding(ConstraintLayout rootView,
      MaterialButton btnConnect, AppCompatCheckBox cbSaveEnterData,
      CardView cardWidgets, MaterialAutoCompleteTextView etNrcImei,
      TextInputEditText etNrcPassword, TextInputLayout ilNrcImei,
      TextInputLayout ilNrcPassword, TextView tvNetDescription) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.cbSaveEnterData = cbSaveEnterData;
    this.cardWidgets = cardWidgets;
    this.etNrcImei = etNrcImei;
    this.etNrcPassword = etNrcPassword;
    this.ilNrcImei = ilNrcImei;
    this.ilNrcPassword = ilNrcPassword;
    this.tvNetDescription = tvNetDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NetworkFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the ConstraintLayout itself, not the parent.
    View root = inflater.inflate(R.layout.network_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no up-front cast here: the root is cast to ConstraintLayout only when the binding is
   * constructed, after all lookups pass.
   */
  public static NetworkFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run from bt_connect_nrc to tv_net_description. The first null result decides which
      // id is reported.
      id = R.id.bt_connect_nrc;
      MaterialButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.cb_save_enter_data;
      AppCompatCheckBox cbSaveEnterData = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveEnterData == null) {
        break missingId;
      }

      id = R.id.cv_main_widgets;
      CardView cardWidgets = ViewBindings.findChildViewById(rootView, id);
      if (cardWidgets == null) {
        break missingId;
      }

      id = R.id.et_nrc_imei;
      MaterialAutoCompleteTextView etNrcImei = ViewBindings.findChildViewById(rootView, id);
      if (etNrcImei == null) {
        break missingId;
      }

      id = R.id.et_nrc_password;
      TextInputEditText etNrcPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNrcPassword == null) {
        break missingId;
      }

      id = R.id.il_nrc_imei;
      TextInputLayout ilNrcImei = ViewBindings.findChildViewById(rootView, id);
      if (ilNrcImei == null) {
        break missingId;
      }

      id = R.id.il_nrc_password;
      TextInputLayout ilNrcPassword = ViewBindings.findChildViewById(rootView, id);
      if (ilNrcPassword == null) {
        break missingId;
      }

      id = R.id.tv_net_description;
      TextView tvNetDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNetDescription == null) {
        break missingId;
      }

      // A ClassCastException arises here if the root is not a ConstraintLayout, even when every
      // child was found.
      return new NetworkFragmentBinding((ConstraintLayout) rootView, btnConnect, cbSaveEnterData,
          cardWidgets, etNrcImei, etNrcPassword, ilNrcImei, ilNrcPassword, tvNetDescription);
    }
    // Example: if only et_nrc_password is missing, the first four lookups succeed, the fifth
    // breaks with id equal to R.id.et_nrc_password, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
