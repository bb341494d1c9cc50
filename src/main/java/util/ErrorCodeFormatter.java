package util;

import kotlin.text.StringsKt;

/**
 * Text of a connection error for the error screen: the error message with its common indent
 * removed (the messages built by the connection are multi-line at times).
 */
public final class ErrorCodeFormatter {
    private ErrorCodeFormatter() {
    }

    public static String format(String message) {
        return StringsKt.trimIndent(message);
    }
}
