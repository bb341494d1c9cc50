/*
 * Returns a constant, fully qualified class name for a view model.
 */
package app.ui.base;

public abstract class EmptyVmName {
    public static String getEmptyVmClassName() {
        return "com.telmefen.uicommon.common_features.EmptyNeoVM";
    }
}
