/*
 * Wraps a text label as an IconItem that always reports the same close icon, with toString
 * returning the label itself.
 */
package app.tracker;

import team.rapo.configurator.R;

import ui.IconItem;

public class TextIconItem implements IconItem {
  private final String text;

  public TextIconItem(String text) {
    this.text = text;
  }

  public String getText() {
    return this.text;
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_close;
  }

  @Override
  public String toString() {
    return getText();
  }
}
