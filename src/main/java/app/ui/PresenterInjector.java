/*
 * Writes the presenter into a CardsFragment's protected field, which it can reach because both
 * classes share a package.
 */
package app.ui;

import app.requirement.core.ActivityViewHolder;

public abstract class PresenterInjector {
  public static void injectPresenter(CardsFragment injectTarget,
      ActivityViewHolder presenter) {
    injectTarget.presenter = presenter;
  }
}
