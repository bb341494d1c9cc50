/*
 * Packs a list of pairs into a bit array of 12-bit fields, each written most significant bit
 * first. The first pair contributes only its second value, and every later pair contributes its
 * first value and then its second when present.
 */
package channel.bitmap;

import java.util.List;

import com.google.zxing.common.BitArray;

abstract class BitmapBuilder {
    static BitArray buildBitmap(List list) {
        // There are 2n-1 fields for n pairs, or 2n-2 when the last pair has no second. Three full
        // pairs give 5 fields, which is 60 bits. The first pair's second must be non-null, or the
        // read below fails.
        int tryBuild = list.size() * 2 - 1;
        int maxValue = tryBuild;
        if (((BitmaskPair) list.get(list.size() - 1)).getSecond() == null) {
            maxValue = tryBuild - 1;
        }
        BitArray bitmap = new BitArray(maxValue * 12);
        int idx = 0;
        int mask = ((BitmaskPair) list.get(0)).getSecond().getValue();
        // Only bits 11 down to 0 are read, so anything above 12 bits is dropped.
        for (int i = 11; i >= 0; i--) {
            if ((mask & (1 << i)) != 0) {
                bitmap.set(idx);
            }
            idx++;
        }
        for (int i2 = 1; i2 < list.size(); i2++) {
            BitmaskPair bitmask = (BitmaskPair) list.get(i2);
            int num = bitmask.getFirst().getValue();
            for (int i3 = 11; i3 >= 0; i3--) {
                if ((num & (1 << i3)) != 0) {
                    bitmap.set(idx);
                }
                idx++;
            }
            if (bitmask.getSecond() != null) {
                int num2 = bitmask.getSecond().getValue();
                for (int i4 = 11; i4 >= 0; i4--) {
                    if ((num2 & (1 << i4)) != 0) {
                        bitmap.set(idx);
                    }
                    idx++;
                }
            }
        }
        return bitmap;
    }

}
