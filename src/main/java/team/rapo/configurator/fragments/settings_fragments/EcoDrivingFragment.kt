/*
 * Keeps eight numeric preferences on an XML settings screen in step with an EcoDrivingVM, in both
 * directions. onCreatePreferences inflates the screen, then each bind method looks up one
 * preference by key, stores it in a lateinit field and attaches a listener that forwards edits to
 * a view model send method. observeViewModel goes the other way: it writes view model values into
 * those same fields. Its observers therefore depend on the fields being bound by
 * onCreatePreferences before any value arrives.
 */
package team.rapo.configurator.fragments.settings_fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.telmefen.uicommon.custom_preferences.NumberPreference
import team.rapo.configurator.R
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM

class EcoDrivingFragment : Hilt_EcoDrivingFragment(true) {

    private lateinit var ecoAccThrPref: NumberPreference
    private lateinit var ecoSideAccThrPref: NumberPreference
    private lateinit var ecoFirstSpeedThrPref: NumberPreference
    private lateinit var ecoSecondSpeedThrPref: NumberPreference
    private lateinit var ecoOverSpeedTimeoutPref: NumberPreference
    private lateinit var ecoBreakThrPref: NumberPreference
    private lateinit var ecoLightCrashThrPref: NumberPreference
    private lateinit var ecoHardCrashThrPref: NumberPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation must come first, because each bind step below searches the hierarchy built
        // here.
        setPreferencesFromResource(R.xml.eco_driving_settings, rootKey)
        bindAccThrPref()
        bindSideAccThrPref()
        bindFirstSpeedThrPref()
        bindSecondSpeedThrPref()
        bindOverSpeedTimeoutPref()
        bindBreakThrPref()
        bindLightCrashThrPref()
        bindHardCrashThrPref()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The cast throws ClassCastException if the view model in use is not an EcoDrivingVM.
        val vm = viewModel as EcoDrivingVM
        // The pedal, gear and speed observers each update a single preference, as paired in the
        // bind methods below.
        vm.pedal.observe(viewLifecycleOwner) {
            ecoAccThrPref.setValue(it)}
        vm.gear.observe(viewLifecycleOwner) {
            ecoSideAccThrPref.setValue(it)}
        vm.speed.observe(viewLifecycleOwner) {
            ecoBreakThrPref.setValue(it)}
        // One range emission updates three preferences together: the first and second speed
        // thresholds and the overspeed timeout.
        vm.range.observe(viewLifecycleOwner) {
            ecoFirstSpeedThrPref.setValue(it.firstSpeedThr)
            ecoSecondSpeedThrPref.setValue(it.secondSpeedThr)
            ecoOverSpeedTimeoutPref.setValue(it.timeout)
        }
        // One limit emission updates both crash thresholds.
        vm.limit.observe(viewLifecycleOwner) {
            ecoLightCrashThrPref.setValue(it.lightCrashThr)
            ecoHardCrashThrPref.setValue(it.hardCrashThr)
        }
    }

    override fun createViewModel(): EcoDrivingVM {
        // Using ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        return ViewModelProvider(this).get(EcoDrivingVM::class.java)
    }

    private fun bindAccThrPref() {
        // The !! throws at screen creation if the key is missing from the XML.
        ecoAccThrPref = findPreference("ed_acc_thr_pref")!!
        // The cast to Int throws if the preference reports another type. Returning true lets the
        // preference accept the new value.
        ecoAccThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendPedal(newValue as Int)
            true
        }
    }

    private fun bindSideAccThrPref() {
        ecoSideAccThrPref = findPreference("ed_side_acc_thr_pref")!!
        // Side-acceleration edits are forwarded through sendLimit.
        ecoSideAccThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendLimit(newValue as Int)
            true
        }
    }

    private fun bindFirstSpeedThrPref() {
        ecoFirstSpeedThrPref = findPreference("ed_first_speed_thr_pref")!!
        ecoFirstSpeedThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendFirstSpeedThr(newValue as Int)
            true
        }
    }

    private fun bindSecondSpeedThrPref() {
        ecoSecondSpeedThrPref = findPreference("ed_second_speed_thr_pref")!!
        // Second-speed edits are forwarded through sendRangeMin.
        ecoSecondSpeedThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendRangeMin(newValue as Int)
            true
        }
    }

    private fun bindOverSpeedTimeoutPref() {
        ecoOverSpeedTimeoutPref = findPreference("ed_over_speed_timeout_pref")!!
        // Timeout edits are forwarded through sendRangeMax.
        ecoOverSpeedTimeoutPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendRangeMax(newValue as Int)
            true
        }
    }

    private fun bindBreakThrPref() {
        ecoBreakThrPref = findPreference("ed_break_thr_pref")!!
        // Brake-threshold edits are forwarded through sendGear.
        ecoBreakThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendGear(newValue as Int)
            true
        }
    }

    private fun bindLightCrashThrPref() {
        ecoLightCrashThrPref = findPreference("ed_light_crash_thr_pref")!!
        // Light-crash edits are forwarded through sendLimitHigh.
        ecoLightCrashThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendLimitHigh(newValue as Int)
            true
        }
    }

    private fun bindHardCrashThrPref() {
        ecoHardCrashThrPref = findPreference("ed_hard_crash_thr_pref")!!
        // Hard-crash edits are forwarded through sendLimitLow.
        ecoHardCrashThrPref.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as EcoDrivingVM).sendLimitLow(newValue as Int)
            true
        }
    }

}
