package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.SensorBaseAdapter;

import app.ui.base.BaseFragment;
import app.ui.base.PermissionRequester;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.CellValueItemsBinding;

import ui.feedback.TextInputErrorsKt;

import java.util.List;
import java.util.Objects;

import device.sensor.Device;

import team.rapo.configurator.R;

/**
 * Abstract base fragment that lists cell items in a RecyclerView with optional
 * multi-selection. Adds a Toolbar with "clear selection" and "delete" actions
 * and a submit button for the entered address.
 */
public abstract class CellSelectionFragment<VM extends CellValueVM> extends BaseFragment<VM, CellValueItemsBinding> {

    /** Adapter displaying the list of sensors in their cells. */
    protected SensorBaseAdapter adapter;

    /** Toolbar shown at the top of the fragment. */
    protected Toolbar toolbar;

    /** "Clear selection" menu item in the toolbar. */
    protected MenuItem clearSelectionItem;

    /** Tracks which sensors are currently selected in the RecyclerView. */
    private SelectionTracker selectionTracker;
    /**
     * Fixed at construction. When false, no tracker is fetched and no observer is attached, so
     * getSelectionTracker() stays null.
     */
    private final boolean selectionEnabled;

    /**
     * Creates the fragment; {@code selectionEnabled} turns on multi-selection of the list items.
     */
    public CellSelectionFragment(boolean selectionEnabled, boolean hasSubtitle) {
        super(hasSubtitle);
        this.selectionEnabled = selectionEnabled;
    }

