/*
 * Receives decoded barcodes, either one ScanResult2 or a list.
 */
package barcode;

import java.util.List;

public interface ResultListener
{
    void onResult(ScanResult2 r);
    void onResults(List results);
}
