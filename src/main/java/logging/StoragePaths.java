package logging;

/**
 * Where the app keeps its files on external storage (logs, exports): set by NeoApplication at
 * start to <external files or storage>/Examplecorp/ADM_BTC_Configurator (or ADM_BLE_Configurator).
 */
public final class StoragePaths {
    public static String rootPath;

    private StoragePaths() {
    }
}
