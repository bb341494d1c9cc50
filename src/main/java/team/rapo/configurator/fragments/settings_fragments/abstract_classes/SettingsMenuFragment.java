/*
 * Generic base for binding-based settings screens that adds a save, undo and reload toolbar menu
 * and shows the view model's command progress in a modal dialog. onToolbarReady inflates the menu,
 * keeps the save and undo items and sends clicks to the view model commands. setupListeners only
 * runs observeViewModel, which subscribes to the progress and busy LiveData with the view
 * lifecycle owner. The progress handler builds the dialog on first use, and onDestroyView
 * dismisses it. The busy handler reads the stored items, so it throws if a value arrives before
 * onToolbarReady.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.viewbinding.ViewBinding;

import app.ui.base.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import settings.ProgressState;

import team.rapo.configurator.R;

public abstract class SettingsMenuFragment<VM extends TerminalViewModel, B extends ViewBinding> extends BaseFragment<VM, B> {

    /**
     * Null until the first progress event builds it, which is why onDestroyView checks it first;
     * after that the same instance is reused.
     */
    private MaterialDialog progressDialog;
    /**
     * Stored by onToolbarReady; the busy handler throws UninitializedPropertyAccessException while
     * this or undoItem is unset.
     */
    private MenuItem saveItem;
    private MenuItem undoItem;

    public SettingsMenuFragment(boolean preserveFullscreenState) {
        super(preserveFullscreenState);
    }

    /**
     * Reload maps to runCommands, undo to cancelCommands and save to saveCommands. Only these
     * three ids return true; any other returns false so the toolbar treats the click as unhandled.
     */
    private static final boolean handleMenuItem(SettingsMenuFragment settingsMenuFragment, MenuItem item) {
        Intrinsics.checkNotNullParameter(settingsMenuFragment, "this$0");
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == R.id.action_reload) {
            ((TerminalViewModel) settingsMenuFragment.getViewModel()).runCommands();
        } else if (itemId == R.id.action_undo) {
            ((TerminalViewModel) settingsMenuFragment.getViewModel()).cancelCommands();
        } else if (itemId == R.id.action_save) {
            ((TerminalViewModel) settingsMenuFragment.getViewModel()).saveCommands();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");

        // The menu is read before inflation, and inflateMenu fills this same Menu object, so the
        // lookups below find the new items.
        Menu menu = toolbar.getMenu();
        toolbar.inflateMenu(R.menu.settings_menu);

        // settings_menu has to define action_save and action_undo, or the null checks that follow
        // throw.
        MenuItem menuItemSave = menu.findItem(R.id.action_save);
        Intrinsics.checkNotNullExpressionValue(menuItemSave, "findItem(...)");
        this.saveItem = menuItemSave;
        MenuItem menuItemUndo = menu.findItem(R.id.action_undo);
        Intrinsics.checkNotNullExpressionValue(menuItemUndo, "findItem(...)");
        this.undoItem = menuItemUndo;

        SettingsMenuFragment settingsMenuFragment = this;

        // Each click goes to handleMenuItem with this fragment, and its result tells the toolbar
        // whether the click was consumed.
        Toolbar.OnMenuItemClickListener listener = item -> handleMenuItem(settingsMenuFragment, item);
        toolbar.setOnMenuItemClickListener(listener);

    }

    @Override
    protected void setupListeners() {
        // The observer subscription in observeViewModel is the whole listener setup of these
        // screens.
        observeViewModel();
    }

    /**
     * The observe hook of the binding screens: runs once the view model exists. Subclasses call
     * super first.
     */
    protected void observeViewModel() {

        // Binding to the view lifecycle owner drops the observers when the view is destroyed, so
        // recreated views do not add duplicate subscriptions.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "getViewLifecycleOwner(...)");

        LiveData progress = getViewModel().getProgress();
        final class ProgressHandler extends Lambda implements Function1 {
            ProgressHandler() {
                super(1);
            }

            /**
             * Runs one second after a command error to close the dialog; the argument is only
             * null-checked, and the dialog belongs to the enclosing fragment.
             */
            private  final void dismissLater(SettingsMenuFragment fragment) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MaterialDialog dialog = SettingsMenuFragment.this.progressDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
            }

            public final void handleProgress(ProgressState progressState) {
                Intrinsics.checkNotNullParameter(progressState, "progressState");
                // Built once with a non-cancellable dialog and a determinate bar whose maximum
                // starts at 50.
                if (SettingsMenuFragment.this.progressDialog == null) {
                    SettingsMenuFragment.this.progressDialog = new MaterialDialog.Builder(SettingsMenuFragment.this.requireContext())
                            .title(R.string.reading_configuration_title)
                            .progress(false, 50)
                            .cancelable(false)
                            .build();
                }
                // State 0 sets the message and shows the dialog, 3 dismisses it, and 4 shows the
                // command error and closes it after one second. Any other state calls incrementProgress(1).
                switch (progressState.getState()) {
                    case 0:
                        MaterialDialog dialog = SettingsMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog);
                        // The message value replaces the maximum and the bar restarts at 0; for
                        // example, a message of 4 lets four later default states fill the bar.
                        dialog.setMaxProgress(progressState.getMessage());
                        MaterialDialog dialog2 = SettingsMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog2);
                        dialog2.setProgress(0);
                        MaterialDialog dialog3 = SettingsMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog3);
                        dialog3.show();
                        return;
                    case 3:
                        MaterialDialog dialog4 = SettingsMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog4);
                        dialog4.dismiss();
                        return;
                    case 4:
                        MaterialDialog dialog5 = SettingsMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog5);
                        dialog5.setContent(R.string.command_error);
                        // Posting to the main looper leaves the error text visible for one second
                        // before the dialog is closed.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissLater(SettingsMenuFragment.this), 1000L);
                        return;
                    default:
                        MaterialDialog dialog6 = SettingsMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog6);
                        // Any state outside 0, 3 and 4 moves the bar forward by one.
                        dialog6.incrementProgress(1);
                }
            }

            @Override
            public Object invoke(Object p1) {
                handleProgress((ProgressState) p1);
                return Unit.INSTANCE;
            }
        }
        ProgressHandler progressHandler = new ProgressHandler();
        progress.observe(owner, new SettingsMenuObserver(progressHandler));

        LiveData busy = getViewModel().getBusy();
        final class ButtonStateHandler extends Lambda implements  Function1{

            ButtonStateHandler() {
                super(1);
            }

            /**
             * Both menu items receive the busy value as their enabled flag. The items must exist
             * before the first delivery, which LiveData makes as soon as the view is started.
             */
            public final void setButtonsEnabled(boolean isBusy) {
                MenuItem menuItem = null;

                MenuItem menuItem2 = SettingsMenuFragment.this.saveItem;
                if (menuItem2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("saveItem");
                    menuItem2 = null;
                }
                menuItem2.setEnabled(isBusy);
                if (SettingsMenuFragment.this.undoItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("undoItem");
                } else {
                    menuItem = SettingsMenuFragment.this.undoItem;
                }
                menuItem.setEnabled(isBusy);
            }

            @Override
            public Object invoke(Object p1) {
                // A null busy value would fail here when it is unboxed.
                setButtonsEnabled(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }
        }
        ButtonStateHandler buttonStateHandler = new ButtonStateHandler();

        busy.observe(owner, new SettingsMenuObserver(buttonStateHandler));
    }

    /**
     * Closes a dialog still on screen so it does not outlive the view; the field keeps the
     * instance, so later progress events reuse it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MaterialDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
