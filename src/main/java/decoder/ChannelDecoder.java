/*
 * Corrects and decodes the codewords read from a bit matrix. The first 20 codewords form one
 * Reed-Solomon block, and the low four bits of codeword 0 give the mode. The mode picks how the
 * next 124 codewords split into data and check symbols, and those 124 are corrected as two
 * interleaved halves. Only the corrected data bytes, with every check byte dropped, go to the bit
 * stream parser together with the mode.
 */
package decoder;

import java.util.Map;

import barcode.ChecksumException;
import barcode.FormatException;

import common.BitMatrix;
import common.DecoderResult;

import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonDecoder;
import reedsolomon.ReedSolomonException;

public final class ChannelDecoder {

    /**
     * A single Reed-Solomon decoder over the codeword field is shared by every block of every
     * call. The corrected values are read back from the same int array that is passed in.
     */
    private final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GaloisField.CODEWORD_FIELD);

    // step 0 corrects all codewords, step 1 only the even and step 2 only the odd positions
    private void decodeInterleaved(byte[] bytes, int offset, int dataLength, int codeLength, int step)
            throws ChecksumException {
        final int len = dataLength + codeLength;
        final int div = step == 0 ? 1 : 2;
        // For step 1 or 2 only every other codeword is gathered, so the block holds half of len,
        // and i / div packs position i into its slot; for example, len 124 with step 2 moves the
        // odd positions 1, 3, ... 123 into slots 0 to 61.
        int[] data = new int[len / div];
        int i;
        for (i = 0; i < len; i++) {
            if (step == 0 || i % 2 == step - 1) {
                data[i / div] = bytes[i + offset] & 0xFF;
            }
        }
        try {
            // The check symbol count is halved in the same way, so 40 becomes 20 per interleaved
            // half; an uncorrectable block surfaces as a ChecksumException.
            decoder.decode(data, codeLength / div);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only the data positions are written back, so the check symbols in bytes keep their
        // received values.
        for (i = 0; i < dataLength; i++) {
            if (step == 0 || i % 2 == step - 1) {
                bytes[i + offset] = (byte) data[i / div];
            }
        }
    }

    public DecoderResult decode(BitMatrix bits, Map hints)
            throws ChecksumException, FormatException {
        byte[] codewords = new BitMatrixParser(bits).readCodewords();
        byte[] bytes;

        // The first block has to be corrected before its low nibble can be read as the mode.
        decodeInterleaved(codewords, 0, 10, 10, 0);

        int mode = codewords[0] & 0x0F;
        switch (mode) {
            case 4:
            case 3:
            case 2:
                // Both interleaved halves of the 124 codewords from offset 20 are corrected, 84
                // data plus 40 check.
                decodeInterleaved(codewords, 20, 84, 40, 1);
                decodeInterleaved(codewords, 20, 84, 40, 2);
                bytes = new byte[94];
                // The output keeps the 10 data bytes of the first block, skips its check bytes at
                // 10 to 19, then appends the data from offset 20: 10 + 84 = 94 bytes.
                System.arraycopy(codewords, 0, bytes, 0, 10);
                System.arraycopy(codewords, 20, bytes, 10, bytes.length - 10);
                break;
            case 5:
                // The same 124 codewords split into 68 data and 56 check, giving 10 + 68 = 78
                // bytes.
                decodeInterleaved(codewords, 20, 68, 56, 1);
                decodeInterleaved(codewords, 20, 68, 56, 2);
                bytes = new byte[78];
                System.arraycopy(codewords, 0, bytes, 0, 10);
                System.arraycopy(codewords, 20, bytes, 10, bytes.length - 10);
                break;
            // Any other mode is rejected before the bit stream is parsed.
            default:
                throw FormatException.getFormatInstance();
        }


        return DecodedBitStreamParser.decode(bytes, mode);
    }
}
