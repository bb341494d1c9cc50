/*
 * Wraps the fragment_commands layout, whose root is a MaterialCardView, so callers can use its
 * command input widgets, its progress bar and its answer list through typed fields. inflate
 * creates the view tree and passes it to bind. bind looks up each child by id and stops at the
 * first one that is missing. It builds the instance only when all lookups succeed, and otherwise
 * throws with the missing view's resource name.
 */
package app.binding;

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
import com.google.android.material.textfield.TextInputLayout;

import team.rapo.configurator.R;

/** Binding class for layout fragment_commands. */
public final class CommandsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton enterCommandButton;

  /**
   * Refers to the same object as rootView, so getRoot() and commandCard are one view.
   */
  @NonNull
  public final MaterialCardView commandCard;

  @NonNull
  public final MaterialAutoCompleteTextView commandEditText;

  @NonNull
  public final TextInputLayout commandLayout;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final RecyclerView answerRecycler;

  private CommandsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton enterCommandButton, @NonNull MaterialCardView commandCard,
      @NonNull MaterialAutoCompleteTextView commandEditText, @NonNull TextInputLayout commandLayout,
      @NonNull ProgressBar waitProgress, @NonNull RecyclerView answerRecycler) {
    this.rootView = rootView;
    this.enterCommandButton = enterCommandButton;
    this.commandCard = commandCard;
    this.commandEditText = commandEditText;
    this.commandLayout = commandLayout;
    this.waitProgress = waitProgress;
    this.answerRecycler = answerRecycler;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the returned root is the new card and not the
    // parent. The caller attaches it below when attachToParent is true, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommandsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_enter_command;
      ImageButton enterCommandButton = ViewBindings.findChildViewById(rootView, id);
      if (enterCommandButton == null) {
        break missingId;
      }

      // The card is taken from the root by casting and is not looked up by id, because
      // ViewBindings.findChildViewById searches only the root's children. A root that is not a
      // MaterialCardView throws ClassCastException here, before the remaining lookups run.
      MaterialCardView commandCard = (MaterialCardView) rootView;

      id = R.id.et_command;
      MaterialAutoCompleteTextView commandEditText = ViewBindings.findChildViewById(rootView, id);
      if (commandEditText == null) {
        break missingId;
      }

      id = R.id.et_lay;
      TextInputLayout commandLayout = ViewBindings.findChildViewById(rootView, id);
      if (commandLayout == null) {
        break missingId;
      }

      id = R.id.pb_wait_for_answer;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView answerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (answerRecycler == null) {
        break missingId;
      }

      return new CommandsBinding((MaterialCardView) rootView, enterCommandButton, commandCard,
          commandEditText, commandLayout, waitProgress, answerRecycler);
    }
    // At this point id holds the first id whose lookup returned null, and it is turned into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
