package settings;

/**
 * Ways to reach support from the app settings screen; the preference stores the constant's name.
 */
public enum ContactChannel {
    EMAIL,
    VIBER,
    WHATSAPP,
    TELEGRAM
}
