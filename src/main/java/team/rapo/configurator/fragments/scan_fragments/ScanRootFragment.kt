/*
 * Drives the scanning screen: a two-tab pager of connection methods, a toolbar menu, and dialogs
 * that follow a device connection from connecting through authorization and reading to navigation.
 * Connection events from ScanViewModel arrive in setupListeners, where each stage opens, retitles
 * or closes one of two reusable dialogs, asks for a password, or moves to another screen. Only one
 * of the status and progress dialogs is shown at a time, because showing one hides the other. The
 * progress dialog's bar is driven separately by scan status updates. An activity-scoped
 * NotificationVM supplies the count shown as a badge on the notifications menu item.
 */
package team.rapo.configurator.fragments.scan_fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import app.ble.ConnectionState
import app.sensors.MainPagerAdapter
import app.ui2.NavigationHelper

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentRootScanWrapperBinding

import team.rapo.configurator.activity.MainActivity
import team.rapo.configurator.fragments.scan_fragments.view_models.NotificationVM
import team.rapo.configurator.fragments.scan_fragments.view_models.ScanViewModel

import util.ErrorCodeFormatter

/**
 * Root screen of the scanning flow.
 * Displays tabs with devices that can be connected via Bluetooth or the web.
 */
@AndroidEntryPoint
class ScanRootFragment : HiltBaseFragment<ScanViewModel, FragmentRootScanWrapperBinding>(true) {

    /**
     * Indeterminate dialog for the connecting and authorization-wait stages, built once and
     * retitled on later stages.
     */
    private var statusDialog: MaterialDialog? = null
    /**
     * Determinate dialog for the identification and configuration-reading stages, also reused
     * across stages.
     */
    private var progressDialog: MaterialDialog? = null
    /**
     * Badge now attached to the notifications item, kept so the next count can detach it first.
     */
    private var notificationBadge: com.google.android.material.badge.BadgeDrawable? = null
    /**
     * Set in onToolbarReady, so that must run before discoveringLiveData first delivers a value,
     * or reading it throws.
     */
    private lateinit var updateMenuItem: MenuItem

    /**
     * The notification observer is registered before the fragment-scoped ScanViewModel is created
     * and returned.
     */
    override fun createViewModel(): ScanViewModel {
        observeNotifications()
        return ViewModelProvider(this)[ScanViewModel::class.java]
    }

    // The view model's one message (an IMEI of the wrong length) belongs to ImeiFormFragment's field.
    override fun observeMessages() {}

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRootScanWrapperBinding = FragmentRootScanWrapperBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // The child fragment manager and this fragment's lifecycle make the pager's pages belong
        // to this screen.
        binding.viewPager.adapter = MainPagerAdapter(childFragmentManager, lifecycle)
        // With autoRefresh false, the tabs are not rebuilt when the adapter's data changes.
        val mediator = com.google.android.material.tabs.TabLayoutMediator(binding.tabLayout, binding.viewPager, false) { tab, position ->
            configureTab(tab = tab, position = position)
        }

