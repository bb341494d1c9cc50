/*
 * Finds PDF417 symbols in an image and turns each into a result object, returning the first.
 * decodeAll gets point arrays from hb.a_2.b. For each array it passes points 4 to 7, plus a width
 * range from minWidth and maxWidth, to j_2.i. It wraps what comes back in an m_2 tagged PDF_417,
 * adding the error-correction level and any Pdf417Metadata. a and b call decodeAll with multiple
 * set to false and throw when nothing comes back; no state is kept, so reset is empty.
 */
package barcode.pdf417;

import fb.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.d_2;
import la.f_2;
import la.i_2;
import la.k;
import la.m_2;
import la.n_2;
import la.o_2;

import sa.e_2;

/* This class decodes PDF417 barcodes */
public final class Pdf417Reader implements k {
  /**
   * Absolute difference of the two points' c() values; a missing point gives 0, which can never
   * exceed a real distance, so maxWidth effectively ignores that pair.
   */
  private static int $pointDistance(o_2 a, o_2 b) {
    if (a == null || b == null) {
      return 0;
    }
    return (int) Math.abs(a.c() - b.c());
  }

  private static m_2[] decodeAll(la.c_2 image, Map hints,
      boolean multiple) throws d_2, f_2, i_2 {
    // Each point array from the locating call adds exactly one result, in the order the arrays
    // were returned.
    List results = new ArrayList<>();
    hb.b_2 detectorResult = hb.a_2.b(image, hints, multiple);
    for (o_2[] points : detectorResult.b()) {
      e_2 decoderResult = j_2.i(detectorResult.a(), points[4], points[5], points[6],
          points[7], minWidth(points), maxWidth(points));
      m_2 result =
          new m_2(decoderResult.g(), decoderResult.d(), points,
              la.a_2.PDF_417);
      result.h(n_2.ERROR_CORRECTION_LEVEL, decoderResult.b());
      // The value from c() is cast to Pdf417Metadata; when it is null the result simply has no
      // PDF417_EXTRA_METADATA entry.
      Pdf417Metadata pdf417ResultMetadata = (Pdf417Metadata) decoderResult.c();
      if (pdf417ResultMetadata != null) {
        result.h(n_2.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return (m_2[]) results.toArray(new m_2[results.size()]);
  }

  /**
   * Largest distance between paired corner points; the second pair on each side
   * is scaled by 17/18.
   *
   * @param points detected barcode points
   * @return estimated maximum barcode width
   */
  private static int maxWidth(o_2[] points) {
    // Example: distances 200 (points 0,4), 180 (6,2), 150 (1,5) and 162 (7,3) give max(200, 170,
    // 150, 153) = 200; multiplying before dividing keeps 180 * 17 / 18 exact at 170.
    return Math.max(Math.max($pointDistance(points[0], points[4]),
        $pointDistance(points[6], points[2]) * 17 / 18), Math.max(
        $pointDistance(points[1], points[5]),
        $pointDistance(points[7], points[3]) * 17 / 18));
  }

  private static int minWidth(o_2[] points) {
    return Math.min(Math.min($pointDistanceOrMax(points[0], points[4]),
        $pointDistanceOrMax(points[6], points[2]) * 17 / 18), Math.min(
        $pointDistanceOrMax(points[1], points[5]),
        $pointDistanceOrMax(points[7], points[3]) * 17 / 18));
  }

  /**
   * Used by minWidth: a missing point yields Integer.MAX_VALUE instead of 0, so in an unscaled
   * pair it cannot become the minimum.
   */
  private static int $pointDistanceOrMax(o_2 a, o_2 b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.c() - b.c());
  }

  /**
   * Locates and decodes a PDF417 code in an image.
   *
   * @return the first decoded result
   */
  @Override
  public m_2 a(la.c_2 image, Map hints) throws d_2,
      f_2, i_2 {
    // Only the first result is used even if more were decoded; a null array, an empty array or a
    // null first entry all end in the exception from i_2.a().
    m_2[] result = decodeAll(image, hints, false );
    if (result == null || result.length == 0 || result[0] == null) {
      throw i_2.a();
    }
    return result[0];
  }

  @Override
  public m_2 b(la.c_2 image) throws d_2, f_2, i_2 {
    // Same as a with null hints, which decodeAll hands unchanged to hb.a_2.b.
    return a(image, null);
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }
}
