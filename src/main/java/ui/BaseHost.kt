package ui

import androidx.appcompat.widget.Toolbar
import androidx.navigation.ui.AppBarConfiguration

/**
 * An activity that hosts the fragments' shared toolbar. BaseFragment and BasePreferenceFragment set
 * the toolbar up with the navigation controller; a null toolbar skips that setup, and a null
 * configuration uses the navigation graph's own.
 */
interface BaseHost {
    val toolbar: Toolbar?
    val appBarConfiguration: AppBarConfiguration?
}
