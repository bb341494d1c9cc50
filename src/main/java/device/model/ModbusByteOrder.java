/*
 * Lists the Modbus byte orders with their numeric codes and localized labels.
 */
package device.model;

import android.content.Context;
import team.rapo.configurator.R;

public enum ModbusByteOrder {
    /**
     * getCode returns 0, 1 and 255, which differ from ordinal() for DIRECT (ordinal 2).
     */
    REVERSED_2BYTE_WORD(0),
    REVERSED(1),
    DIRECT(255);

    private final int code;

    ModbusByteOrder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getLabel(Context context) {
        final int labelId;
        // Each constant has its own case. The default is grouped with REVERSED_2BYTE_WORD, and the
        // label resolves through the Context's string resources.
        switch (this) {
            case DIRECT: {
                labelId = R.string.byte_order_direct;
                break;
            }
            case REVERSED: {
                labelId = R.string.byte_order_reversed;
                break;
            }
            case REVERSED_2BYTE_WORD:
            default: {
                labelId = R.string.byte_order_reversed_2byte;
                break;
            }
        }
        return context.getString(labelId);
    }
}
