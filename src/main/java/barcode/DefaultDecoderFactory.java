/*
 * Creates decoders backed by a new MultiFormatReader whose hints merge the caller's map with the
 * stored hints, formats and character set; the no-argument constructor leaves these unset, so only
 * the caller's map applies.
 */
package barcode;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

public class DefaultDecoderFactory implements DecoderFactory
{
    private String characterSet;
    private Collection formats;
    private Map hints;

    public DefaultDecoderFactory(Collection formats, Map hints, String characterSet)
    {
        this.formats = formats;
        this.hints = hints;
        this.characterSet = characterSet;
    }

    public DefaultDecoderFactory()
    {
    }

    public Decoder createDecoder(Map map)
    {
        // EnumMap accepts only DecodeHintType keys, so a map with keys of another type makes
        // putAll throw.
        EnumMap enumMap = new EnumMap(DecodeHintType.class);
        enumMap.putAll(map);
        Map extraHints = hints;
        if (extraHints != null)
        {
            // Later puts win: stored hints override the caller's, and formats and character set
            // override both.
            enumMap.putAll(extraHints);
        }
        Collection collection = formats;
        if (collection != null)
        {
            enumMap.put(DecodeHintType.POSSIBLE_FORMATS, collection);
        }
        String charset = characterSet;
        if (charset != null)
        {
            enumMap.put(DecodeHintType.CHARACTER_SET, charset);
        }
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(enumMap);
        return new Decoder(multiFormatReader);
    }
}
