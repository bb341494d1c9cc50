/*
 * Builds a Decoder configured by the given map of decode hints.
 */
package barcode;

import java.util.Map;

public interface DecoderFactory
{
    Decoder createDecoder(Map map);
}
