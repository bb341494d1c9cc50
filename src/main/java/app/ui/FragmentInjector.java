/*
 * Hilt entry point that injects a CardsFragment; HiltFragment.injectFragment calls it.
 */
package app.ui;

public interface FragmentInjector {
  void injectCardsFragment(CardsFragment fragment);
}
