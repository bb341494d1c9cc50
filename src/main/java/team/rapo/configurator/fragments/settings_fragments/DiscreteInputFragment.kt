/*
 * Edits the work modes of discrete inputs 0 and 1 through two list preferences backed by
 * DiscreteInputVM. Each list parses its chosen entry to Int and passes it to setInput together
 * with the input index. The state observer writes the modes from ImpulseAnswer back as strings.
 */
package team.rapo.configurator.fragments.settings_fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceCategory
import com.telmefen.uicommon.custom_preferences.ThemedListPreference
import impulse.answer.ImpulseAnswer
import team.rapo.configurator.R
import team.rapo.configurator.fragments.settings_fragments.view_models.DiscreteInputVM

class DiscreteInputFragment : Hilt_DiscreteInputFragment(true) {
    override fun createViewModel() = ViewModelProvider(this).get(DiscreteInputVM::class.java)

    private lateinit var di0WorkModePreference: ThemedListPreference
    private lateinit var di1WorkModePreference: ThemedListPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.discrete_input_settings, rootKey)
        updateDi0Title()
        bindDi0WorkModePreference()
        updateDi1Title()
        bindDi1WorkModePreference()
    }

    /**
     * Appends to the title the XML just inflated, so a category titled X shows as X 0; it must run
     * after setPreferencesFromResource.
     */
    private fun updateDi0Title() {
        val category = findPreference<PreferenceCategory>("discrete_input0_cat")!!
        category.title = "${category.title} 0"
    }

    private fun bindDi0WorkModePreference() {
        di0WorkModePreference = findPreference("di_0_work_mode_pref")!!
        // The entry value arrives as a String; parseInt throws NumberFormatException if it is not
        // numeric, and returning true lets the list store the selection.
        di0WorkModePreference.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as DiscreteInputVM).setInput(0, Integer.parseInt(newValue as String))
            return@setOnPreferenceChangeListener true
        }
    }

    private fun updateDi1Title() {
        val category = findPreference<PreferenceCategory>("discrete_input1_cat")!!
        category.title = "${category.title} 1"
    }

    private fun bindDi1WorkModePreference() {
        di1WorkModePreference = findPreference("di_1_work_mode_pref")!!
        di1WorkModePreference.setOnPreferenceChangeListener { _, newValue ->
            (viewModel as DiscreteInputVM).setInput(1, Integer.parseInt(newValue as String))
            return@setOnPreferenceChangeListener true
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel as DiscreteInputVM).state.observe(
            viewLifecycleOwner,
            DiscreteInputObserver {
                with(it as ImpulseAnswer) {
                    // toString makes the modes match the list's String entry values;
                    // firstInWorkMode feeds input 0 and secInWorkMode feeds input 1.
                    di0WorkModePreference.value = this.firstInWorkMode.toString()
                    di1WorkModePreference.value = this.secInWorkMode.toString()
                }
            }
        )
    }
}
