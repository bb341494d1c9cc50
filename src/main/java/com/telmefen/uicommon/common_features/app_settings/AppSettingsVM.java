/*
 * Backs the app settings screen with actions that need no view: applying the night mode, exporting
 * logs behind a condition check, and building intents for contacting support. The messenger invite
 * and the support address depend on the default locale's language, grouped by isCisLocale and
 * isSpanishLocale.
 */
package com.telmefen.uicommon.common_features.app_settings;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import app.requirement.core.ActivityViewHolder;
import app.ui.base.BaseViewModel;
import logs.LogExporter;
import settings.ContactChannel;
import team.rapo.configurator.R;

import java.io.IOException;
import java.util.Locale;

public class AppSettingsVM extends BaseViewModel {

    /**
     * Consulted by exportLogs through isMet before any logs are written.
     */
    private final ActivityViewHolder settings;

    public AppSettingsVM(final Application app, final ActivityViewHolder settings) {
        super(app);

        this.settings = settings;
    }

    private boolean isSpanishLocale(String localeLang) {
        return localeLang.equals("es");
    }

    /**
     * This is an exact, case-sensitive match on the two-letter code from
     * Locale.getDefault().getLanguage(), so a locale for Russian in Kazakhstan still yields and
     * matches "ru".
     */
    private boolean isCisLocale(String localeLang) {
        return  localeLang.equals("ru") || // russian
                localeLang.equals("kk") || // kazakhstan
                localeLang.equals("az") || // azerbaijan
                localeLang.equals("tk") || // turkmenistan
                localeLang.equals("be") || // belorus
                localeLang.equals("uk") || // ukraine
                localeLang.equals("hy") || // armenia
                localeLang.equals("ka") || // georgia
                localeLang.equals("tg") | // tajikistan
                localeLang.equals("uz") || // uzbekistan
                localeLang.equals("ky"); // kyrgyzstan
    }

    private String getWhatsAppLink() {
        String lang = Locale.getDefault().getLanguage();
        // The CIS check runs first, so "kk" picks the CIS link, "es" the Spanish one and "de" the
        // default.
        if (isCisLocale(lang)) { // cis region
            return "https://chat.whatsapp.com/INVITE_CODE_CIS";
        } else if (isSpanishLocale(lang)) { // spanish
            return "https://chat.whatsapp.com/INVITE_CODE_ES";
        } else  { // default
            return "https://chat.whatsapp.com/INVITE_CODE_DEFAULT";
        }
    }

    @Override
    public void onCleared() {

    }

    /**
     * Takes AppCompatDelegate's MODE_NIGHT_* constants; the default mode applies across the app's
     * activities, not just this screen.
     */
    public void setNightMode(int nightMode) {
        if(AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    public void exportLogs() {
        int rawMessageResourceId;
        // There are three outcomes, each shown through showMessage: an unmet check gives the
        // denied message, a completed export the exported message, and an IOException the failed
        // message.
        if (settings.isMet(16)) {
            try {
                LogExporter.export("");
                rawMessageResourceId = R.string.logs_exported;
            } catch (IOException e) {
                rawMessageResourceId = R.string.logs_export_failed;
            }
        } else {
            rawMessageResourceId = R.string.logs_export_denied;
        }

        showMessage(rawMessageResourceId);
    }

    public Intent createContactIntent(String channelRaw) {
        // Email is the default, and it is kept when valueOf throws for a name that matches no
        // constant.
        ContactChannel channel = ContactChannel.EMAIL;
        try {
            channel = ContactChannel.valueOf(channelRaw);
        } catch (IllegalArgumentException e) {
            // unknown channel: fall back to e-mail
        }

        if(channel == ContactChannel.EMAIL) {
            // ACTION_SENDTO with a bare "mailto:" URI limits handlers to email apps, and the
            // recipient, chosen by getSupportEmail, goes in EXTRA_EMAIL.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:"));
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{getSupportEmail()});
            return i;
        }

        Uri u = null;
        if(channel == ContactChannel.VIBER) {
            String link = "https://invite.viber.com/?g2=INVITE_CODE";
            u = Uri.parse(link);
        } else if(channel == ContactChannel.WHATSAPP) {
            String link = getWhatsAppLink();
            u = Uri.parse(link);
        } else if(channel == ContactChannel.TELEGRAM) {
            String link = "https://t.me/+INVITE_CODE";
            u = Uri.parse(link);
        }

        // Messenger channels open their invite link with ACTION_VIEW; only the WhatsApp link
        // varies by language.
        return new Intent(Intent.ACTION_VIEW, u);
    }

    public String getSupportEmail() {
        final String lang = Locale.getDefault().getLanguage();
        // Uses the same language grouping as the messenger invite: CIS languages get the regional
        // support address, and all others get the default one.
        if(isCisLocale(lang)) {
            return "support@vendor-cis.example";
        } else {
            return "support@vendor.example";
        }
    }
}
