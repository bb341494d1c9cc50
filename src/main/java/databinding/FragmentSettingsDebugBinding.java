package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import team.rapo.configurator.R;

/** Binding class for layout fragment_settings_debug. */
public final class FragmentSettingsDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDebug;

  @NonNull
  public final ChipGroup cgDebugOptions;

  @NonNull
  public final LinearLayout debugOptionsHeader;

  @NonNull
  public final TextView debugOptionsToggle;

  @NonNull
  public final ImageView ivDebugOptionsArrow;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final RecyclerView rvReports;

  @NonNull
  public final TextView tvListTitle;

  private FragmentSettingsDebugBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnDebug, @NonNull ChipGroup cgDebugOptions, @NonNull LinearLayout debugOptionsHeader, @NonNull TextView debugOptionsToggle, @NonNull ImageView ivDebugOptionsArrow, @NonNull RecyclerView rvLogs, @NonNull RecyclerView rvReports, @NonNull TextView tvListTitle) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.cgDebugOptions = cgDebugOptions;
    this.debugOptionsHeader = debugOptionsHeader;
    this.debugOptionsToggle = debugOptionsToggle;
    this.ivDebugOptionsArrow = ivDebugOptionsArrow;
    this.rvLogs = rvLogs;
    this.rvReports = rvReports;
    this.tvListTitle = tvListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_debug;
      MaterialButton btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.cg_debug_options;
      ChipGroup cgDebugOptions = ViewBindings.findChildViewById(rootView, id);
      if (cgDebugOptions == null) {
        break missingId;
      }

      id = R.id.debug_options_header;
      LinearLayout debugOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (debugOptionsHeader == null) {
        break missingId;
      }

      id = R.id.debug_options_toggle;
      TextView debugOptionsToggle = ViewBindings.findChildViewById(rootView, id);
      if (debugOptionsToggle == null) {
        break missingId;
      }

      id = R.id.iv_debug_options_arrow;
      ImageView ivDebugOptionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDebugOptionsArrow == null) {
        break missingId;
      }

      id = R.id.rv_logs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.rv_reports;
      RecyclerView rvReports = ViewBindings.findChildViewById(rootView, id);
      if (rvReports == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      return new FragmentSettingsDebugBinding((ConstraintLayout) rootView, btnDebug, cgDebugOptions, debugOptionsHeader, debugOptionsToggle, ivDebugOptionsArrow, rvLogs, rvReports, tvListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
