/*
 * Gives typed access to the root LinearLayout and the question and answer TextViews of
 * item_highlighted_answer. It uses the same tv_question and tv_answer IDs as the answer item and
 * differs only in which layout resource inflate loads.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import team.rapo.configurator.R;

/** Binding class for layout item_highlighted_answer. */
public final class ItemHighlightedAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView answerText;

  private ItemHighlightedAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView questionText, @NonNull TextView answerText) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightedAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightedAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_highlighted_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightedAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor and falls through to the throw, with id naming whichever
    // of the two views was absent.
    missingId: {
      id = R.id.tv_question;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemHighlightedAnswerBinding((LinearLayout) rootView, questionText, answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
