/*
 * Base for preference screens with the same toolbar, view model and snackbar setup as
 * BaseFragment, but whose view comes from PreferenceFragmentCompat instead of a binding. It also
 * routes each custom preference type to its own dialog fragment and turns a failed preference
 * lookup into an immediate exception.
 */
package app.ui.base

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import app.preference.ui.DoubleNumberPreferenceDialog
import app.preference.ui.DoubleRangePreferenceDialog
import app.preference.ui.NumberPreferenceDialog
import app.preference.ui.PasswordPreferenceDialog
import app.preference.ui.SliderPreferenceDialog
import app.preference.ui.ThemedListPreferenceDialog
import app.preference.ui.ThemedMultiSelectPreferenceDialog
import app.preference.ui.EditTextPreferenceDialog
import team.rapo.configurator.R
import ui.BaseHost
import com.google.android.material.snackbar.Snackbar
import com.telmefen.uicommon.custom_preferences.DoubleNumberPreference
import com.telmefen.uicommon.custom_preferences.DoubleRangePreference
import com.telmefen.uicommon.custom_preferences.FloatPreference
import com.telmefen.uicommon.custom_preferences.FloatPreferenceDialog
import com.telmefen.uicommon.custom_preferences.NumberPreference
import com.telmefen.uicommon.custom_preferences.PasswordPreference
import com.telmefen.uicommon.custom_preferences.SliderPreference
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference
import com.telmefen.uicommon.custom_preferences.ThemedListPreference
import com.telmefen.uicommon.custom_preferences.ThemedMultiSelectListPreference
import com.telmefen.uicommon.encryptionkey.EncryptionKeyPreference
import encryptionkey.EncryptionKeyPreferenceDialog

/**
 * When showToolbar is true, the host activity must implement BaseHost, since setupToolbar casts to
 * it.
 */
abstract class BasePreferenceFragment(
    private val showToolbar: Boolean
): PreferenceFragmentCompat() {

    /**
     * Assigned in initialize during onCreateView and typed only as BaseViewModel, so
     * subclass-specific members need a cast.
     */
    protected lateinit var viewModel: BaseViewModel

    protected abstract fun createViewModel(): BaseViewModel

    protected fun isShowToolbar(): Boolean = showToolbar

    protected open fun observeMessages() {
        viewModel.messages.observe(viewLifecycleOwner) { messageEvent ->
            if (!messageEvent.isConsumed) {
                messageEvent.markConsumed()
                Snackbar.make(requireView(), messageEvent.message, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private fun setupToolbar() {
        // A host that does not implement BaseHost makes this cast throw; a null toolbar ends setup
        // early without calling onToolbarReady.
        val toolbarProvider = requireActivity() as BaseHost
        val toolbar = (toolbarProvider.toolbar)
        val appBarConfiguration = toolbarProvider.appBarConfiguration

        if (toolbar == null)
            return

        if (appBarConfiguration != null) {
            NavigationUI.setupWithNavController(toolbar,
                NavHostFragment.findNavController(this), appBarConfiguration)
        } else {
            NavigationUI.setupWithNavController(toolbar,
                NavHostFragment.findNavController(this))
        }
        val nav = toolbar.getNavigationIcon()
        if (nav != null)
            nav.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.third),
                PorterDuff.Mode.SRC_ATOP
            )
        // Clearing the host's toolbar removes the listener and menu items an earlier screen
        // installed before the subclass adds its own.
        toolbar.setOnMenuItemClickListener(null)
        toolbar.menu?.clear()
        onToolbarReady(toolbar)
    }

    protected open fun onToolbarReady(toolbar: Toolbar) {}

    private fun initialize() {
        viewModel = createViewModel()
        viewModel.start()
        observeMessages()
        setupListeners()
    }

    protected abstract fun setupListeners()

    /**
     * Toolbar and view model setup run before super.onCreateView creates the list view, so
     * setupListeners runs while this fragment has no view yet and must not call requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (showToolbar)
            setupToolbar()
        initialize()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returns non-null or throws NullPointerException when no preference has the key, so a wrong
     * key fails at once; the dialogs opened below look up their preference through their target
     * fragment, which is this one.
     */
    override fun <T : Preference> findPreference(key: CharSequence): T {
        return super.findPreference(key)!!
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
         // Branches are tried in order, so a preference matching several listed types gets the
         // first matching dialog; each dialog receives only the key.
         val dialog: PreferenceDialogFragmentCompat? = when (preference) {
             is ThemedListPreference -> ThemedListPreferenceDialog.newInstance(preference.key)
             is ThemedMultiSelectListPreference -> ThemedMultiSelectPreferenceDialog.newInstance(preference.key)
             is EncryptionKeyPreference -> EncryptionKeyPreferenceDialog.newInstance(preference.key)
             is PasswordPreference -> PasswordPreferenceDialog.newInstance(preference.key)
             is DoubleRangePreference -> DoubleRangePreferenceDialog.newInstance(preference.key)
             is DoubleNumberPreference -> DoubleNumberPreferenceDialog.newInstance(preference.key)
             is FloatPreference -> FloatPreferenceDialog.newInstance(preference.key)
             is SliderPreference -> SliderPreferenceDialog.newInstance(preference.key)
             is NumberPreference -> NumberPreferenceDialog.newInstance(preference.key)
             is ThemedEditTextPreference -> EditTextPreferenceDialog.newInstance(preference.key)
             else -> {
                 null
             }
         }
         if (dialog != null) {
            // The show call below uses this same tag, so while a dialog opened here is still
            // showing, another tap does nothing instead of stacking a second dialog.
            if (parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragmentCompat.DIALOG") != null)
                return
            // The dialog finds its preference by key through this target fragment, so the target
            // is set before show.
            dialog.setTargetFragment(this, 0)
            dialog.show(parentFragmentManager, "androidx.preference.PreferenceFragmentCompat.DIALOG")
        } else {
            // Preference types not listed above get the library's default dialog handling.
            super.onDisplayPreferenceDialog(preference)
        }
    }
}
