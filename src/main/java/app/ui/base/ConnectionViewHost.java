/*
 * Exposes a host's Toolbar and root ViewBinding to callers.
 */
package app.ui.base;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public interface ConnectionViewHost {
    Toolbar getToolbar();

    ViewBinding getRootBinding();
}
