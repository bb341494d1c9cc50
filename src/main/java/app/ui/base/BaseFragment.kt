/*
 * Base for screens that inflate a view binding, optionally hook the host activity's toolbar into
 * navigation, then create and start a view model and show its messages as snackbars. Everything
 * runs from onCreateView in a fixed order: binding, toolbar, setupViews, then view model creation,
 * start, message observation and setupListeners.
 */
package app.ui.base

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBinding
import team.rapo.configurator.R
import ui.BaseHost
import com.google.android.material.snackbar.Snackbar

abstract class BaseFragment<VM : BaseViewModel, B : ViewBinding>(private val showToolbar: Boolean) : Fragment() {

    lateinit var viewModel: VM
    lateinit var binding: B

    protected abstract fun createViewModel(): VM
    protected abstract fun setupViews()

    protected fun isShowToolbar(): Boolean = showToolbar

    protected open fun observeMessages() {
        // Each event is marked consumed before its snackbar shows, so when the view is recreated
        // and the LiveData redelivers its last value, the old message is not shown again.
        viewModel.messages.observe(viewLifecycleOwner) { messageEvent ->
            if (!messageEvent.isConsumed) {
                messageEvent.markConsumed()
                Snackbar.make(requireView(), messageEvent.message, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private fun setupToolbar() {
        // The host activity must implement BaseHost or this cast throws. A null toolbar
        // skips all setup, including onToolbarReady.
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
        // Tinting comes after setupWithNavController because that call places the up icon; if the
        // toolbar has no navigation icon, nothing is tinted.
        val nav = toolbar.getNavigationIcon()
        if (nav != null)
            nav.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.third),
                PorterDuff.Mode.SRC_ATOP
            )
        // The toolbar comes from the host activity, so the listener and menu items left by an
        // earlier screen are dropped before onToolbarReady lets the subclass add its own.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        if (showToolbar)
            setupToolbar()
        // setupViews runs before initialize, so viewModel is not yet assigned here and reading it
        // inside setupViews throws; view model access belongs in setupListeners.
        setupViews()
        initialize()
        return binding.root
    }

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

}
