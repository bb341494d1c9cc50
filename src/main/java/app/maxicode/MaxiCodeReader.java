/*
 * Decodes a MaxiCode symbol with ZXing from an image that contains only the symbol. decode first
 * requires the PURE_BARCODE hint, then samples the image's black matrix onto a 30 by 33 module
 * grid and passes that grid with the hints to ZXing's MaxiCode decoder. The one-argument decode
 * passes null hints, so it always throws NotFoundException.
 */
package app.maxicode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

public final class MaxiCodeReader implements Reader {

  /**
   * No locator points are reported, so every result shares this empty array.
   */
  private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  public MaxiCodeReader() {
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    // Only pure images are handled: null hints or hints lacking PURE_BARCODE end with
    // NotFoundException before any sampling.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix matrix = MaxiCodeReader.sampleBits(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(matrix, hints);
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        EMPTY_POINTS,
        BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public Result decode(BinaryBitmap image)
      throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Divides the bounding box of all black pixels into 30 columns and 33 rows and samples the pixel
   * at each cell's centre. Example: for left 10, top 20, width 300, height 330, row 0 samples y =
   * 20 + 165/33 = 25 and column 0 samples x = 10 + 150/30 = 15; row 1 samples y = 20 + 495/33 =
   * 35, and its column 0 adds width/2 before dividing, giving x = 10 + 300/30 = 20, five pixels
   * further right.
   */
  private static BitMatrix sampleBits(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // A null rectangle means the image has no black pixels at all.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      int yOffset = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // odd rows are shifted by half a module
        int xOffset = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(xOffset, yOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
