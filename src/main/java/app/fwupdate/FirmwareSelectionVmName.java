/*
 * Returns a constant fully qualified class name ending in FirmwareSelectionVM.
 */
package app.fwupdate;

public abstract class FirmwareSelectionVmName {

    public static String className(){
        return "com.telmefen.uicommon.common_features.fwupdate_fragments.FirmwareSelectionVM";
    }
}
