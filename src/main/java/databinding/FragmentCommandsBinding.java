package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import team.rapo.configurator.R;

/** Binding class for layout fragment_commands. */
public final class FragmentCommandsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final MaterialCardView messageContainer;

  @NonNull
  public final MaterialAutoCompleteTextView commandInput;

  @NonNull
  public final RecyclerView commandList;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentCommandsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView messageContainer, @NonNull MaterialAutoCompleteTextView commandInput, @NonNull RecyclerView commandList, @NonNull ImageButton sendButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.commandInput = commandInput;
    this.commandList = commandList;
    this.sendButton = sendButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_command;
      MaterialAutoCompleteTextView commandInput = ViewBindings.findChildViewById(rootView, id);
      if (commandInput == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView commandList = ViewBindings.findChildViewById(rootView, id);
      if (commandList == null) {
        break missingId;
      }

      id = R.id.btn_enter_command;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.pb_wait_for_answer;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentCommandsBinding((MaterialCardView) rootView, (MaterialCardView) rootView, commandInput, commandList, sendButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
