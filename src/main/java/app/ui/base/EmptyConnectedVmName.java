/*
 * Supplies a fixed, fully qualified view model class name as a string.
 */
package app.ui.base;

public abstract class EmptyConnectedVmName {
    public static String getClassName() {
        return "com.telmefen.uicommon.common_features.EmptyNeoConnectedVM";
    }
}
