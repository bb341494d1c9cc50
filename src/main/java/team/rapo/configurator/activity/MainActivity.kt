/*
 * This activity hosts the navigation graph and drawer, listens to two injected Bluetooth
 * connection hosts, and reacts to their state changes by toggling drawer items or changing
 * screens. onCreate sets up navigation first. It then registers itself as an observer on both
 * hosts and builds the requirement resolvers, handing them to reqDispatcher before checkDebugMode
 * queries it. Activity and permission results are passed to each resolver in list order. The
 * active host is the RC host while it reports connected, otherwise the conf host. Start and stop
 * log analytics events, and pause and resume keep NavigationHelper's background flag current.
 */
package team.rapo.configurator.activity

import resolver.ApiLevel31Resolver
import resolver.BluetoothPermissionResolver
import resolver.LegacyBluetoothResolver
import resolver.LocationPermissionResolver
import resolver.NotificationPermissionResolver
import resolver.RequirementResolver
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import app.binding.ActivityMainBinding
import app.btconnection.BtConnectionHost
import app.ble.ConnectionState
import app.ble.ConnectionStateListener
import app.ui.InAppUpdateManager
import ui.BaseHost
import app.ui.base.PermissionRequester
import app.ui2.NavigationHelper
import app.ui2.SnackbarUtils
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import logging.DeviceLog
import javax.inject.Inject
import team.rapo.configurator.R
import app.requirement.core.ActivityViewHolder

class MainActivity : BaseMainActivity(), ConnectionStateListener, BaseHost {

    private lateinit var binding: ActivityMainBinding
    private lateinit var analytics: FirebaseAnalytics
    private var navController: NavHostController? = null
    @Inject
    lateinit var admRcDevDispatcher: BtConnectionHost
    @Inject
    lateinit var admConfDevDispatcher: BtConnectionHost
    /**
     * Null until updateActiveDispatcher first runs; it is recomputed before each use rather than
     * trusted from an earlier call.
     */
    private var activeDispatcher: BtConnectionHost? = null
    @Inject
    lateinit var reqDispatcher: ActivityViewHolder


    /**
     * Assigned in onCreate; the result callbacks below read it, so they rely on onCreate having
     * run.
     */
    private lateinit var requirementResolverList: List<RequirementResolver>

    /**
     * Builds a new configuration on every access. The three listed destinations are top-level, so
     * the toolbar shows the drawer icon there instead of Up. It reads binding, so it only works
     * after onCreate inflates the layout.
     */
    public override val appBarConfiguration: AppBarConfiguration
        get() {
            return AppBarConfiguration.Builder(
                R.id.monitoringRootFragment,
                R.id.rootSettingsFragment,
                R.id.commandsFragment
            )
                .setDrawerLayout(binding.drawerLayout)
                .build()
        }

    private fun setUpNavigationListener(navView: NavigationView) {
        navView.setNavigationItemSelectedListener { i -> handleNavigationItem(i) }
    }

    private fun handleNavigationItem(i: MenuItem): Boolean {
        with(i) {
            // Returning false for the destination already shown rejects the selection and leaves
            // the drawer open.
            val d = navController!!.currentDestination
            if (d != null && itemId == d.id) {
                return false
            }

            if (itemId == R.id.disconnectDeviceDialog) {
                showDisconnectDialog()
            } else {
                // If the destination is already on the back stack, pop back to it and keep it,
                // which avoids stacking a second copy. getBackStackEntry throws
                // IllegalArgumentException when it is absent, and that case navigates to it fresh.
                try {
                    val navBackStackEntry = navController!!.getBackStackEntry(itemId)
                    NavigationHelper.popBackStackTo(navController, navBackStackEntry.destination.id, false)
                } catch (_: IllegalArgumentException) {
                    NavigationHelper.navigate(navController, itemId)
                }
            }
        }
        binding.drawerLayout.closeDrawer(Gravity.START)
        return true
    }

