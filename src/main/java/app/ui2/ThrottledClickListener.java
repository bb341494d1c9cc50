/*
 * Wraps a click listener so that each click disables the view for 250 ms before the wrapped
 * listener runs, which drops rapid repeat taps.
 */
package app.ui2;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;

    public ThrottledClickListener(final View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(final View v) {
        ViewUtils.disableTemporarily(v, 250);
        delegate.onClick(v);
    }
}
