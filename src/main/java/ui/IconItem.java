package ui;

/**
 * A list item shown with an icon.
 */
public interface IconItem {
    int getIconResId();
}
