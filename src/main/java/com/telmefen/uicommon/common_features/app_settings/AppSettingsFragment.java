package com.telmefen.uicommon.common_features.app_settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import settings.ContactChannel;
import team.rapo.configurator.R;

/**
 * App settings screen: theme, firmware preload at start, debug mode, log export and the support
 * contacts. The preload and debug switches are only stored here; the app reads them when it
 * starts.
 */
public final class AppSettingsFragment extends AppSettingsBaseFragment {

    public AppSettingsFragment() {
        super(true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.app_settings, rootKey);
    }

    @Override
    protected AppSettingsVM createViewModel() {
        return new ViewModelProvider(this).get(AppSettingsVM.class);
    }

    private AppSettingsVM vm() {
        return (AppSettingsVM) viewModel;
    }

    @Override
    protected void setupListeners() {
        // The theme is stored as the night mode number in text form, as NeoApplication reads it.
        Preference theme = findPreference(getString(R.string.current_app_theme_key));
        theme.setOnPreferenceChangeListener((preference, newValue) -> {
            vm().setNightMode(Integer.parseInt((String) newValue));
            return true;
        });

        Preference exportLogs = findPreference(getString(R.string.export_logs_key));
        exportLogs.setOnPreferenceClickListener(preference -> {
            vm().exportLogs();
            return true;
        });

        // One entry per support channel; the view model builds the intent from the channel's name.
        bindContact(R.string.contact_email_key, ContactChannel.EMAIL);
        bindContact(R.string.contact_viber_key, ContactChannel.VIBER);
        bindContact(R.string.contact_whatsapp_key, ContactChannel.WHATSAPP);
        bindContact(R.string.contact_telegram_key, ContactChannel.TELEGRAM);
    }

    private void bindContact(int keyResId, ContactChannel channel) {
        Preference contact = findPreference(getString(keyResId));
        contact.setOnPreferenceClickListener(preference -> {
            startActivity(vm().createContactIntent(channel.name()));
            return true;
        });
    }
}
