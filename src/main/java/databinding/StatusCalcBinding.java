/*
 * Typed holder for the status-calc layout: a LinearLayout root with two TextInputLayout and
 * TextInputEditText pairs, a button and a RecyclerView. bind looks up the six children in order.
 * It either returns a binding with all of them or throws NullPointerException naming the first id
 * not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import team.rapo.configurator.R;

/** Binding class for layout status_calc. */
public final class StatusCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as its own field next to tvModel, since bind looks up the input layout and the edit text
   * by separate ids.
   */
  @NonNull
  public final TextInputLayout layModel;

  @NonNull
  public final TextInputEditText tvModel;

  /**
   * Second input layout, paired with et the same way layModel is paired with tvModel.
   */
  @NonNull
  public final TextInputLayout etLay;

  @NonNull
  public final TextInputEditText et;

  @NonNull
  public final MaterialButton btnCalc;

  @NonNull
  public final RecyclerView rvResults;

  private StatusCalcBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout layModel, @NonNull TextInputEditText tvModel, @NonNull TextInputLayout etLay, @NonNull TextInputEditText et, @NonNull MaterialButton btnCalc, @NonNull RecyclerView rvResults) {
    this.rootView = rootView;
    this.layModel = layModel;
    this.tvModel = tvModel;
    this.etLay = etLay;
    this.et = et;
    this.btnCalc = btnCalc;
    this.rvResults = rvResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind then casts;
    // attaching happens on the next line if asked.
    View root = inflater.inflate(R.layout.status_calc, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusCalcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_model;
      TextInputLayout layModel = ViewBindings.findChildViewById(rootView, id);
      if (layModel == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextInputEditText tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.et_lay;
      TextInputLayout etLay = ViewBindings.findChildViewById(rootView, id);
      if (etLay == null) {
        break missingId;
      }

      id = R.id.et;
      TextInputEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.btn_calc;
      MaterialButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      // Last lookup; once it succeeds no break remains and the binding is built.
      id = R.id.rv_results;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      return new StatusCalcBinding((LinearLayout) rootView, layModel, tvModel, etLay, et, btnCalc, rvResults);
    }
    // By now id is the one whose lookup failed; getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
