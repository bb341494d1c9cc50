/*
 * Shows the progress of a firmware update and its outcome. setupViews installs a back callback
 * that asks for confirmation before aborting, and setupListeners starts the update with this
 * fragment as its UpdateListener. STARTED sizes the progress bar and PROCESS advances it and the
 * percentage. ERROR, SUCCESS, ABORTED and onError switch to a result state through
 * resetProgressViews, which swaps the confirming back callback for one that returns straight to
 * the start of the back stack. Destroying the view always calls finishUpdate.
 */
package com.telmefen.uicommon.common_features.fwupdate_fragments;

import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.PermissionRequester;
import databinding.BtUpdateProgressBinding;
import firmwareupdate.UpdateListener;
import firmwareupdate.UpdateStage;
import app.ui2.NavigationHelper;
import app.ui2.ViewUtils;

import java.util.Locale;

import team.rapo.configurator.R;

public class BtUpdateProgressFragment extends ProgressFragmentHiltBase implements UpdateListener {

    private OnBackPressedCallback backCallback;

    public BtUpdateProgressFragment() {
        super(true);
    }

    private int combineErrorCode(int encodeErrID, int extErrID) {
        // Packs two codes into one int: the first goes in the high 16 bits and the low 16 bits of
        // the second go below it. For example, stage 1 with error 5 gives 65536 | 5 = 65541, and
        // error -1 is masked to 65535, giving 131071.
        return (encodeErrID << 16) | (extErrID & 0xFFFF);
    }

    @Override
    protected FirmwareProcessVM createViewModel() {
        return new ViewModelProvider(this).get(FirmwareProcessVM.class);
    }

    @Override
    protected BtUpdateProgressBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return BtUpdateProgressBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, so leaving the screen by any path ends the update in the
        // view model.
        viewModel.finishUpdate();
        // The null check covers a view destroyed before setupViews assigned the callback.
        if(backCallback != null)
            backCallback.remove();
    }

    private void onRetryClicked(View v) {
        // Both result buttons are disabled for 500 ms so a double tap cannot pop the back stack
        // twice.
        ViewUtils.disableTemporarily(v, 500);
        // Retry drops the connection before returning to the start, whereas close keeps it and
        // asks the view model to start again after popping.
        viewModel.disconnect();
        NavigationHelper.popBackStackToStart(this);
    }

    private void onCloseClicked(View v) {
        ViewUtils.disableTemporarily(v, 500);
        NavigationHelper.popBackStackToStart(this);
        viewModel.requestStart();
    }

    private void setupBackHandler() {
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the update runs, back opens a confirmation dialog instead of leaving; only
                // its positive button ends the update and navigates.
                new PermissionRequester(BtUpdateProgressFragment.this.requireContext())
                        .setTitle(R.string.abort_update_title, R.drawable.abort_update_icon)
                        .setMessage(R.string.abort_update_message)
                        .setPositiveButton(R.string.abort_update_confirm, this::onConfirm)
                        .setNegativeButton(R.string.abort_update_cancel, (dialog, whichButton) -> onCancel(dialog, whichButton))
                        .create().show();
            }

            private void onConfirm(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                viewModel.finishUpdate();
                NavigationHelper.popBackStackToStart(BtUpdateProgressFragment.this);
            }

            private static void onCancel(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
    }

    /**
     * Switches the screen to its result state. It requires backCallback to have been set by
     * setupBackHandler, because it removes that callback first. A later call replaces the previous
     * result-state callback in the same way.
     */
    private void resetProgressViews() {
        // disable back press handling (with alert dialog) on progress screen itself
        backCallback.remove();

        // enable back press handling when the result state is shown on progress screen
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In the result state, back disables both buttons briefly so a tap racing the back
                // press does nothing more, then pops straight to the start without a dialog.
                ViewUtils.disableTemporarily(binding.retryButton, 500);
                ViewUtils.disableTemporarily(binding.closeButton, 500);
                NavigationHelper.popBackStackToStart(BtUpdateProgressFragment.this);
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);

        binding.percentText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.waitIndicator.setVisibility(View.GONE);

        binding.retryButton.setVisibility(View.VISIBLE);
        binding.retryButton.setOnClickListener(this::onRetryClicked);

        // Close is offered only when the view model reports commands as enabled; retry is always
        // shown.
        binding.closeButton.setVisibility(viewModel.isCommandEnabled() ? View.VISIBLE : View.GONE);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void showError(int stage, int errorNumber) {
        resetProgressViews();
        // onStageChanged passes stage 1, while onError passes its id as the stage with 0 below it;
        // for example, onError(2) shows code 131072.
        int code = combineErrorCode(stage, errorNumber);
        String strCode = getString(R.string.update_error_code, code);
        binding.statusText.setText(String.format("%s\n%s", UpdateStage.ERROR.getLabel(requireContext()), strCode));
    }

    @Override
    public void onStageChanged(UpdateStage stage, int value) {
        Log.d("BtUpdProgressFrg", "onStatusChanged: " + stage + " | " + value);
        switch(stage) {
            case COMPLETION:
                binding.statusText.setText(stage.getLabel(requireContext()));
                binding.waitIndicator.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.percentText.setVisibility(View.GONE);
                break;
            case PROCESS: {
                // A max of 100 means STARTED received 0 or 100, so value is taken as a percentage.
                // Any other max counts PROCESS events, one step each.
                if(binding.progressBar.getMax() == 100) {
                    binding.progressBar.setProgress(value);
                } else {
                    binding.progressBar.incrementProgressBy(1);
                }

                int progress;
                try {
                    // The percentage comes from the bar's own state; for example, 50 steps of a
                    // max of 250 give 5000 / 250 = 20%. A zero max would throw, and the catch then
                    // shows 0%.
                    progress = (binding.progressBar.getProgress() * 100) / binding.progressBar.getMax();
                } catch (ArithmeticException e) {
                    e.printStackTrace();
                    progress = 0;
                }
                binding.percentText.setText(String.format(Locale.US, "%d%%", progress));
                break;
            }
            case STARTED:
                binding.waitIndicator.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                // A value of 0 falls back to a 100-step bar whose PROCESS values are read as
                // percentages.
                binding.progressBar.setMax(value == 0 ? 100 : value);
                binding.progressBar.setProgress(0);
                binding.percentText.setVisibility(View.VISIBLE);
                binding.statusText.setText(UpdateStage.PROCESS.getLabel(requireContext()));
                break;
            case ERROR:
                // Stage errors are reported with 1 in the high half of the combined code.
                showError(1, value);
                break;
            // SUCCESS falls through into ABORTED and then the START branch, so, like ABORTED, it
            // ends in the result state showing its own label.
            case SUCCESS:
                resetProgressViews();
                binding.statusText.setText(stage.getLabel(requireContext()));
                // falls through
            case ABORTED:
                resetProgressViews();
                // falls through
            case DEVICE_CONNECTION:
            case START:
                binding.statusText.setText(stage.getLabel(requireContext()));
                break;
        }
    }

    @Override
    public void onError(int errorId) {
        showError(errorId, 0);
    }

    @Override
    protected void setupViews() {
        setupBackHandler();
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void setupListeners() {
        // Registers this fragment as the listener; every later stage and error callback writes to
        // binding.
        viewModel.start(this);
    }
}
