/*
 * Decodes text from a bit source made of variable-width codes, switching between three code sets
 * chosen by the reader's current mode. Pairs of values are packed into seven bits, an alphanumeric
 * set uses five- or six-bit codes, and an extended set uses five-, seven- or eight-bit codes.
 * decode repeatedly calls decodeChunk, which clears the shared text buffer and drives
 * decodeMessage through segments until one reports it is done or the position stops moving. Each
 * chunk's text passes through CharMapper before being appended, and a pending symbol from one
 * chunk is prepended to the next.
 */
package ussd.codec;

import app.bits.BitSource;
import app.error.DecodeException;
import app.error.NotFoundException;

final class UssdTextDecoder {
    private final BitSource bits;
    /**
     * Holds the current bit position and the mode that decodeMessage checks; every segment reader
     * moves it.
     */
    private final BitReader reader = new BitReader();
    /**
     * Text of the chunk being decoded; decodeChunk clears it, so calls on one instance must not
     * overlap.
     */
    private final StringBuilder result = new StringBuilder();

    UssdTextDecoder(BitSource bits) {
        this.bits = bits;
    }

    // Reads len bits starting at pos as an unsigned big-endian value
    static int read4bits(BitSource reader, int pos, int len) {
        int res = 0;

        for (int i = 0; i < len; ++i) {
            if (reader.get(pos + i)) {
                // Bit i lands at weight 2^(len-i-1), so the first bit is most significant; e.g.
                // bits 1,0,1 give 5.
                res |= 1 << len - i - 1;
            }
        }

        return res;
    }

    int readBits(int pos, int len) {
        return read4bits(this.bits, pos, len);
    }

