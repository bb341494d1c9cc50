/*
 * Binds the energy-saving preference screen to EnergySavingVM in both directions.
 * onCreatePreferences inflates the XML and looks up each preference into the lateinit fields,
 * attaching change listeners that forward user edits to the view model. observeViewModel then
 * pushes the view model's LiveData answers back into the same fields, so it must run after
 * onCreatePreferences. Whether the time thresholds category is editable depends on both the
 * enabled flag and the static mode, and both observers recompute it.
 */
package team.rapo.configurator.fragments.settings_fragments

import android.os.Bundle
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceCategory
import app.device.command.BTimeAnswer
import app.device.command.StaticPowerAnswer
import com.telmefen.uicommon.custom_preferences.DoubleNumberPreference
import com.telmefen.uicommon.custom_preferences.NumberPreference
import com.telmefen.uicommon.custom_preferences.ThemedListPreference
import team.rapo.configurator.R
import team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM

class EnergySavingFragment() : Hilt_EnergySavingFragment(true) {
    /**
     * ViewModelProvider scoped to this fragment hands back the same EnergySavingVM instance for as
     * long as the fragment's ViewModel store lives.
     */
    override fun createViewModel(): EnergySavingVM {
        return ViewModelProvider(this)[EnergySavingVM::class.java]
    }

    private fun setupTerminalWorkModePref() {
        terminalWorkModePref = findPreference("es_terminal_work_mode_config") as ThemedListPreference
        // Returning true lets the list keep the picked entry; entry "1" sends enabled and any
        // other entry sends disabled.
        terminalWorkModePref.setOnPreferenceChangeListener { _, value ->
            (viewModel as EnergySavingVM).sendEnabled(value == "1")
            true
        }
    }

    private fun setupStaticPowerPref() {
        staticPowerPref = findPreference("es_terminal_static_mode") as ThemedListPreference
        staticPowerPref.setOnPreferenceChangeListener { _, value ->
            (viewModel as EnergySavingVM).applyRegime((value as String).toInt())
            true
        }
    }

    private fun setupStaticDelayPref() {
        staticDelayPref = findPreference("es_static_mode_delay") as NumberPreference
        staticDelayPref.setOnPreferenceChangeListener { _, value ->
            (viewModel as EnergySavingVM).applyDelay(value as Int)
            true
        }
    }

    private fun setupTimeThresholds() {
        timeThresholdsCat = findPreference("time_thresholds_config_cat") as PreferenceCategory
    }

    private fun setupActiveTimePref() {
        activeTimePref = findPreference("es_active_time_config") as DoubleNumberPreference
        // The Pair's first value is the minimum active time and its second the maximum, the same
        // order the regime observer writes them back.
        activeTimePref.setOnPreferenceChangeListener { _, value ->
            @Suppress("UNCHECKED_CAST")
            val range = value as Pair<Int, Int>
            (viewModel as EnergySavingVM).applyRegimeRange(range.first, range.second)
            true
        }
    }

    private fun setupSleepTimePref() {
        sleepTimePref = findPreference("es_sleep_time_config") as DoubleNumberPreference
        // The Pair's first value is the sleep time and its second the error sleep time, matching
        // how the regime observer fills this preference.
        sleepTimePref.setOnPreferenceChangeListener { _, value ->
            @Suppress("UNCHECKED_CAST")
            val range = value as Pair<Int, Int>
            (viewModel as EnergySavingVM).applyRegimeSchedule(range.first, range.second)
            true
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val lifecycleOwner = viewLifecycleOwner
        // If deviceFeatures is null or reports no OW sensor, both static preferences stay hidden.
        staticPowerPref.isVisible = (viewModel as EnergySavingVM).deviceFeatures?.hasOwSensor() == true
        staticDelayPref.isVisible = (viewModel as EnergySavingVM).deviceFeatures?.hasOwSensor() == true

        (viewModel as EnergySavingVM).enabled.observe(lifecycleOwner) { newValue: Boolean ->
            terminalWorkModePref.value = if (newValue) "1" else "0"
            // Hidden static preferences are left alone, so their enabled state only follows the
            // flag on devices with the sensor.
            if ((viewModel as EnergySavingVM).deviceFeatures?.hasOwSensor() == true) {
                staticPowerPref.isEnabled = newValue
                staticDelayPref.isEnabled = newValue
            }
            // thresholds stay editable while energy saving is off; otherwise only in static mode 4
            if (newValue) {
                // With no delay answer yet the category is disabled until one arrives; a first
                // value of 0x04 enables it, while 0x02 disables it.
                val match = (viewModel as EnergySavingVM).delay.value?.let { it.firstValue == 0x04 } ?: false
                timeThresholdsCat.isEnabled = match
            } else {
                timeThresholdsCat.isEnabled = true
            }
        }

        (viewModel as EnergySavingVM).delay.observe(lifecycleOwner) { value: StaticPowerAnswer ->
            staticPowerPref.value = value.firstValue.toString()
            // If enabled has no value yet, the rule below treats it as off and keeps the category
            // editable.
            staticDelayPref.setValue(value.secondValue)
            // Same rule as the enabled observer: editable while energy saving is off, otherwise
            // only in static mode 4.
            timeThresholdsCat.isEnabled = (viewModel as EnergySavingVM).enabled.value != true || value.firstValue == 0x04
        }

        (viewModel as EnergySavingVM).regime.observe(lifecycleOwner) { value: BTimeAnswer ->
            activeTimePref.setValue(value.minActiveTime)
            // Each regime answer overwrites both pairs, replacing any unsent edits in these
            // preferences.
            activeTimePref.setSecondValue(value.maxActiveTime)
            sleepTimePref.setValue(value.sleepTime)
            sleepTimePref.setSecondValue(value.errorSleepTime)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation must come first: each setup casts findPreference's result, so a key missing
        // from the XML throws at that cast.
        setPreferencesFromResource(R.xml.energy_saving_settings, rootKey)
        setupTerminalWorkModePref()
        setupStaticPowerPref()
        setupStaticDelayPref()
        setupTimeThresholds()
        setupActiveTimePref()
        setupSleepTimePref()
    }

    /**
     * Assigned only in the setup methods; reading any of these before onCreatePreferences throws
     * UninitializedPropertyAccessException.
     */
    lateinit var terminalWorkModePref: ThemedListPreference
    lateinit var staticPowerPref: ThemedListPreference
    lateinit var staticDelayPref: NumberPreference
    lateinit var timeThresholdsCat: PreferenceCategory
    lateinit var activeTimePref: DoubleNumberPreference
    lateinit var sleepTimePref: DoubleNumberPreference
}
