/*
 * Screen that takes a four-digit status typed by the user, hands it to StatusCalcVM and lists the
 * resulting flags. Calculate sends the text field's contents to calculate. Valid input comes back
 * through the results LiveData and is bound to the adapter together with the currently selected
 * model. Errors come through the messages LiveData and are shown on the input layout and in a
 * Snackbar whose action opens a help dialog. The model picker changes only selectedModel and its
 * label, so results already shown are not re-bound until the next calculation.
 */
package com.telmefen.uicommon.common_features.status_calculation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.ui.base.PermissionRequester;

import databinding.StatusCalcBinding;

import device.model.LegacyModel;
import device.model.PackedFlags;

import feature.StatusAdapter;

import ui.feedback.TextInputErrorsKt;

import app.ui.MessageEvent;
import uicommon.R;

import app.ui2.ThrottledClickListener;
import app.ui2.ViewUtils;

/** Decodes a four-digit hex status word and lists its flags for the selected model. */
public final class StatusCalcFragment extends InjectableFragment {

    /**
     * Created in setupViews. The results observer dereferences it without a null check, so it must
     * exist before any result is delivered.
     */
    @Nullable
    private StatusAdapter adapter;

    private ArrayAdapter modelAdapter;

    /**
     * Starting model until the user picks another; its ordinal also preselects the picker row.
     */
    private LegacyModel selectedModel = LegacyModel.ADM333V2;

    public StatusCalcFragment() {
        // Passes true as the base class's lazy flag.
        super(true);
    }

    @Override
    protected StatusCalcVM createViewModel() {
        return (StatusCalcVM) new ViewModelProvider(this).get(StatusCalcVM.class);
    }

    @Override
    @NonNull
    protected StatusCalcBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return StatusCalcBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupViews() {
        adapter = new StatusAdapter();
        ((StatusCalcBinding) getBinding()).rvResults.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        ((StatusCalcBinding) getBinding()).rvResults.setAdapter(adapter);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(250L);
        ((StatusCalcBinding) getBinding()).rvResults.setItemAnimator(animator);
        ((StatusCalcBinding) getBinding()).rvResults.setHasFixedSize(true);

        ((StatusCalcBinding) getBinding()).tvModel.setText(selectedModel.name());

        // One listener instance serves both the layout and its label, so a tap on either opens the
        // same picker.
        View.OnClickListener selectorListener = new ThrottledClickListener(view -> showModelPicker(view));
        // Items are the enum constants in declaration order, which lets the picker's row index map
        // straight back through values().
        modelAdapter = new ArrayAdapter(requireContext(), R.layout.item_model, LegacyModel.values());
        ((StatusCalcBinding) getBinding()).layModel.setOnClickListener(selectorListener);
        ((StatusCalcBinding) getBinding()).tvModel.setOnClickListener(selectorListener);

        ((StatusCalcBinding) getBinding()).btnCalc.setOnClickListener(view -> onCalculateClicked(view));
    }

    @Override
    protected void observeMessages() {
        LifecycleOwner owner = getViewLifecycleOwner();
        LiveData data = ((StatusCalcVM) getViewModel()).getMessages();
        // LiveData gives its last value to each new observer, for example after the view is
        // recreated. The consumed flag on the event keeps the same error from being shown twice.
        data.observe(owner, event -> {
            MessageEvent errorMessageEvent = (MessageEvent) event;
            if (!errorMessageEvent.isConsumed()) {
                errorMessageEvent.markConsumed();

                TextInputErrorsKt.setShortError(
                        ((StatusCalcBinding) getBinding()).etLay,
                        errorMessageEvent.getMessage());

                Snackbar.make(
                        requireView(),
                        errorMessageEvent.getMessage(),
                        Snackbar.LENGTH_LONG
                )
                .setAction(R.string.help, view -> showResetDialog())
                .show();
            }
        });
    }

    @Override
    protected void setupListeners() {
        LifecycleOwner owner = getViewLifecycleOwner();
        LiveData data = ((StatusCalcVM) getViewModel()).getResults();
        // The model is read when each result arrives, so a result is shown for whichever model is
        // selected at that moment.
        data.observe(owner, packedFlags -> adapter.bind((PackedFlags) packedFlags, selectedModel));
    }

    private void showModelPicker(View view) {
        new PermissionRequester(requireContext())
                .setTitle(R.string.select_model, R.drawable.ic_model)
                .setSingleChoiceItems(modelAdapter, selectedModel.ordinal(), (dialog, which) -> {
                    // which is the tapped row. Because modelAdapter was built from values(), row 2
                    // maps to values()[2].
                    selectedModel = LegacyModel.values()[which];
                    ((StatusCalcBinding) getBinding()).tvModel.setText(selectedModel.name());
                    dialog.dismiss();
                })
                .show();
    }

    private void showResetDialog() {
        new PermissionRequester(requireContext())
                .setTitle(R.string.help, R.drawable.ic_help)
                .setMessage(R.string.help_status_format)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void onCalculateClicked(View view) {
        // Runs on the clicked button before the text is sent to calculate.
        ViewUtils.disableTemporarily(view, 500);
        ((StatusCalcVM) getViewModel()).calculate(
                String.valueOf(((StatusCalcBinding) getBinding()).et.getText()));
    }

}