    /**
     * All three bits must be present; fewer remaining bits count as no match.
     */
    private boolean isZeroTriplet(int pos) {
        int end = pos + 3;
        if (end > this.bits.length()) {
            return false;
        } else {
            for(int i = pos; i < end; ++i) {
                if (this.bits.get(i)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Needs at least one bit, then checks up to four bits and stops at the end, so a short
     * all-clear tail of one to three bits still matches.
     */
    private boolean isZeroQuartet(int pos) {
        int end = pos + 1;
        if (end > this.bits.length()) {
            return false;
        } else {
            for(int i = pos; i < pos + 4 && i < this.bits.length(); ++i) {
                if (this.bits.get(i)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Matches clear, clear, set, clear, clear over the next five bits and stops at the end; with
     * only one or two bits left, all clear is enough.
     */
    private boolean isTrailerPattern(int pos) {
        int end = pos + 1;
        if (end > this.bits.length()) {
            return false;
        } else {
            for(int i = 0; i < 5; ++i) {
                int current = i + pos;
                if (current >= this.bits.length()) {
                    break;
                }

                if (i == 2) {
                    if (!this.bits.get(pos + 2)) {
                        return false;
                    }
                } else if (this.bits.get(current)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * A 5-bit value 5..15 or a 6-bit value 16..62 starts an alphanumeric code; 6-bit values 16..31
     * already have a qualifying 5-bit prefix.
     */
    private boolean hasAlphanumeric(int pos) {
        if (pos + 5 > this.bits.length()) {
            return false;
        } else {
            int b5 = this.readBits(pos, 5);
            if (b5 >= 5 && b5 < 16) {
                return true;
            } else if (pos + 6 > this.bits.length()) {
                return false;
            } else {
                int b6 = this.readBits(pos, 6);
                return b6 >= 16 && b6 < 63;
            }
        }
    }

    /**
     * Accepts a 5-bit value 5..15, a 7-bit value 64..115 or an 8-bit value 232..252, the same
     * ranges readExtended decodes.
     */
    private boolean hasExtended(int pos) {
        if (pos + 5 > this.bits.length()) {
            return false;
        } else {
            int b5 = this.readBits(pos, 5);
            if (b5 >= 5 && b5 < 16) {
                return true;
            } else if (pos + 7 > this.bits.length()) {
                return false;
            } else {
                int b7 = this.readBits(pos, 7);
                if (b7 >= 64 && b7 < 116) {
                    return true;
                } else if (pos + 8 > this.bits.length()) {
                    return false;
                } else {
                    int b8 = this.readBits(pos, 8);
                    return b8 >= 232 && b8 < 253;
                }
            }
        }
    }

    /**
     * With at least seven bits left, any set bit among the first four qualifies; with four to six
     * left it always does; under four it never does.
     */
    private boolean hasBasicChar(int pos) {
        if (pos + 7 > this.bits.length()) {
            if (pos + 4 > this.bits.length()) {
                return false;
            }
        } else {
            for(int i = pos; i < pos + 3; ++i) {
                if (this.bits.get(i)) {
                    return true;
                }
            }

            return this.bits.get(pos + 3);
        }

        return true;
    }

    /**
     * Returns the character and the position after its code. Example: 5-bit value 7 gives char
     * code 7+48-5 = 50 after five bits, and 6-bit value 40 gives code 73 after six bits. Values
     * outside the handled ranges throw IllegalStateException.
     */
    private DecodedChar readAlphanumeric(int pos) {
        DecodedChar decoded;
        int b5 = this.readBits(pos, 5);
        if (b5 == 15) {
            decoded = new DecodedChar(pos + 5, '$');
        } else if (b5 >= 5 && b5 < 15) {
            char ch = (char)(b5 + 48 - 5);
            decoded = new DecodedChar(pos + 5, ch);
        } else {
            int b6 = this.readBits(pos, 6);
            if (b6 >= 32 && b6 < 58) {
                char ch = (char)(b6 + 33);
                decoded = new DecodedChar(pos + 6, ch);
            } else {
                byte ch;
                switch (b6) {
                    case 58:
                        ch = 42;
                        break;
                    case 59:
                        ch = 44;
                        break;
                    case 60:
                        ch = 45;
                        break;
                    case 61:
                        ch = 46;
                        break;
                    case 62:
                        ch = 47;
                        break;
                    default:
                        throw new IllegalStateException("Decoding invalid alphanumeric value: " + b6);
                }

                decoded = new DecodedChar(pos + 6, (char)ch);
            }
        }

        return decoded;
    }

    /**
     * Tries widths in the order 5, 7, 8. 5-bit 5..14 gives codes 48..57 and 15 gives '$'; 7-bit
     * 64..89 adds 1 (64 gives 65) and 90..115 adds 7 (90 gives 97). 8-bit 232..252 goes through
     * the table, and anything else throws DecodeException.
     */
    private DecodedChar readExtended(int pos) throws DecodeException {
        DecodedChar decoded;
        int b5 = this.readBits(pos, 5);
        if (b5 == 15) {
            decoded = new DecodedChar(pos + 5, '$');
        } else if (b5 >= 5 && b5 < 15) {
            char ch = (char)(b5 + 48 - 5);
            decoded = new DecodedChar(pos + 5, ch);
        } else {
            int b7 = this.readBits(pos, 7);
            if (b7 >= 64 && b7 < 90) {
                char ch = (char)(b7 + 1);
                decoded = new DecodedChar(pos + 7, ch);
            } else if (b7 >= 90 && b7 < 116) {
                char ch = (char)(b7 + 7);
                decoded = new DecodedChar(pos + 7, ch);
            } else {
                int b8 = this.readBits(pos, 8);
                byte ch;
                switch (b8) {
                    case 232:
                        ch = 33;
                        break;
                    case 233:
                        ch = 34;
                        break;
                    case 234:
                        ch = 37;
                        break;
                    case 235:
                        ch = 38;
                        break;
                    case 236:
                        ch = 39;
                        break;
                    case 237:
                        ch = 40;
                        break;
                    case 238:
                        ch = 41;
                        break;
                    case 239:
                        ch = 42;
                        break;
                    case 240:
                        ch = 43;
                        break;
                    case 241:
                        ch = 44;
                        break;
                    case 242:
                        ch = 45;
                        break;
                    case 243:
                        ch = 46;
                        break;
                    case 244:
                        ch = 47;
                        break;
                    case 245:
                        ch = 58;
                        break;
                    case 246:
                        ch = 59;
                        break;
                    case 247:
                        ch = 60;
                        break;
                    case 248:
                        ch = 61;
                        break;
                    case 249:
                        ch = 62;
                        break;
                    case 250:
                        ch = 63;
                        break;
                    case 251:
                        ch = 95;
                        break;
                    case 252:
                        ch = 32;
                        break;
                    default:
                        throw DecodeException.create();
                }

                decoded = new DecodedChar(pos + 8, (char)ch);
            }
        }

        return decoded;
    }

    /**
     * Seven bits hold two values as 8 + 11*first + second, e.g. 30 gives code 22, so first 2 and
     * second 0. With under seven bits left, four bits are read instead: 0 gives 10 for both, n
     * gives n-1 then 10, and the position jumps to the end.
     */
    private PositionResult readPosition(int pos) throws DecodeException {
        PositionResult decoded;
        if (pos + 7 > this.bits.length()) {
            int b4 = this.readBits(pos, 4);
            if (b4 == 0) {
                decoded = new PositionResult(this.bits.length(), 10, 10);
            } else {
                decoded = new PositionResult(this.bits.length(), b4 - 1, 10);
            }
        } else {
            int b = this.readBits(pos, 7);
            int code = b - 8;
            int first = code / 11;
            int second = code % 11;
            decoded = new PositionResult(pos + 7, first, second);
        }

        return decoded;
    }

    private SegmentResult readAlphanumericSegment() {
        // Reads codes until the next bits fall outside the alphanumeric ranges; a terminator ends
        // the chunk with the text so far and is not appended.
        while(this.hasAlphanumeric(this.reader.getPosition())) {
            DecodedChar dc = this.readAlphanumeric(this.reader.getPosition());
            this.reader.setPosition(dc.getNextPosition());
            if (dc.isTerminator()) {
                DecodeResult info = new DecodeResult(this.reader.getPosition(), this.result.toString());
                return new SegmentResult(info, true);
            }

            this.result.append(dc.getValue());
        }

        // Three clear bits are consumed and the reader aligned to a septet. Otherwise a trailer
        // pattern is consumed, or the position moves to the end if no more than five bits remain,
        // and the reader is aligned to a byte.
        if (this.isZeroTriplet(this.reader.getPosition())) {
            this.reader.advance(3);
            this.reader.alignToSeptet();
        } else if (this.isTrailerPattern(this.reader.getPosition())) {
            if (this.reader.getPosition() + 5 < this.bits.length()) {
                this.reader.advance(5);
            } else {
                this.reader.setPosition(this.bits.length());
            }

            this.reader.alignToByte();
        }

        // Not done: decodeMessage picks the next mode from the reader, or stops if nothing moved.
        return new SegmentResult(false);
    }

    private SegmentResult readExtendedSegment() throws DecodeException {
        while(this.hasExtended(this.reader.getPosition())) {
            DecodedChar dc = this.readExtended(this.reader.getPosition());
            this.reader.setPosition(dc.getNextPosition());
            if (dc.isTerminator()) {
                DecodeResult info = new DecodeResult(this.reader.getPosition(), this.result.toString());
                return new SegmentResult(info, true);
            }

            this.result.append(dc.getValue());
        }

        // Same closing steps as the alphanumeric segment, except that a trailer aligns to a
        // nibble.
        if (this.isZeroTriplet(this.reader.getPosition())) {
            this.reader.advance(3);
            this.reader.alignToSeptet();
        } else if (this.isTrailerPattern(this.reader.getPosition())) {
            if (this.reader.getPosition() + 5 < this.bits.length()) {
                this.reader.advance(5);
            } else {
                this.reader.setPosition(this.bits.length());
            }

            this.reader.alignToNibble();
        }

        return new SegmentResult(false);
    }

    private SegmentResult readPositionSegment() throws DecodeException {
        while(this.hasBasicChar(this.reader.getPosition())) {
            PositionResult pr = this.readPosition(this.reader.getPosition());
            this.reader.setPosition(pr.getNextPosition());
            // When isEndAfterFirst holds, nothing is appended, and the second value is carried as
            // a symbol unless isEndAfterSecond also holds.
            if (pr.isEndAfterFirst()) {
                DecodeResult info = pr.isEndAfterSecond() ? new DecodeResult(this.reader.getPosition(), this.result.toString()) : new DecodeResult(this.reader.getPosition(), this.result.toString(), pr.getSecondChar());
                return new SegmentResult(info, true);
            }

            this.result.append(pr.getFirstChar());
            // Otherwise the first value is appended, and the second follows unless
            // isEndAfterSecond ends the segment first.
            if (pr.isEndAfterSecond()) {
                DecodeResult info = new DecodeResult(this.reader.getPosition(), this.result.toString());
                return new SegmentResult(info, true);
            }

            this.result.append(pr.getSecondChar());
        }

        // A clear quartet after the last pair aligns the reader to a nibble, then skips four bits.
        if (this.isZeroQuartet(this.reader.getPosition())) {
            this.reader.alignToNibble();
            this.reader.advance(4);
        }

        return new SegmentResult(false);
    }

    private DecodeResult decodeMessage() throws DecodeException {
        while(true) {
            int prevPos = this.reader.getPosition();
            boolean isEnded;
            SegmentResult sr;
            // The reader's mode, checked in this order, picks the segment decoder.
            if (this.reader.isAlphanumeric()) {
                sr = this.readAlphanumericSegment();
            } else if (this.reader.isExtended()) {
                sr = this.readExtendedSegment();
            } else {
                sr = this.readPositionSegment();
            }

            isEnded = sr.isDone();
            // stop when a segment finished or no progress was made
            if (prevPos == this.reader.getPosition() && !isEnded || isEnded) {
                return sr.getResult();
            }
        }
    }

    DecodeResult decodeChunk(int startPosition, String prevSymbol) throws DecodeException {
        // The buffer restarts empty for each chunk, seeded with the symbol carried over from the
        // previous one.
        this.result.setLength(0);
        if (prevSymbol != null) {
            this.result.append(prevSymbol);
        }

        this.reader.setPosition(startPosition);
        DecodeResult res = this.decodeMessage();
        // The result always reports the reader's final position and the whole buffer, and adds a
        // symbol only when the finished segment supplied one.
        return res != null && res.hasSymbol() ? new DecodeResult(this.reader.getPosition(), this.result.toString(), res.getSymbol()) : new DecodeResult(this.reader.getPosition(), this.result.toString());
    }

    /**
     * Decodes chunk after chunk from startPosition, appends each mapped text to resultStr, and
     * returns its full contents once a chunk ends where it started.
     */
    String decode(StringBuilder resultStr, int startPosition) throws DecodeException, NotFoundException {
        String prevSymbol = null;

        while(true) {
            DecodeResult res = this.decodeChunk(startPosition, prevSymbol);
            String mapped = CharMapper.map(res.getText());
            // A null mapping adds nothing for this chunk, but decoding still continues.
            if (mapped != null) {
                resultStr.append(mapped);
            }

            prevSymbol = res.hasSymbol() ? String.valueOf(res.getSymbol()) : null;
            // A chunk that did not move the position ends decoding; otherwise the next chunk
            // starts where this one stopped.
            if (startPosition == res.getPosition()) {
                return resultStr.toString();
            }

            startPosition = res.getPosition();
        }
    }
}
