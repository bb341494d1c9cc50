/*
 * Shows a device's track recording settings as preferences and keeps them in two-way sync with
 * CoordinatesVM. Each bind method looks up one preference by key and forwards user edits to a
 * matching view-model setter. observeViewModel pushes view-model state back into the same
 * preferences. The preset slider, the advanced switch and the advanced category are tied together
 * through presetState. The angle and bias fields depend on both rangeLimit and the latest
 * trackDataState.
 */
package team.rapo.configurator.fragments.settings_fragments

import android.os.Bundle
import android.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import app.device.command.TrackAnswer
import app.tracker.QualityPreset
import com.telmefen.uicommon.custom_preferences.NumberPreference
import com.telmefen.uicommon.custom_preferences.SliderPreference
import com.telmefen.uicommon.custom_preferences.ThemedListPreference
import team.rapo.configurator.R
import team.rapo.configurator.fragments.settings_fragments.view_models.CoordinatesVM

class CoordinatesFragment : Hilt_CoordinatesFragment(true) {

    override fun createViewModel() = ViewModelProvider(this).get(CoordinatesVM::class.java)

    /**
     * Assigned only in the bind methods; reading any of these fields before onCreatePreferences
     * has run throws UninitializedPropertyAccessException, so every observer relies on binding
     * having happened first.
     */
    private lateinit var trackSetPreference: SliderPreference
    private lateinit var advancedModePreference: SwitchPreferenceCompat
    private lateinit var advancedModeCategory: PreferenceCategory
    private lateinit var minSpeedPreference: NumberPreference
    private lateinit var distancePreference: NumberPreference
    private lateinit var accelerationPreference: NumberPreference
    private lateinit var drivePeriodPreference: NumberPreference
    private lateinit var stayPeriodPreference: NumberPreference
    private lateinit var biasPreference: NumberPreference
    private lateinit var anglePreference: NumberPreference
    private lateinit var driveModePreference: ThemedListPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflating must come first: every bind call below uses findPreference, and the !! throws
        // if a key is missing from track_settings.
        setPreferencesFromResource(R.xml.track_settings, rootKey)
        bindTrackSetPreference()
        bindAdvancedModePreference()
        bindAdvancedCategory()
        bindMinSpeedPreference()
        bindDistancePreference()
        bindAccelerationPreference()
        bindDriveModePreference()
        bindAnglePreference()
        bindBiasPreference()
        bindDrivePeriodPreference()
        bindStayPeriodPreference()
    }

    private fun bindTrackSetPreference() {
        trackSetPreference = findPreference("settings_track_set")!!
        trackSetPreference.setOnPreferenceChangeListener { _, trackSet ->
            (viewModel as CoordinatesVM).setPreset(trackSet as Int)
            // Returning false stops the slider from storing the new value itself; the value it
            // shows is set only when the presetState observer calls setValue with the preset
            // ordinal.
            return@setOnPreferenceChangeListener false
        }
    }

    private fun bindAdvancedModePreference() {
        advancedModePreference = findPreference("settings_track_advanced_mode")!!
        // Turning the switch on sends the CUSTOM ordinal, and turning it off falls back to the
        // MEDIUM ordinal; returning true lets the switch keep its new state.
        advancedModePreference.setOnPreferenceChangeListener { _, advModePreference ->
            (viewModel as CoordinatesVM).setPreset((if (advModePreference as Boolean) QualityPreset.CUSTOM else QualityPreset.MEDIUM).ordinal)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindAdvancedCategory() {
        advancedModeCategory = findPreference("settings_track_advanced_cat")!!
    }

    private fun bindMinSpeedPreference() {
        minSpeedPreference = findPreference("settings_track_min_speed")!!
        minSpeedPreference.setOnPreferenceChangeListener { _, minSpeed ->
            (viewModel as CoordinatesVM).setSpeed(minSpeed as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindDistancePreference() {
        distancePreference = findPreference("settings_track_distance")!!
        distancePreference.setOnPreferenceChangeListener { _, distance ->
            (viewModel as CoordinatesVM).setDistance(distance as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindAccelerationPreference() {
        accelerationPreference = findPreference("settings_track_acceleration")!!
        accelerationPreference.setOnPreferenceChangeListener { _, acceleration ->
            (viewModel as CoordinatesVM).setAcceleration(acceleration as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindDriveModePreference() {
        driveModePreference = findPreference("settings_track_drive_mode")!!
        // List preferences hand over their entry value as a String, so it is parsed to Int; a
        // non-numeric entry value would throw NumberFormatException.
        driveModePreference.setOnPreferenceChangeListener { _, driveMode ->
            (viewModel as CoordinatesVM).setRangeLimit(Integer.parseInt(driveMode as String))
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindAnglePreference() {
        anglePreference = findPreference("settings_track_angle")!!
        anglePreference.setOnPreferenceChangeListener { _, angle ->
            (viewModel as CoordinatesVM).setAngle(angle as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindBiasPreference() {
        biasPreference = findPreference("settings_track_bias")!!
        biasPreference.setOnPreferenceChangeListener { _, bias ->
            (viewModel as CoordinatesVM).setBias(bias as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindDrivePeriodPreference() {
        drivePeriodPreference = findPreference("settings_track_drive_period")!!
        // Drive and stay periods are sent as the first and second halves of one pair, which the
        // pairState observer later writes back to both fields.
        drivePeriodPreference.setOnPreferenceChangeListener { _, drivePeriod ->
            (viewModel as CoordinatesVM).setPairFirst(drivePeriod as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    private fun bindStayPeriodPreference() {
        stayPeriodPreference = findPreference("settings_track_stay_period")!!
        stayPeriodPreference.setOnPreferenceChangeListener { _, stayPeriod ->
            (viewModel as CoordinatesVM).setPairSecond(stayPeriod as Int)
            return@setOnPreferenceChangeListener true
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val lifecycleOwner = viewLifecycleOwner
        // Sets category visibility from device features before any observer is registered; the
        // Boolean result is not used here.
        refreshTrackSetCategories()

        (viewModel as CoordinatesVM).trackDataState.observe(
            lifecycleOwner,
            CoordinatesObserver {
                    trackSetAnswer ->
                with(trackSetAnswer as TrackAnswer) {
                    // Only speed, distance and acceleration are filled from track data; angle and
                    // bias depend on rangeLimit and are set in its observer.
                    minSpeedPreference.setValue(minSpeed)
                    distancePreference.setValue(distance)
                    accelerationPreference.setValue(acceleration)
                }
            })

        (viewModel as CoordinatesVM).rangeLimit.observe(
            lifecycleOwner,
            CoordinatesObserver {
                    state ->
                val index = (state as Int)
                // Reads the current track data instead of observing it, so if rangeLimit arrives
                // while trackDataState is still null, angle and bias show 0 until rangeLimit
                // changes again.
                val answer = (viewModel as CoordinatesVM).trackDataState.value as TrackAnswer?
                driveModePreference.setValue("$index")
                // Index 255 falls back to the first entry
                anglePreference.setValue(answer?.angles?.get(if (index == 255) 0 else index) ?: 0)
                // Same index rule as the angle: rangeLimit 2 selects biases[2], while 255 selects
                // biases[0]; a null answer or null list yields 0.
                biasPreference.setValue(answer?.biases?.get(if (index == 255) 0 else index) ?: 0)
            })

        (viewModel as CoordinatesVM).presetState.observe(
            lifecycleOwner,
            CoordinatesObserver {
                    state ->
                val preset = (state as QualityPreset)
                // CUSTOM checks the switch, shows the advanced category and locks the slider; any
                // other preset unchecks the switch, hides the category and enables the slider.
                advancedModePreference.isChecked = preset == QualityPreset.CUSTOM
                advancedModeCategory.isVisible = preset == QualityPreset.CUSTOM
                trackSetPreference.isEnabled = preset != QualityPreset.CUSTOM
                // For CUSTOM the slider keeps whatever value it last showed.
                if (preset != QualityPreset.CUSTOM) {
                    trackSetPreference.setValue(preset.ordinal)
                }
            }
        )

        (viewModel as CoordinatesVM).pairState.observe(
            lifecycleOwner,
            CoordinatesObserver {
                    // pairState must carry an android.util.Pair of Ints; any other type fails
                    // these casts with ClassCastException.
                    pair ->
                drivePeriodPreference.setValue((pair as Pair<*, *>).first as Int)
                stayPeriodPreference.setValue(pair.second as Int)
            }
        )
    }

    /**
     * Shows the track parameters category only when device features report extended auth, and also
     * hides the advanced category when they report false. If deviceFeatures is null, the track
     * category is hidden, the advanced category is left as it is, and false is returned. The
     * method returns true only when extended auth is reported.
     */
    private fun refreshTrackSetCategories(): Boolean {
        val categoryAdvancedSettings: Preference = findPreference("settings_track_advanced_cat")!!
        val categoryTrackParams: Preference = findPreference("settings_track_track_set_cat")!!
        categoryTrackParams.isVisible = (viewModel as CoordinatesVM).deviceFeatures?.hasAuthExtended() == true
        if ((viewModel as CoordinatesVM).deviceFeatures?.hasAuthExtended() == false) {
            categoryAdvancedSettings.isVisible = false
        }
        return (viewModel as CoordinatesVM).deviceFeatures?.hasAuthExtended() == true
    }
}
