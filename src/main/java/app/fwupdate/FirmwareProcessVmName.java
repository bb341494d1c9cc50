/*
 * Returns a constant fully qualified class name ending in FirmwareProcessVM.
 */
package app.fwupdate;

public abstract class FirmwareProcessVmName {

    public static String className(){
        return "com.telmefen.uicommon.common_features.fwupdate_fragments.FirmwareProcessVM";
    }
}
