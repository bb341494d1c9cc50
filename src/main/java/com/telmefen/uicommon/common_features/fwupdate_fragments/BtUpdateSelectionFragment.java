/*
 * Lets the user pick a firmware source and start the update. When the listeners are set up, it
 * first checks the connection and redirects to the connection-error screen if the device is not
 * connected; otherwise it renders SelectionState and device info from LiveData. The toolbar menu
 * reloads state or opens the system file picker, whose result reaches selectSource for file URIs
 * or selectFile for content URIs. The select button starts the update and moves to the progress
 * screen, and back depends on needsFileSelection.
 */
package com.telmefen.uicommon.common_features.fwupdate_fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import databinding.BtUpdateSelectionBinding;
import app.fwupdate.SelectionState;
import app.ui2.NavigationHelper;
import app.ui2.ThrottledClickListener;

import java.io.File;

import team.rapo.configurator.R;

public class BtUpdateSelectionFragment extends SelectionFragmentHiltBase {

    private static final String[] ALLOWED_MIME_TYPES = {"application/octet-stream", "application/x-rar-compressed",
            "application/zip", "application/x-zip-compressed", "multipart/x-zip"};
    private OnBackPressedCallback backCallback;
    private ActivityResultLauncher<Intent> filePickerLauncher;

    /**
     * Assigned from the toolbar menu in onToolbarReady. setupViews and renderState dereference
     * them, so the toolbar must be ready before either runs.
     */
    private MenuItem reloadItem, pickFileItem;

    public BtUpdateSelectionFragment() {
        super(true);
    }

    @Override
    protected FirmwareSelectionVM createViewModel() {
        return new ViewModelProvider(this).get(FirmwareSelectionVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate because the activity-result API requires registration before the
        // fragment is started; the one launcher serves every pick.
        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFilePicked);
    }

    @Override
    protected BtUpdateSelectionBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return BtUpdateSelectionBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backCallback != null)
            backCallback.remove();
    }

    private void onSelectFileClicked(View v) {
        viewModel.startUpdate();
        NavigationHelper.navigate(this, R.id.update_progress);
    }

    private boolean onReloadClicked(MenuItem item) {
        // Reload asks the view model to observe its state again against the view lifecycle, and
        // returning true marks the click as handled.
        viewModel.observeState(getViewLifecycleOwner());
        return true;
    }

    private boolean onPickFileClicked(MenuItem item) {
        launchFilePicker();
        return true;
    }

    private void onFilePicked(ActivityResult result) {
        Intent i = result.getData();
        int resultCode = result.getResultCode();
        Log.d("BtUpdateFragment", String.format("onActivityResult., resCode: %d", resultCode));
        // A cancelled pick and a result without data change nothing.
        if(resultCode == Activity.RESULT_OK) {
            if(i == null) return;

            Uri uri = i.getData();

            Log.d("BtUpdateFragment", String.format("onActivityResult. uri: '%s', scheme: '%s'", uri.toString(), uri.getScheme()));

            // A file URI is used as a path and passed on only if the file exists, and a content
            // URI goes to selectFile; other schemes are ignored.
            if (uri.getScheme().equals("file")) {
                String path = uri.getPath();

                File f = new File(path);
                String name = f.getName();
                if (f.exists()) {
                    viewModel.selectSource(path, name);
                }

            } else if (uri.getScheme().equals("content")) {
                viewModel.selectFile(uri);
            }
        }
    }

    private void onNavigateUp(View v) {
        backCallback.handleOnBackPressed();
    }

    private void renderState(SelectionState state) {

        // While loading, the content and both menu items are hidden and only the loading view
        // shows; reload also stays hidden whenever the state asks for it.
        binding.contentView.setVisibility(state.isLoading() ? View.GONE : View.VISIBLE);

        reloadItem.setVisible(!state.isLoading() && !state.isReloadHidden());

        pickFileItem.setVisible(!state.isLoading());

        binding.loadingView.setVisibility(state.isLoading() ? View.VISIBLE : View.GONE);

        binding.titleText.setText(state.getTitle());

        binding.detailsText.setText(state.getDetails());

        binding.warningView.setVisibility(state.isWarningVisible() ? View.VISIBLE : View.GONE);

        binding.selectButton.setVisibility(state.isSelectAvailable() ? View.VISIBLE : View.GONE);
    }

    private void launchFilePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("application/*");
        i.putExtra(Intent.EXTRA_MIME_TYPES, ALLOWED_MIME_TYPES);
        // EXTRA_LOCAL_ONLY limits the picker to data already on the device, and CATEGORY_OPENABLE
        // limits it to items that can be opened as a stream.
        i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            filePickerLauncher.launch(i);
        } catch (ActivityNotFoundException ex) {
            Log.e("BtUpdateFragment", "No activity for firmware file select");
            ex.printStackTrace();
        }
    }

    @Override
    protected void setupViews() {
        binding.selectButton.setOnClickListener(new ThrottledClickListener(this::onSelectFileClicked));

        reloadItem.setOnMenuItemClickListener(this::onReloadClicked);
        pickFileItem.setOnMenuItemClickListener(this::onPickFileClicked);

        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While a file still needs selecting, back ends the session by disconnecting and
                // returning to the start; otherwise it returns one screen only.
                if (viewModel.needsFileSelection()) {
                    viewModel.disconnect();
                    NavigationHelper.popBackStackToStart(BtUpdateSelectionFragment.this);
                } else {
                    NavigationHelper.popBackStackToPrevious(BtUpdateSelectionFragment.this);
                }
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.bt_update_selection);

        // The up arrow goes through the same backCallback as the system back.
        toolbar.setNavigationOnClickListener(this::onNavigateUp);

        Menu menu = toolbar.getMenu();
        reloadItem = menu.findItem(R.id.menu_reload);
        pickFileItem = menu.findItem(R.id.menu_pick_file);
    }

    @Override
    protected void setupListeners() {
        LifecycleOwner lo = getViewLifecycleOwner();

        // This check runs before any observer is attached. ConnectionErrorFragment maps code 3 to
        // its device-unavailable hint and shows the string as details.
        if (!viewModel.isConnected()) {
            Bundle b = new Bundle();
            b.putInt("CON_ERR_CODE", 3);
            b.putString("READ_ERR_CODE", "Device is not connected");

            NavigationHelper.navigate(this, R.id.connection_error, b);
            return;
        }

        // Observers are tied to the view lifecycle, so they stop with the view and are not stacked
        // when the view is recreated.
        viewModel
                .getState()
                .observe(lo, this::renderState);

        viewModel
                .getDeviceInfoText()
                .observe(lo, binding.deviceInfoText::setText);

    }

}