    private fun setUpNavController() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        navController = navHostFragment!!.navController as NavHostController
        // The toolbar is tied to appBarConfiguration, so binding must be set before this runs.
        NavigationUI.setupWithNavController(binding.toolbar.root, navController!!, appBarConfiguration)
        NavigationUI.setupWithNavController(binding.navView, navController!!)
    }

    private fun initRequirementResolvers() {
        requirementResolverList =   createRequirementResolvers()
        reqDispatcher.setResolvers(requirementResolverList)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, because the nav host fragment is looked up by id in the
        // inflated layout.
        setUpNavController()

        setUpNavigationListener(binding.navView)


        // Both hosts report to this activity; the matching removal is in onDestroy.
        admConfDevDispatcher.addObserver(this)
        admRcDevDispatcher.addObserver(this)

        initRequirementResolvers()

        checkDebugMode()

        requestNotificationPermission()

        analytics = FirebaseAnalytics.getInstance(this)

        InAppUpdateManager(this)
    }




    private fun updateActiveDispatcher() {
        // If neither host is connected, the conf host is chosen anyway.
        activeDispatcher =
            if (admRcDevDispatcher.isConnected) admRcDevDispatcher
            else admConfDevDispatcher
    }

    /**
     * confStage receives the Int that onConnectionStateChanged calls isAuthenticated. A value of
     * 33 hides monitoring and settings and leaves the actions item as it was. Any other value
     * shows monitoring and shows settings and actions only if statusSource reports authenticated;
     * a null host or source counts as false. For example, stage 0 with an authenticated source
     * shows all three items.
     */
    private fun updateMenuVisibility(confStage: Int) {
        updateActiveDispatcher()

        val menu = binding.navView.menu

        val monitoringItem = menu.findItem(R.id.monitoringRootFragment)
        val settingsItem = menu.findItem(R.id.rootSettingsFragment)
        val actionsItem = menu.findItem(R.id.commandsFragment)

        if (confStage == 33) {
            monitoringItem.isVisible = false
            settingsItem.isVisible = false

        } else {
            monitoringItem.isVisible = true
            settingsItem.isVisible = activeDispatcher?.statusSource?.isAuthenticated() ?: false
            actionsItem.isVisible = activeDispatcher?.statusSource?.isAuthenticated() ?: false
        }



    }


    fun showDisconnectDialog() {

        // The dialog cannot be dismissed by tapping outside it. Yes recomputes the active host
        // before disconnecting it, then returns to the start destination.
        PermissionRequester(this)
            .setTitle(R.string.disconnecting, R.drawable.ic_disconnect)
            .setMessage(R.string.disconnect_question)
            .setPositiveButton(R.string.yes) {  i, _ ->
                with(i) {
                    dismiss()
                    updateActiveDispatcher()
                    activeDispatcher!!.disconnect()
                    NavigationHelper.popBackStackToStart(navController)
                }
            }
            .setNegativeButton(R.string.cancel) {i,_ ->
                i.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * If touched on EditText lose focus on it cause keyboard to hide.
     * It is not any onTouch event on EditText, but rather that click above or below it
     * while focused on it
     * @param ev motion event
     * @return result of the default touch dispatch
     */
    @SuppressLint("ClickableViewAccessibility") //Touch is required to hide keyboard
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and only the vertical position matters. For an EditText
        // spanning y 400 to 480, a touch at 300 or exactly 400 clears focus and hides the
        // keyboard, while a touch at 450 keeps it.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            var foc = currentFocus
            if (foc is EditText) {
                val rect = Rect()
                foc.getGlobalVisibleRect(rect)
                val y = ev.rawY.toInt()
                if (rect.top >= y || rect.bottom <= y) {
                    foc = foc as View
                    foc.clearFocus()
                    val imm = getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(foc.getWindowToken(), 0)
                }
            }
        }

        // The event is always passed on, so normal touch handling still happens after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every resolver sees every result, so each one must ignore request codes that are not its
        // own.
        for (resolver in requirementResolverList)
            resolver.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (resolver in requirementResolverList)
            resolver.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    private fun checkDebugMode() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(
            baseContext
        )

        // Debug logging is only switched on when both this preference and requirement 16 hold;
        // nothing here switches it off.
        val isDebugMode = prefs.getBoolean(getString(R.string.debug_mode_key), false)

        val hasStoragePermission = reqDispatcher.isMet(16)

        if (isDebugMode && hasStoragePermission) {
            DeviceLog.enableDebugLogging()
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is only a runtime permission from API 33, so older devices skip the
        // request.
        if(Build.VERSION.SDK_INT < 33) return
        val prefs = PreferenceManager.getDefaultSharedPreferences(
            baseContext
        )

        val reqPerm = prefs.getBoolean(
            getString(R.string.neo_notification_request_key), true)
        val havePerm = if (
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager. PERMISSION_GRANTED ) true else false

        // The preference is written as false before requesting, so the prompt is shown at most
        // once even if the user denies it. Its result with code 2233 arrives in
        // onRequestPermissionsResult and goes to the resolvers.
        if(reqPerm && !havePerm) {
            val editor = prefs.edit()
            editor.putBoolean(getString(
                R.string.neo_notification_request_key), false
            )
            editor.apply()
            val perms: Array<String> = arrayOf(
                Manifest.permission.POST_NOTIFICATIONS
            )
            requestPermissions(perms, 2233)
        }
    }

    private fun createRequirementResolvers(): List<RequirementResolver> {
        val resolveList = ArrayList<RequirementResolver>()
        // API 31 and above uses one combined resolver, while older versions use three. The
        // notification resolver is added in both cases, so the list holds 2 or 4 entries.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) resolveList.add(ApiLevel31Resolver(this))
        else  {
            resolveList.add(LocationPermissionResolver(this))
            resolveList.add(BluetoothPermissionResolver(this))
            resolveList.add(LegacyBluetoothResolver(this))
        }

        resolveList.add(NotificationPermissionResolver(this))

        return resolveList

    }

    override fun onConnectionStateChanged(connectionStage: ConnectionState, isAuthenticated: Int, exception: Throwable?) {
        // The Int argument means different things per state: the menu stage when prepared, the
        // error code when disconnected, and the reboot outcome during reset.
        when(connectionStage) {
            ConnectionState.DEVICE_PREPARED -> {
                updateActiveDispatcher()
                updateMenuVisibility(isAuthenticated)
            }
            ConnectionState.DISCONNECTED -> {
                with(navController!!.currentDestination) {
                    // No redirect happens on screens that do not need a connection, or when the
                    // error screen is already shown, so error screens do not stack.
                    if(this != null
                        && this.id != R.id.scanRootFragment
                        && this.id != R.id.appSettingsFragment
                        && this.id != R.id.notificationsFragment
                        && this.id != R.id.btUpdateProgressFragment
                        && this.id != R.id.connectionErrorFragment
                    ) {
                        val bundle = Bundle()
                        bundle.putInt("CON_ERR_CODE", isAuthenticated)
                        // With no exception or a null message, the error screen receives "N/A".
                        bundle.putString("READ_ERR_CODE", exception?.message ?: "N/A")
                        NavigationHelper.navigate(navController, R.id.connectionErrorFragment, bundle)
                    }
                }
            }
            ConnectionState.REBOOT_RESET_IN_PROGRESS ->
                if(isAuthenticated == 0) {
                    NavigationHelper.popBackStackToStart(navController)
                    SnackbarUtils.showSnackbar(
                        R.string.device_will_be_rebooted,
                        binding.root
                    )
                }
                else SnackbarUtils.showSnackbar(
                    R.string.error_title,
                    binding.root
                )
            else -> return
        }
    }

    override fun onResume() {
        super.onResume()
        // NavigationHelper's in-background flag is true between onPause and the next onResume.
        NavigationHelper.setInBackground(false)
    }

    override fun onPause() {
        super.onPause()
        // NavigationHelper's background flag is set here and cleared again in onResume.
        NavigationHelper.setInBackground(true)
    }

    override fun onStart() {
        super.onStart()

        with(Bundle(1)) {
            // The timestamp is milliseconds since the epoch, stored as a string.
            putString("AppOnStart", "${System.currentTimeMillis()}")
            analytics.logEvent("level_start", this)
        }
    }

    override fun onStop() {
        super.onStop()

        with(Bundle(1)) {
            putString("AppOnStop", "${System.currentTimeMillis()}")
            analytics.logEvent("level_end", this)
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolbar.root

    override fun onDestroy() {
        super.onDestroy()
        // Removing the observers from both hosts stops them calling back into this destroyed
        // instance.
        DeviceLog.unregister(this)
        admConfDevDispatcher.removeObserver(this)
        admRcDevDispatcher.removeObserver(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes the new intent to navigation, which opens the matching deep-link destination if
        // there is one.
        navController?.handleDeepLink(intent)
    }

}
