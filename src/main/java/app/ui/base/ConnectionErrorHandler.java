/*
 * A single-method contract for showing a given ConnectionErrorFragment.
 */
package app.ui.base;

import com.telmefen.uicommon.common_features.ConnectionErrorFragment;

public interface ConnectionErrorHandler {
    void showConnectionError(ConnectionErrorFragment fragment);
}
