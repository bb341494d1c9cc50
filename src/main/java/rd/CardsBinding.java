/*
 * Holds typed references to the views of the cards layout: a LinearLayout root with five card and
 * button pairs. The inflate overloads inflate the layout and hand its root to bind, which looks up
 * each view by id and fails with the missing view's resource name if any view is absent.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import team.rapo.configurator.R;

/** Binding class for layout cards. */
public final class CardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialButton clickOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialButton clickTwo;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final MaterialButton clickFour;

  @NonNull
  public final MaterialCardView cardSixteen;

  @NonNull
  public final MaterialButton clickSixteen;

  @NonNull
  public final MaterialCardView cardThirtyTwo;

  @NonNull
  public final MaterialButton clickThirtyTwo;

  /**
   * Private, so instances come only from bind, which has found every view first.
   */
  private CardsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardOne, @NonNull MaterialButton clickOne, @NonNull MaterialCardView cardTwo, @NonNull MaterialButton clickTwo, @NonNull MaterialCardView cardFour, @NonNull MaterialButton clickFour, @NonNull MaterialCardView cardSixteen, @NonNull MaterialButton clickSixteen, @NonNull MaterialCardView cardThirtyTwo, @NonNull MaterialButton clickThirtyTwo) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.clickOne = clickOne;
    this.cardTwo = cardTwo;
    this.clickTwo = clickTwo;
    this.cardFour = cardFour;
    this.clickFour = clickFour;
    this.cardSixteen = cardSixteen;
    this.clickSixteen = clickSixteen;
    this.cardThirtyTwo = cardThirtyTwo;
    this.clickThirtyTwo = clickThirtyTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself, so parent still supplies
    // layout params; attachToParent true with a null parent throws NullPointerException on
    // addView.
    View root = inflater.inflate(R.layout.cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id holding that view's id, which skips the
    // return; lookups run in a fixed order, so the first missing view in that order is the one
    // reported.
    missingId: {
      id = R.id.card_one;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.click_one;
      MaterialButton clickOne = ViewBindings.findChildViewById(rootView, id);
      if (clickOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.click_two;
      MaterialButton clickTwo = ViewBindings.findChildViewById(rootView, id);
      if (clickTwo == null) {
        break missingId;
      }

      id = R.id.card_four;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.click_four;
      MaterialButton clickFour = ViewBindings.findChildViewById(rootView, id);
      if (clickFour == null) {
        break missingId;
      }

      id = R.id.card_sixteen;
      MaterialCardView cardSixteen = ViewBindings.findChildViewById(rootView, id);
      if (cardSixteen == null) {
        break missingId;
      }

      id = R.id.click_sixteen;
      MaterialButton clickSixteen = ViewBindings.findChildViewById(rootView, id);
      if (clickSixteen == null) {
        break missingId;
      }

      id = R.id.card_thirty_two;
      MaterialCardView cardThirtyTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardThirtyTwo == null) {
        break missingId;
      }

      id = R.id.click_thirty_two;
      MaterialButton clickThirtyTwo = ViewBindings.findChildViewById(rootView, id);
      if (clickThirtyTwo == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new CardsBinding((LinearLayout) rootView, cardOne, clickOne, cardTwo, clickTwo, cardFour, clickFour, cardSixteen, clickSixteen, cardThirtyTwo, clickThirtyTwo);
    }
    // Turns the numeric id into its resource name, so the message names the missing view, for
    // example card_two, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
