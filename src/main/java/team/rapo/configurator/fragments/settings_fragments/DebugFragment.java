/*
 * Drives a debug-settings screen. Chips built from the view model's option list pick which debug
 * features to record, and the start/stop button either saves those channels or asks the view model
 * to stop. An observed integer state switches between a live log list and a list of report files,
 * sets the button's text and enabled state, and, while a session is starting or running, registers
 * a back-press callback that asks for confirmation before stopping. Report files are shared as
 * FileProvider URIs through a send chooser, from the list or from the snackbar shown after a
 * report is built.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import databinding.FragmentSettingsDebugBinding;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.DebugVM;

import debug.DebugFeature;

import adapters.FilesAdapter;
import adapters.LogAdapter;

public final class DebugFragment extends BaseFragment<DebugVM, FragmentSettingsDebugBinding> {

  private LogAdapter logAdapter;
  private FilesAdapter filesAdapter;
  /**
   * Recreated by onStartDebug on the starting and running states; removed on running before it is
   * recreated, on stopped or report-built states, and in onDestroyView.
   */
  private OnBackPressedCallback backCallback;

  @Override
  protected DebugVM createViewModel() {
    // The view model is scoped to this fragment rather than the activity, so it survives
    // configuration changes but is cleared with the fragment.
    return new ViewModelProvider(DebugFragment.this).get(DebugVM.class);
  }

  @Override protected FragmentSettingsDebugBinding inflateBinding(
      LayoutInflater layoutInflater, ViewGroup viewGroup) {
    // attachToParent is false because the fragment manager adds the returned root view itself.
    return FragmentSettingsDebugBinding.inflate(layoutInflater, viewGroup, false);
  }

  @Override
  protected void setupViews() {

    var recyclerLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
    recyclerLayoutManager.H2(true);
    binding().rvLogs.setLayoutManager(recyclerLayoutManager);
    logAdapter = new LogAdapter();
    binding().rvLogs.setAdapter(logAdapter);

    var itemAnimator = new DefaultItemAnimator();
    itemAnimator.v(250);
    binding().rvLogs.setItemAnimator(itemAnimator);

    // Unlike the log list, the reports list uses reverseLayout true.
    var filesLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true);
    filesLayoutManager.H2(true);
    binding().rvReports.setLayoutManager(filesLayoutManager);
    // The adapter starts with an empty list that the report-files observer later refills in place;
    // tapping a file shares it, and the lambda returns Unit because the adapter takes a Kotlin
    // function.
    filesAdapter = new FilesAdapter(new LinkedList<>(), file -> {
      shareReport(file);
      return Unit.INSTANCE;
    });
    binding().rvReports.setAdapter(filesAdapter);

    binding().debugOptionsToggle.setOnClickListener(this::onOptionsToggleClicked);
    binding().debugOptionsHeader.setOnClickListener(this::onOptionsHeaderClicked);
    binding().btnDebug.setOnClickListener(this::onStartStopClicked);
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.setNavigationOnClickListener(this::onNavigationClicked);
  }

  @Override
  protected void observeViewModel() {
    super.observeViewModel();
    LifecycleOwner owner = getViewLifecycleOwner();

    // Chips are appended in list order, and onStartStopClicked relies on chip index i matching
    // DebugFeature.values()[i].
    vm().getDebugOptions().observe(owner, new FunctionObserver<List<String>>(list -> {
      for (String s : list) {
        binding().cgDebugOptions.addView(createChip(s));
      }
      return Unit.INSTANCE;
    }));

    // State codes: 956 starting, 957 running, 955 stopped, 958 report built
    vm().getState().observe(owner, new FunctionObserver<Integer>(code -> {
      // A null state counts as not running, so the lists, chips and title still update before the
      // null early return below.
      boolean isRunning = code != null && code == 957;
      binding().rvLogs.setVisibility(isRunning ? View.VISIBLE : View.GONE);
      binding().rvReports.setVisibility(isRunning ? View.GONE : View.VISIBLE);
      // Chips are made unclickable while running so the selected channels cannot change
      // mid-session.
      for (int i = 0, count = binding().cgDebugOptions.getChildCount(); i < count; i++) {
        binding().cgDebugOptions.getChildAt(i).setClickable(!isRunning);
      }
      binding().tvListTitle.setText(getString(isRunning ? R.string.info : R.string
          .report_build_send_dialog_title));

      if (code == null) {
        return Unit.INSTANCE;
      }
      // Starting: back presses go to the confirmation dialog, the button shows as activated but
      // stays disabled, and the options panel is collapsed if open.
      if (code == 956) {
        onStartDebug();
        binding().btnDebug.setActivated(true);
        binding().btnDebug.setEnabled(false);
        if (binding().cgDebugOptions.getVisibility() == View.VISIBLE) toggleOptionsVisibility();
      } else if (code == 957) {
        // The callback from the starting state is removed first so onStartDebug does not leave two
        // callbacks registered.
        if (backCallback != null) backCallback.remove();
        onStartDebug();
        binding().btnDebug.setText(R.string.stop_btn_txt);
        binding().btnDebug.setActivated(true);
        binding().btnDebug.setEnabled(true);
      } else if (code == 955 || code == 958) {
        // Stopped or report built: back presses fall through to default behaviour and the button
        // returns to its start label.
        if (backCallback != null) backCallback.remove();
        binding().btnDebug.setActivated(false);
        binding().btnDebug.setEnabled(true);
        binding().btnDebug.setText(R.string.start_debug_mode_title);
        if (code == 958) snackbar.SnackbarUtils.showWithAction(R.string
                .report_build_success_snackbar_message, R.string
                .report_build_send_snackbar_button, (View v) -> {
          // The snackbar action shares the first file in the adapter's list and does nothing when
          // that list is empty.
          if (filesAdapter != null && filesAdapter.getFiles() != null && !filesAdapter.getFiles()
                  .isEmpty()) {
            var list = filesAdapter.getFiles();
            var file = list == null ? null : CollectionsKt.firstOrNull(list);
            if (file != null) shareReport(file);
          }
        }, requireView());
      }
      return Unit.INSTANCE;
    }));

    // The view model's line list is handed over once; getLastLogLine only acts as a trigger, and
    // its value is ignored.
    if (logAdapter != null) {
      logAdapter.setLines(vm().getLogLines());
    }
    vm().getLastLogLine().observe(owner, new FunctionObserver<String>(s -> {
      if (logAdapter != null) logAdapter.notifyLineAdded();
      return Unit.INSTANCE;
    }));

    vm().getReportFiles().observe(owner, new FunctionObserver<List<File>>(file -> {
      // The adapter's own list is cleared and refilled rather than replaced, so the adapter keeps
      // the same list instance.
      if (filesAdapter != null && filesAdapter.getFiles() != null) filesAdapter.getFiles().clear();
      if (filesAdapter != null && filesAdapter.getFiles() != null) filesAdapter.getFiles().addAll(file);
      if (filesAdapter != null) filesAdapter.m();
      return Unit.INSTANCE;
    }));
  }

  private void toggleOptionsVisibility() {
    // Visible options become hidden with the down arrow shown; hidden options become visible with
    // the up arrow.
    var isVisible = binding().cgDebugOptions.getVisibility() == View.VISIBLE;
    binding().cgDebugOptions.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    binding().ivDebugOptionsArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(),
        isVisible ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up
    ));
  }

  private Chip createChip(String label) {
    Chip chip = new Chip(getContext());
    chip.setText(label);
    // Checkable and initially unchecked, with the check icon hidden, so selection shows only
    // through the background colour selector.
    chip.setCheckable(true);
    chip.setChecked(false);
    chip.setCheckedIconVisible(false);
    chip.setChipBackgroundColorResource(R.color.neo_chip_selector);
    return chip;
  }

  private void onOptionsToggleClicked(View view) {
    toggleOptionsVisibility();
  }

  private void onOptionsHeaderClicked(View view) {
    toggleOptionsVisibility();
  }

  private void onStartStopClicked(View view) {
    // The button is activated only in the starting or running state, and it is disabled while
    // starting; disabling it here blocks repeat taps until a new state re-enables it.
    if (view.isActivated()) {
      binding().btnDebug.setEnabled(false);
      vm().stopDebugging();
    } else {
      var checked = binding().cgDebugOptions.getCheckedChipIds();
      var types = new LinkedList<DebugFeature>();
      // With no chip checked, every DebugFeature is recorded; for example, with chips 0 and 2 of
      // three checked, types holds values()[0] and values()[2].
      if (checked.isEmpty()) {
        CollectionsKt.addAll(types, DebugFeature.values());
      } else {
        ViewGroup cg = binding().cgDebugOptions;
        var numChips = cg.getChildCount();
        for (var i = 0; i < numChips; i++) {
          var chip = cg.getChildAt(i);
          if (checked.contains(chip.getId())) types.add(DebugFeature.values()[i]);
        }
      }
      // The button does not change here; it changes only when the observed state moves on.
      vm().saveChannels(types);
    }
  }

  private void onNavigationClicked(View view) {
    // While a session is active, the toolbar up arrow runs the same confirmation dialog as the
    // system back button instead of navigating away.
    if (this.binding().btnDebug.isActivated()) {
      if (backCallback != null) backCallback.handleOnBackPressed();
    } else {
      navigation.FragmentNavigation.navigateBack(DebugFragment.this);
    }
  }

  private void onStartDebug() {
    // Enabled from creation, so it intercepts the system back press; the dialog's stop action
    // dismisses it and calls stopDebugging, while cancel only dismisses.
    backCallback = new OnBackPressedCallback(true) {
      @Override public void handleOnBackPressed() {
        new dialogs.IconDialogBuilder(requireContext()).setIconTitle(R.string
                .stop_debug_title, R.drawable.ic_warning).C(R.string
                .stop_debug_message).J(R.string.stop_btn_txt, (di, which) -> {
          di.dismiss();
          vm().stopDebugging();
        }).F(R.string.dialog_cancel, (di, which) -> di.dismiss()).a().show();
      }
    };
    // Added without a lifecycle owner, so it stays registered until remove() is called explicitly.
    requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
  }

  private void shareReport(File file) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    // The authority is the package name plus ".provider" and must match a FileProvider declared in
    // the manifest, otherwise getUriForFile throws IllegalArgumentException.
    var fileURI = FileProvider.getUriForFile(requireContext(), requireActivity().getApplicationContext().getPackageName() + ".provider", file);
    shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
    // The read grant lets the receiving app open the content URI.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(Intent.createChooser(shareIntent, getString(R.string.report_build_send_dialog_title)));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removing the callback stops a destroyed view from still intercepting back presses through
    // the activity's dispatcher.
    if (backCallback != null) {
      backCallback.remove();
    }
  }

  public DebugFragment() {
    // Passes true to the BaseFragment constructor.
    super(true);
  }

}
