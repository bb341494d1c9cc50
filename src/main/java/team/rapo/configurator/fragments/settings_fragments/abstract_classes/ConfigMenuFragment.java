/*
 * Base screen for settings pages that adds a save, undo and reload toolbar menu and shows the view
 * model's command progress in a modal dialog. onToolbarReady inflates the menu, keeps the save and
 * undo items and routes clicks to runCommands, saveCommands or cancelCommands. setupListeners then
 * calls observeViewModel. That method watches the progress LiveData to drive the dialog and the
 * busy LiveData to toggle the two kept items, both tied to the view lifecycle. The busy handler
 * throws if a value arrives before onToolbarReady has stored the items. The dialog is built on the
 * first progress event and dismissed in onDestroyView.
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

import app.ui.base.ConnectionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import settings.ProgressState;

import team.rapo.configurator.R;

public abstract class ConfigMenuFragment extends ConnectionActivity {

    /**
     * Built on the first progress event and reused for every later one; it is null until then,
     * which is why onDestroyView checks it.
     */
    private MaterialDialog progressDialog;
    /**
     * Set in onToolbarReady together with undoItem; the busy handler throws
     * UninitializedPropertyAccessException while either is still null.
     */
    private MenuItem saveItem;
    private MenuItem undoItem;

    public ConfigMenuFragment(boolean keepStatusBar) {
        super(keepStatusBar);
    }

    /**
     * Reload maps to runCommands, save to saveCommands and undo to cancelCommands. It returns true
     * for these three ids and false for any other, and the toolbar takes false to mean the click
     * was not consumed.
     */
    private static final boolean handleMenuItem(ConfigMenuFragment fragment, MenuItem item) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == R.id.action_reload) {
            ((TerminalViewModel) fragment.getViewModel()).runCommands();
        } else if (itemId == R.id.action_save) {
            ((TerminalViewModel) fragment.getViewModel()).saveCommands();
        } else if (itemId == R.id.action_undo) {
            ((TerminalViewModel) fragment.getViewModel()).cancelCommands();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        observeViewModel();
    }

    /**
     * The one observe hook of the settings screens: runs once the view model exists, after the
     * connection watch. Subclasses call super first.
     */
    protected void observeViewModel() {

        // Observing with the view lifecycle owner removes both observers when the view is
        // destroyed, so a recreated view does not stack duplicate subscriptions.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "getViewLifecycleOwner(...)");

        LiveData progress = ((TerminalViewModel) getViewModel()).getProgress();
        // Function1 wrapper so the handler can be passed to ConfigMenuObserver; invoke casts each
        // value to ProgressState.
        final class ProgressHandler extends Lambda implements Function1 {
            ProgressHandler() {
                super(1);
            }

            /**
             * Closes the dialog when the one-second delay after a command error ends; the fragment
             * argument is only null-checked, and the dialog comes from the enclosing fragment.
             */
            private  final void dismissLater(ConfigMenuFragment fragment) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MaterialDialog dialog = ConfigMenuFragment.this.progressDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
            }

            public final void handleProgress(ProgressState progressState) {
                Intrinsics.checkNotNullParameter(progressState, "progressState");
                // The dialog is built once with a determinate bar whose maximum starts at 50, and
                // it cannot be cancelled by the user, so it stays up until a progress state closes
                // it.
                if (ConfigMenuFragment.this.progressDialog == null) {
                    ConfigMenuFragment.this.progressDialog = new MaterialDialog.Builder(ConfigMenuFragment.this.requireContext())
                            .title(R.string.reading_configuration_title)
                            .progress(false, 50)
                            .cancelable(false)
                            .build();
                }
                // State 0 sets the message and shows the dialog, 3 dismisses it, and 4 shows the
                // command error and closes it a second later. Every other state goes through incrementProgress(1).
                switch (progressState.getState()) {
                    case 0:
                        MaterialDialog dialog = ConfigMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog);
                        // The state's message value becomes the bar maximum and the bar restarts
                        // at 0; with a message of 10, for example, ten later default states fill
                        // the bar.
                        dialog.setMaxProgress(progressState.getMessage());
                        MaterialDialog dialog2 = ConfigMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog2);
                        dialog2.setProgress(0);
                        MaterialDialog dialog3 = ConfigMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog3);
                        dialog3.show();
                        return;
                    case 3:
                        MaterialDialog dialog4 = ConfigMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog4);
                        dialog4.dismiss();
                        return;
                    case 4:
                        MaterialDialog dialog5 = ConfigMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog5);
                        dialog5.setContent(R.string.command_error);
                        // The delayed close is posted to the main looper, which keeps the error
                        // text readable for a second before the dialog goes away.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissLater(ConfigMenuFragment.this), 1000L);
                        return;
                    default:
                        MaterialDialog dialog6 = ConfigMenuFragment.this.progressDialog;
                        Intrinsics.checkNotNull(dialog6);
                        // Each state outside 0, 3 and 4 advances the bar by exactly one step,
                        // whatever the state number.
                        dialog6.incrementProgress(1);
                }
            }

            /**
             * LiveData delivers untyped values, so the cast to ProgressState happens here; invoke
             * returns Unit to satisfy Function1.
             */
            @Override
            public Object invoke(Object p1) {
                handleProgress((ProgressState) p1);
                return Unit.INSTANCE;
            }
        }
        ProgressHandler progressHandler = new ProgressHandler();
        progress.observe(owner, new ConfigMenuObserver(progressHandler));

        LiveData busy = ((TerminalViewModel) getViewModel()).getBusy();
        final class ButtonStateHandler extends Lambda implements  Function1{

            ButtonStateHandler() {
                super(1);
            }

            /**
             * The busy value is passed straight to setEnabled on both save and undo. Both items
             * must have been stored by onToolbarReady before the first value is delivered.
             */
            public final void setButtonsEnabled(boolean isBusy) {
                MenuItem menuItem = null;

                MenuItem menuItem2 = ConfigMenuFragment.this.saveItem;
                if (menuItem2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("saveItem");
                    menuItem2 = null;
                }
                menuItem2.setEnabled(isBusy);
                if (ConfigMenuFragment.this.undoItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("undoItem");
                } else {
                    menuItem = ConfigMenuFragment.this.undoItem;
                }
                menuItem.setEnabled(isBusy);
            }

            @Override
            public Object invoke(Object p1) {
                // Unboxing fails with a NullPointerException if the busy LiveData ever holds null.
                setButtonsEnabled(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }
        }
        ButtonStateHandler buttonStateHandler = new ButtonStateHandler();

        busy.observe(owner, new ConfigMenuObserver(buttonStateHandler));
    }

    /**
     * Dismisses a dialog that may still be showing so it does not outlive the view. The field is
     * not cleared, so a later progress event reuses the same dialog object.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MaterialDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");

        // The menu is fetched before inflating; inflateMenu adds its items into this same Menu, so
        // the findItem calls below see them.
        Menu menu = toolbar.getMenu();
        toolbar.inflateMenu(R.menu.settings_menu);

        // settings_menu must contain action_save and action_undo; a missing id makes the following
        // null check throw.
        MenuItem menuItemSave = menu.findItem(R.id.action_save);
        Intrinsics.checkNotNullExpressionValue(menuItemSave, "findItem(...)");
        this.saveItem = menuItemSave;
        MenuItem menuItemUndo = menu.findItem(R.id.action_undo);
        Intrinsics.checkNotNullExpressionValue(menuItemUndo, "findItem(...)");
        this.undoItem = menuItemUndo;

        ConfigMenuFragment configMenuFragment = this;

        // The lambda captures this fragment and forwards each click to handleMenuItem, whose
        // result becomes the listener's consumed flag.
        Toolbar.OnMenuItemClickListener listener = item -> handleMenuItem(configMenuFragment, item);
        toolbar.setOnMenuItemClickListener(listener);
    }
}
