package app.firmware.update;

import android.content.Context;

import androidx.preference.PreferenceManager;

import retrofit2.Retrofit;

/**
 * Builds the FirmwareApi client. The server's base URL is a setting: the system property
 * "firmware.base.url", else the default shared preference "firmware_base_url", else
 * DEFAULT_BASE_URL (the code names no firmware server, so the default is this machine). The API
 * needs no converter (ResponseBody and Void are built in).
 */
public final class FirmwareApiClient {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    public static final String BASE_URL_PROPERTY = "firmware.base.url";
    public static final String BASE_URL_PREFERENCE = "firmware_base_url";

    private FirmwareApiClient() {
    }

    public static String baseUrl(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL_PREFERENCE, null);
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        // Retrofit resolves the relative paths against a base that ends in '/'.
        return url.endsWith("/") ? url : url + "/";
    }

    public static FirmwareApi create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(context))
                .build()
                .create(FirmwareApi.class);
    }
}