        // No tabs are created until the mediator is attached.
        mediator.attach()
    }

    override fun onToolbarReady(toolbar: Toolbar) {
        // The root scan screen has no up arrow.
        toolbar.setNavigationIcon(null)
        val menu = toolbar.menu
        // findItem runs after inflateMenu, so the update item exists in the toolbar's menu read on
        // the line above.
        toolbar.inflateMenu(team.rapo.configurator.R.menu.devices_list)
        updateMenuItem = menu.findItem(team.rapo.configurator.R.id.action_update)
        toolbar.setOnMenuItemClickListener { menuItem ->
            onToolbarItemClicked(menuItem = menuItem)
        }
    }

    override fun setupListeners() {
        // Refreshing is disabled while a discovery runs, so startScan is not called again
        // mid-scan.
        viewModel.discoveringLiveData.observe(viewLifecycleOwner) { isScanning ->
            updateMenuItem.isEnabled = !isScanning
        }

        // An event that came while this screen had no view (a link lost on another screen, which
        // MainActivity already handled) is marked handled, so the rebuilt view does not act on it.
        viewModel.eventsLive.value?.getHandledContent()
        viewModel.eventsLive.observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            // Marking the event handled before acting keeps a re-delivered value from replaying
            // the same stage.
            event.getHandledContent()
            when (event.getStage()) {
                ConnectionState.CONNECTING -> {
                    // A title resource of 0 tells showStatusDialog to use this literal title,
                    // formatted with the event code.
                    showStatusDialog(titleResId = 0, title = this@ScanRootFragment.getString(team.rapo.configurator.R.string.connecting, event.getCode()))
                }

                ConnectionState.AUTH_WAITING -> {
                    val title = team.rapo.configurator.R.string.con_stage_authorization_wait_message
                    // With a non-zero resource the string argument is ignored.
                    showStatusDialog(titleResId = title, title = "")
                }

                ConnectionState.AUTH_REQUESTED -> {
                    showLoginDialog()
                }

                ConnectionState.AUTH_COMPLETED -> {
                    Toast.makeText(
                        this@ScanRootFragment.requireContext(),
                        team.rapo.configurator.R.string.successful_authorization_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                ConnectionState.START_READING_STATE -> {
                    showProgressDialog(titleResId = team.rapo.configurator.R.string.device_identification_title)
                }

                ConnectionState.START_READING_CONFIGS -> {
                    showProgressDialog(titleResId = team.rapo.configurator.R.string.reading_configuration_title)
                }

                // Both dialogs close before leaving. An event code of 33 leads to the commands
                // screen, and any other code leads to monitoring.
                ConnectionState.DEVICE_PREPARED -> {
                    dismissDialogs()

                    val devType = event.getCode()
                    NavigationHelper.navigate(
                        this,
                        if (devType == 33) {
                            team.rapo.configurator.R.id.action_scanRootFragment_to_commandsFragment
                        } else {
                            team.rapo.configurator.R.id.action_scanRootFragment_to_monitoringRootFragment
                        }
                    )
                }

                ConnectionState.FAILED_TO_READ_STATE_OR_CONFIGS -> {
                    dismissDialogs()
                    showConnectionError(conErrCode = event.getCode(), err = event.getError())
                }

                // An event code of 9 only closes the dialogs; every other code also opens the
                // error screen.
                ConnectionState.DISCONNECTED -> {
                    dismissDialogs()
                    val devType = event.getCode()
                    if (devType != 9) {
                        showConnectionError(conErrCode = event.getCode(), err = event.getError())
                    }
                }

                else -> {
                }
            }
        }

        // Updates only touch an existing progress dialog. A status of 0 starts a run: with a total
        // of 5, max becomes 5 and progress 0. Each non-zero status then adds one, so five more
        // results fill the bar.
        viewModel.scanStatusLive.observe(viewLifecycleOwner) { scanResult ->
            progressDialog?.let { dialog ->
                if (scanResult.getStatus() == 0) {
                    dialog.setMaxProgress(scanResult.getTotal())
                    dialog.setProgress(0)
                } else {
                    dialog.incrementProgress(1)
                }
            }
        }
    }

    /**
     * Only positions 0 and 1 get a label and icon; any other position is left blank.
     */
    private fun configureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.setText("BLUETOOTH")
                tab.setIcon(team.rapo.configurator.R.drawable.ic_bluetooth)
            }

            1 -> {
                tab.setText(team.rapo.configurator.R.string.connection_way_web)
                tab.setIcon(team.rapo.configurator.R.drawable.ic_server)
            }
        }
    }

    /**
     * Returns true for every item, including unmatched ids, so each click counts as consumed.
     */
    private fun onToolbarItemClicked(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            team.rapo.configurator.R.id.action_update -> {
                viewModel.startScan()
            }

            team.rapo.configurator.R.id.action_notifications -> {
                NavigationHelper.navigate(
                    this,
                    team.rapo.configurator.R.id.action_scanRootFragment_to_notificationsFragment
                )
            }

            team.rapo.configurator.R.id.action_app_settings -> {
                NavigationHelper.navigate(
                    this,
                    team.rapo.configurator.R.id.action_scanRootFragment_to_nav_graph_app_settings
                )
            }
        }
        return true
    }

    /**
     * The previous badge is always detached. A new one is attached only for a positive count: 3
     * shows a badge reading 3, while 0 leaves the item without a badge.
     */
    private fun showBadge(toolbar: Toolbar?, itemId: Int, count: Int) {
        notificationBadge?.let {
            // Posted like the attach, so that it runs after an attach still pending.
            val bar = toolbar!!
            bar.post { com.google.android.material.badge.BadgeUtils.detachBadgeDrawable(it, bar, itemId) }
        }
        notificationBadge = null
        if (count > 0) {
            val badgeDrawable1 = com.google.android.material.badge.BadgeDrawable.create(requireContext())
            badgeDrawable1.setNumber(count)
            com.google.android.material.badge.BadgeUtils.attachBadgeDrawable(badgeDrawable1, toolbar!!, itemId)
            notificationBadge = badgeDrawable1
        }
    }

    /**
     * The error screen receives the connection code and a formatted read error. A missing
     * throwable or message becomes N/A before formatting.
     */
    private fun showConnectionError(conErrCode: Int, err: Throwable?) {
        val b = Bundle()
        b.putInt("CON_ERR_CODE", conErrCode)
        val readErrCode = err?.message ?: "N/A"
        b.putString("READ_ERR_CODE", ErrorCodeFormatter.format(readErrCode))
        NavigationHelper.navigate(
            this,
            team.rapo.configurator.R.id.connectionErrorFragment,
            b
        )
    }

    /**
     * The first call builds a non-cancelable spinner dialog whose cancel button disconnects. Later
     * calls just retitle it. Either way the progress dialog is hidden and this one is shown if it
     * is not already visible.
     */
    private fun showStatusDialog(titleResId: Int, title: String) {
        statusDialog?.let { dialog ->
            if (titleResId == 0) {
                dialog.setTitle(title)
            } else {
                dialog.setTitle(titleResId)
            }
        } ?: run {
            val b = MaterialDialog.Builder(requireContext())
                .progress(true, 50)
                .progressIndeterminateStyle(true)
                .negativeText(team.rapo.configurator.R.string.cancel)
                .onNegative { dialog, which -> onStatusDialogCancel(dialog = dialog, which = which) }
                .cancelable(false)
            statusDialog = if (titleResId == 0) {
                b.title(title).build()
            } else {
                b.title(titleResId).build()
            }
        }
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        statusDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Cancelling while connecting or waiting for authorization drops the connection.
     */
    private fun onStatusDialogCancel(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        viewModel.disconnect()
    }

    /**
     * The initial max of 50 holds until a scan status of 0 resets it to that run's total.
     */
    private fun showProgressDialog(titleResId: Int) {
        if (progressDialog == null) {
            progressDialog = MaterialDialog.Builder(requireContext())
                .progress(false, 50)
                .title(titleResId)
                .cancelable(false)
                .build()
        } else {
            progressDialog?.setTitle(titleResId)
        }
        statusDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        // Showing this dialog after hiding the status dialog keeps only one visible.
        progressDialog?.let {
            if (!it.isShowing) it.show()
        }
    }

    /**
     * Both stage dialogs are closed first. With autoDismiss off, a rejected password keeps the
     * dialog open, so each handler dismisses it itself. The monitoring button is wired to
     * onAuthDialogCancel and the cancel button to onAuthDialogNeutral. Focus goes to the password
     * field.
     */
    private fun showLoginDialog() {
        dismissDialogs()
        val mdb = MaterialDialog.Builder(requireContext())
            .title(team.rapo.configurator.R.string.login)
            .input(getString(team.rapo.configurator.R.string.password_title), null, false) { dialog, text ->
                onPasswordEntered(dialog, text)
            }.inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .content(team.rapo.configurator.R.string.auth_message_content)
            .positiveText(team.rapo.configurator.R.string.enter)
            .negativeText(team.rapo.configurator.R.string.cancel)
            .neutralText(team.rapo.configurator.R.string.monitoring)
            .neutralColorRes(team.rapo.configurator.R.color.navy_gray)
            .negativeColorRes(team.rapo.configurator.R.color.navy_gray)
            .onNeutral { dialog: MaterialDialog, which: DialogAction -> onAuthDialogCancel(dialog, which) }
            .onNegative { dialog: MaterialDialog, which: DialogAction ->
                onAuthDialogNeutral(dialog, which)
            }
            .autoDismiss(false)
            .cancelable(false).show()
            .inputEditText
        mdb?.requestFocus()
    }

    /**
     * A valid entry closes the dialog and sends the text. An invalid one sets an error on the
     * field and leaves the dialog up for another try.
     */
    private fun onPasswordEntered(dialog: MaterialDialog, input: CharSequence) {
        val text = input.toString()
        val isValidCredential = viewModel.isValidCredential(text)
        if (isValidCredential) {
            dialog.dismiss()
            viewModel.sendMessage(text)
        } else {
            val errorView = dialog.inputEditText
            errorView?.error = getString(team.rapo.configurator.R.string.wrong_symbols)
        }
    }

    /**
     * Reached from the monitoring button; sends the literal -1 in place of a password while
     * keeping the connection.
     */
    private fun onAuthDialogCancel(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        viewModel.sendMessage("-1")
    }

    /**
     * Reached from the cancel button; ends the connection instead of answering.
     */
    private fun onAuthDialogNeutral(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        viewModel.disconnect()
    }

    /**
     * Dialogs are only hidden, not cleared, so later stages reuse and retitle them.
     */
    private fun dismissDialogs() {
        statusDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * The NotificationVM belongs to the activity, so it is shared beyond this fragment. start is
     * called each time this screen creates its view model.
     */
    private fun observeNotifications() {
        val parentViewModel =
            ViewModelProvider(requireActivity()).get(NotificationVM::class.java)
        parentViewModel.start()
        parentViewModel.notificationCount.observe(viewLifecycleOwner) { count ->
            val activity = requireActivity() as MainActivity
            val toolbar = activity.toolbar

            // Any exception while badging the activity toolbar is discarded, so the observer goes
            // on receiving counts.
            runCatching {
                showBadge(
                    toolbar,
                    team.rapo.configurator.R.id.action_notifications,
                    count
                )
            }
        }
    }
}
