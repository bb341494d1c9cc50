package util;

import java.util.Locale;

/**
 * Display forms of sensor addresses.
 */
public final class TextFormat {

    private TextFormat() {
    }

    /**
     * A MAC address as six upper-case hex pairs joined by ':'. Separators in the input (':', '-',
     * ' ') are ignored, so "a1b2c3d4e5f6" and "A1-B2-C3-D4-E5-F6" both give "A1:B2:C3:D4:E5:F6".
     * Anything that is not exactly twelve hex digits gives null.
     */
    public static String formatAddress(String address) {
        if (address == null) {
            return null;
        }
        String digits = address.replaceAll("[:\\- ]", "").toUpperCase(Locale.ROOT);
        if (!digits.matches("[0-9A-F]{12}")) {
            return null;
        }
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < 12; i += 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(digits, i, i + 2);
        }
        return sb.toString();
    }

    /**
     * A sensor address for display: a MAC address in the form of formatAddress, any other address
     * (a bus address such as "1A2B") as given; null gives an empty string.
     */
    public static String format(String address) {
        if (address == null) {
            return "";
        }
        String mac = formatAddress(address);
        return mac != null ? mac : address;
    }
}
