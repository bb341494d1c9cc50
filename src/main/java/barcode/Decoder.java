/*
 * Runs a ZXing Reader over a luminance source binarized with HybridBinarizer and collects the
 * possible result points reported during each attempt, returning null when no barcode is found.
 */
package barcode;

import java.util.ArrayList;
import java.util.List;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class Decoder implements ResultPointCallback
{
    private Reader reader;
    private List resultPoints = new ArrayList();

    public Decoder(Reader reader)
    {
        this.reader = reader;
    }

    public void foundPossibleResultPoint(ResultPoint resultPoint)
    {
        resultPoints.add(resultPoint);
    }

    protected Result decodeInternal(BinaryBitmap bitmap)
    {
        // Clearing first means getResultPoints reports only the points gathered during the latest
        // attempt.
        resultPoints.clear();
        try
        {
            Reader currentReader = reader;
            if (!(currentReader instanceof MultiFormatReader))
            {
                return currentReader.decode(bitmap);
            }
            // decodeWithState reuses the hints already set on the MultiFormatReader instead of
            // setting them again.
            return ((MultiFormatReader)currentReader).decodeWithState(bitmap);
        }
        catch (Exception e)
        {
            // Any failure, including no barcode found, yields null.
            return null;
        }
        finally
        {
            reader.reset();
        }
    }

    public Result decode(LuminanceSource source)
    {
        return decodeInternal(toBinaryBitmap(source));
    }

    public List getResultPoints()
    {
        // Returns a copy, so the next attempt's clear does not empty a list already handed out.
        return new ArrayList(resultPoints);
    }

    protected BinaryBitmap toBinaryBitmap(LuminanceSource source)
    {
        return new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
    }
}
