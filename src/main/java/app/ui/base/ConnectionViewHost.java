package app.ui.base;

import androidx.appcompat.widget.Toolbar;

import i1.b_2;

/**
 * Lets fragments reach the host's toolbar and root binding.
 */
public interface ConnectionViewHost {
    Toolbar getToolbar();

    b_2 getRootBinding();
}
