/*
 * Provides a console for sending text commands to a device, listing the answers, and importing or
 * exporting a configuration file through CommandsVM. The send button passes the text field to
 * sendCommand. The view model's status, history, message and saved-file streams then drive the
 * button, the progress indicator, the answer list, the field errors and a share snackbar. The
 * toolbar menu either exports the configuration or opens a system file picker, whose result is
 * routed by URI scheme to loadConfigFile or importConfigFile. Menu items are shown or hidden in
 * setupListeners using the menu captured in onToolbarReady, so that step applies only if the
 * toolbar was ready first.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CommandsBinding;
import app.sensors.AnswerAdapter;
import app.ui.MessageEvent;
import app.ui2.SnackbarUtils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import common.FileSharer;
import logging.ClassTagLog;
import ui.feedback.TextInputErrorsKt;

import java.io.File;
import java.util.LinkedList;

import kotlin.Unit;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.CommandsVM;

public final class CommandsFragment extends Hilt_CommandsFragment {
    /**
     * Registered in onCreate, because activity-result launchers must be registered before the
     * fragment starts. It is null until then, which onMenuItemSelected checks for.
     */
    private ActivityResultLauncher<Intent> firmwareFilePicker;
    /**
     * Created in setupViews; the history and status observers null-check it.
     */
    private AnswerAdapter logAdapter;
    /**
     * Holds the toolbar menu from onToolbarReady; it is null if the toolbar was never set up.
     */
    private Menu menu;

    /**
     * Shares a file with other apps
     */
    private void shareFile(File file) {
        // Offers the file to other apps as text/plain through FileSharer.
        FileSharer.share(requireContext(), file, "text/plain");
    }

    @Override
    protected CommandsVM createViewModel() {
        return new ViewModelProvider(this).get(CommandsVM.class);
    }

    @Override
    public void onCreate(Bundle onState) {
        super.onCreate(onState);
        // The callback passes this fragment explicitly into the static onFilePicked.
        firmwareFilePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onFilePicked(this, result));
    }

    /**
     * Handles only an OK result that carries data, so a cancelled picker shows nothing. A file URI
     * loads the file if it exists, a content URI is imported, and any other scheme is ignored. A
     * missing URI, or a file URI without a path, falls through to the error snackbar.
     */
    private static void onFilePicked(CommandsFragment fragment, ActivityResult result) {
        final Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            final Uri uri = data.getData();
            if (uri != null) {
                ClassTagLog.log(fragment, String.format("onActivityResult. uri: '%s', scheme: '%s'", uri.toString(), uri.getScheme()));
                if ("file".equals(uri.getScheme())) {
                    final String path = uri.getPath();
                    if (path != null) {
                        final File file = new File(path);
                        // A path that does not exist is dropped without the error snackbar,
                        // because the return below still runs.
                        if (file.exists()) {
                            ((CommandsVM) fragment.getViewModel()).loadConfigFile(file);
                        }
                        return;
                    }
                } else {
                    if ("content".equals(uri.getScheme())) {
                        ((CommandsVM) fragment.getViewModel()).importConfigFile(uri);
                    }
                    return;
                }
            }

            SnackbarUtils.showSnackbar(R.string.error_title, fragment.requireView());
        }
    }

    @Override
    protected CommandsBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        final CommandsBinding binding = CommandsBinding.inflate(inflater, parent, false);
        return binding;
    }

    /**
     * The current contents of the text field are sent unchanged.
     */
    private static void onSaveClick(CommandsFragment fragment, View view) {
        ((CommandsVM) fragment.getViewModel())
                .sendCommand(((CommandsBinding) fragment.getBinding()).commandEditText.getText().toString());
    }

    @Override
    protected void setupViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the list anchored at its last, newest item.
        layoutManager.setStackFromEnd(true);
        getBinding().answerRecycler.setLayoutManager(layoutManager);
        logAdapter = new AnswerAdapter();
        getBinding().answerRecycler.setAdapter(logAdapter);

        final RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // New answers animate in over 250 ms.
        animator.setAddDuration(250L);
        getBinding().answerRecycler.setItemAnimator(animator);

        getBinding().enterCommandButton.setOnClickListener(view -> onSaveClick(this, view));
    }

    @Override
    protected void observeMessages() {
        getViewModel()
                .getMessages()
                .observe(getViewLifecycleOwner(), new FunctionObserver<MessageEvent>(event -> {
                    // Events that were already handled are skipped, so a message is not applied
                    // twice when the observer is attached again.
                    if (event.isConsumed()) {
                        return Unit.INSTANCE;
                    }

                    final TextInputLayout etLay = getBinding().commandLayout;
                    final String message = event.getMessage();
                    // A message ends the send: the error appears under the command field, and the
                    // button and progress return to their idle state.
                    TextInputErrorsKt.setShortError(etLay, message);

                    getBinding().enterCommandButton.setEnabled(true);
                    getBinding().waitProgress.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }));
    }

    /**
     * Returns true for the save and reload items and false for any other item, so unknown items
     * are left to other handlers.
     */
    private static boolean onMenuItemSelected(CommandsFragment fragment, MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            ((CommandsVM) fragment.getViewModel()).exportConfig();
        } else if (itemId == R.id.action_reload) {
            // Asks for local, openable text/plain documents, so the picked URI can be opened as a
            // stream.
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain"});
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                if (fragment.firmwareFilePicker != null) {
                    fragment.firmwareFilePicker.launch(intent);
                }
            } catch (ActivityNotFoundException e) {
                ClassTagLog.log(fragment, "No activity for firmware file select");
                e.printStackTrace();
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.commands_menu);

        // Stored for setupListeners, which sets the visibility of every item.
        menu = toolbar.getMenu();
        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(this, item));
    }

    @Override
    protected void setupListeners() {
        final LifecycleOwner owner = getViewLifecycleOwner();

        // The cast requires CommandsVM to implement LifecycleObserver, and it throws if it does
        // not.
        getLifecycle().addObserver((LifecycleObserver) getViewModel());

        // Menu items are shown only when the view model reports the device as ready; when menu is
        // null this step is skipped.
        final boolean devicePrepared = getViewModel().isReady();
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(devicePrepared);
            }
        }

        // The command names fill the field's autocomplete dropdown.
        getBinding().commandEditText.setAdapter(
                new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item,
                        getViewModel().getCommandNames()));

        getViewModel()
                .getHistory()
                .observe(owner, new FunctionObserver<LinkedList>(list -> {
                    if (logAdapter != null) {
                        // The LinkedList is handed to the adapter as the whole answer list.
                        logAdapter.setItems(list);
                    }
                    return Unit.INSTANCE;
                }));

        getViewModel()
                .getStatus()
                .observe(owner, new FunctionObserver<Number>(status -> {
                    // Sending disables the send button and shows the progress. Both idle and sending
                    // scroll the log to the newest entry.
                    final int i = status.intValue();
                    getBinding().enterCommandButton.setEnabled(i != CommandsVM.STATUS_SENDING);
                    getBinding().waitProgress.setVisibility(i == CommandsVM.STATUS_SENDING ? View.VISIBLE : View.GONE);

                    if (i == CommandsVM.STATUS_IDLE || i == CommandsVM.STATUS_SENDING) {
                        if (logAdapter != null) {
                            logAdapter.scrollToLatest();
                        }
                    }

                    return Unit.INSTANCE;
                }));

        getViewModel()
                .getSavedFile()
                .observe(owner, new FunctionObserver<File>(file -> {
                    // Above Android 10 (API 29) the file is first offered through the share sheet;
                    // on every version a snackbar then offers to send it as a report.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        shareFile(file);
                    }

                    final Context applicationContext = requireContext().getApplicationContext();
                    final MaterialCardView view = getBinding().getRoot();
                    // The snackbar action calls sendReport with the saved file when the user taps
                    // it.
                    SnackbarUtils.showSnackbarWithAction(R.string.report_build_success_snackbar_message,
                            R.string.report_build_send_snackbar_button,
                            view,
                            false,
                            bView -> sendReport(this, applicationContext, file, bView)
                    );

                    return Unit.INSTANCE;
                }));
    }

    /**
     * Shares the file through a FileProvider whose authority is the package name plus ".provider",
     * which must match the provider declared in the manifest. The read-URI grant lets the chosen
     * app open the file.
     */
    private static void sendReport(CommandsFragment fragment, Context applicationContext, File file, View view) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.requireContext(),
                applicationContext.getPackageName() + ".provider",
                file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.report_build_send_dialog_title)));
    }

    public CommandsFragment() {
        super(true);
    }
}
