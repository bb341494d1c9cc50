/*
 * Passes ZXing's possible result points on to a Decoder; points arriving while no decoder is set
 * are dropped.
 */
package barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class ResultPointForwarder implements ResultPointCallback
{
    private Decoder decoder;

    public void foundPossibleResultPoint(ResultPoint r)
    {
        if (decoder != null)
        {
            decoder.foundPossibleResultPoint(r);
        }
    }

    public void setDecoder(Decoder decoder)
    {
        this.decoder = decoder;
    }
}