    @Override
    protected CellValueItemsBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return CellValueItemsBinding.inflate(inflater, container, false);
    }

    /**
     * Enables or disables the "Submit" button.
     */
    protected final void setSubmitEnabled(boolean enabled) {
        getBinding().enterAddressButton.setEnabled(enabled);
        getBinding().enterAddressButton.setClickable(enabled);
    }

    /**
     * Sets up the click listener of the "enterAddressButton".
     */
    @Override
    protected void setupListeners() {
        getBinding().enterAddressButton.setOnClickListener(view -> onSubmitClick(CellSelectionFragment.this, view));
    }

    /**
     * Displays a short Snackbar message.
     */
    protected final void showSnackbar(@StringRes int resourceId) {
        Snackbar.make(getBinding().getRoot(), resourceId, Snackbar.LENGTH_SHORT).show();
    }

    protected abstract void initData();

    protected abstract void setupContent();

    /**
     * Stores the toolbar, inflates its menu and handles its item clicks.
     */
    @Override
    protected void onToolbarReady(@NonNull Toolbar toolbar) {
        setToolbar(toolbar);
        // Toolbar.getMenu() returns the same Menu that inflateMenu fills, so taking it before
        // inflating still lets findItem see the inflated items.
        Menu menu = toolbar.getMenu();
        toolbar.inflateMenu(R.menu.cell_items_menu);
        clearSelectionItem = menu.findItem(R.id.action_clear_selection);
        toolbar.setOnMenuItemClickListener(item -> handleMenuItemClick(CellSelectionFragment.this, item));
    }





    /**
     * Configures the RecyclerView with a linear layout, item animations, and adapter.
     * Also attaches a SelectionTracker observer to monitor selection changes.
     */
    @Override
    protected void setupViews() {
        // Order matters: one of these must assign the adapter through setAdapter before
        // getAdapter() is used below, and listeners are bound after content and data exist.
        setupContent();
        initData();
        setupListeners();
        getBinding().flsListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(300);
        defaultItemAnimator.setRemoveDuration(300);
        // Without change animations, an updated item is rebound in place rather than cross-faded.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        getBinding().flsListRecycler.setAdapter(getAdapter());
        getBinding().flsListRecycler.setItemAnimator(defaultItemAnimator);
        // Without selection the toolbar keeps its default color, and the clear item keeps its
        // menu-defined visibility.
        if (!selectionEnabled) return;
        selectionTracker = getAdapter().getSelectionTracker();
        if (selectionTracker == null) return;
        selectionTracker.addObserver(new SelectionTracker.SelectionObserver<String>() {
            @Override
            public void onItemStateChanged(@NonNull String key, boolean selected) {
                super.onItemStateChanged(key, selected);
                // The toolbar is refreshed only at selection sizes 0 or 1, where it can switch
                // between empty and non-empty. Select A (1) turns it green, select B (2) is
                // skipped, deselect B (1) stays green, and deselect A (0) turns it blue and hides
                // the clear item.
                if (selectionTracker.getSelection().size() < 2) {
                    updateTracker();
                    updateToolbarColor();
                }
            }
            private void updateTracker() {
                boolean selectionActive = selectionTracker.hasSelection();
                getClearSelectionItem().setVisible(selectionActive);
            }
            private void updateToolbarColor() {
                boolean selectionActive = selectionTracker.hasSelection();
                getToolbar().setBackgroundColor(ContextCompat.getColor(requireContext(),
                        selectionActive ? R.color.colorNeoGreen : R.color.colorNeoBlue));
            }
        });
    }

    /**
     * Observes error messages. If an error is not yet consumed, it is marked as consumed
     * and displayed under the address layout. Also re-enables the Submit button
     * if the validity flag of the ViewModel is false.
     */
    @Override
    protected void observeMessages() {
        observeErrors();
        observeViewModel();
    }

    protected void observeErrors() {
        getViewModel().getMessages().observe(getViewLifecycleOwner(), errorMessage -> {
            // The consumed flag makes each error appear once, even when a new view re-subscribes
            // and LiveData redelivers the last value.
            if (!errorMessage.isConsumed()) {
                errorMessage.markConsumed();
                TextInputLayout etFlsLay = getBinding().flsAddressLayout;
                String message = errorMessage.getMessage();
                TextInputErrorsKt.setShortError(etFlsLay, message);
            }
            // This runs for consumed errors too. Submit is re-enabled only when validity is
            // explicitly false; a null value leaves it as it is.
            if (Objects.equals(getViewModel().getValidity().getValue(), false)) setSubmitEnabled(true);
        });
    }

    /**
     * Observes the validity flag of the ViewModel: while it is set, the Submit button,
     * the auto setting button and the nearby search switch are disabled.
     * Also subscribes the ViewModel to the fragment's Lifecycle and observes the cell data.
     */
    protected void observeViewModel() {
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        /**
         * subscribe viewmodel as observer
         */
        Lifecycle lifecycle = getLifecycle();
        // Registered on the fragment's lifecycle, not the view's, so it survives view recreation.
        // Re-adding the same observer has no effect. The ViewModel must implement
        // LifecycleObserver, or this cast throws.
        lifecycle.addObserver((LifecycleObserver) getViewModel());
        /**
         * validity observer
         */
        getViewModel().getValidity().observe(viewLifecycleOwner, validityFlag -> {
            // A true flag disables all three input controls, and false enables them again.
            setSubmitEnabled(!(Boolean) validityFlag);
            getBinding().autoSettingButton.setEnabled(!(Boolean) validityFlag);
            getBinding().searchNearbySwitch.setEnabled(!(Boolean) validityFlag);
        });
        /**
         * cells observer
         */
        getViewModel().getCellData().observe(viewLifecycleOwner, items -> getAdapter().submitList((List) items));
    }

    /**
     * Resets the toolbar color when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // This always resets to blue on resume, even if a selection still exists.
        getToolbar().setBackgroundColor(ContextCompat.getColor(requireContext(),
                R.color.colorNeoBlue));
    }

    // getters & setters ////////////////////////////////

    protected final SelectionTracker getSelectionTracker() {
        return selectionTracker;
    }

    protected final SensorBaseAdapter getAdapter() {
        return adapter;
    }

    protected final void setAdapter(SensorBaseAdapter adapter) {
        this.adapter = adapter;
    }

    protected final Toolbar getToolbar() {
        return toolbar;
    }

    protected final void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    protected final void setClearSelectionItem(MenuItem clearSelectionItem) {
        this.clearSelectionItem = clearSelectionItem;
    }

    protected final MenuItem getClearSelectionItem() {
        return clearSelectionItem;
    }

    private static boolean handleMenuItemClick(CellSelectionFragment fragment, MenuItem item) {

        final int itemId = item.getItemId();
        if (itemId == R.id.action_clear_selection) {
            // The click is consumed even when there is nothing to clear.
            if (fragment.selectionTracker != null && fragment.selectionTracker.hasSelection()) {
                fragment.selectionTracker.clearSelection();
            }
            return true;
        }

        // Returning false passes unknown items on to other handlers.
        if (itemId != R.id.action_delete) return false;
        {
            @StringRes final int messageId;
            MaterialAlertDialogBuilder dialogBuilder = new PermissionRequester(fragment.requireContext())
                    .setTitle(R.string.deleting_title, R.drawable.ic_delete);
            // The message is chosen when the dialog is built. The positive button checks the
            // selection again at click time, so the two can differ.
            if (fragment.selectionTracker != null && fragment.selectionTracker.hasSelection()) {
                messageId = R.string.ask_deleting_selected_elements;
            } else {
                messageId = R.string.ask_deleting_all_fls;
            }
            dialogBuilder.setMessage(messageId)
                    .setPositiveButton(R.string.remove1, (dialog, which) -> {
                        dialog.dismiss();
                        if (fragment.selectionTracker != null && fragment.selectionTracker.hasSelection()) {
                            Selection selection = fragment.selectionTracker.getSelection();
                            // The array has one slot per selected key. A key with no matching
                            // device leaves its slot at 0.
                            int[] ids = new int[selection.size()];
                            int i = 0;
                            for (Object idKey : selection) {
                                Device sensor = (Device) fragment.getAdapter().getDevice((String) idKey);
                                if (sensor != null) {
                                    ids[i] = sensor.getId();
                                }
                                i++;
                            }
                            ((CellValueVM) fragment.getViewModel()).applyValues(ids);
                            // Clearing after handing over the ids drops the size to 0, and the
                            // selection observer then resets the toolbar and hides the clear item.
                            fragment.selectionTracker.clearSelection();
                        } else {
                            ((CellValueVM) fragment.getViewModel()).refresh();
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
            return true;
        }
    }

    /**
     * Disables the Submit button and passes the entered sensor address to the ViewModel.
     */
    private static void onSubmitClick(CellSelectionFragment fragment, View v) {
        // Disabled before sending so repeated taps do not resend. It comes back on when validity
        // turns false.
        fragment.setSubmitEnabled(false);
        String sensorAddress = String.valueOf(((CellValueItemsBinding) fragment.getBinding()).flsAddressEditText.getText());
        ((CellValueVM) fragment.getViewModel()).applyValue(sensorAddress);
    }
}
