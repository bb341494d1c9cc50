/*
 * Pairs a ZXing Result with the preview frame it was decoded from; the getters delegate to the
 * Result and toString returns its decoded text.
 */
package barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class ScanResult2
{
    protected Result result;
    protected PreviewFrame frame;
    private final int version = 2;

    public ScanResult2(Result result, PreviewFrame frame)
    {
        this.result = result;
        this.frame = frame;
    }

    public BarcodeFormat getBarcodeFormat()
    {
        return result.getBarcodeFormat();
    }

    public byte[] getRawBytes()
    {
        return result.getRawBytes();
    }

    public Map getResultMetadata()
    {
        return result.getResultMetadata();
    }

    public String toString()
    {
        return result.getText();
    }
}
