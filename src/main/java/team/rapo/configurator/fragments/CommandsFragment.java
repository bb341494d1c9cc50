/*
 * Screen for typing configuration commands and showing their history. setupViews fills the input's
 * suggestion list and the history list, and routes the send button to CommandsVM.sendCommand.
 * showHistory, onStateChanged and onSendResult are passed to the view model's history, state and
 * command-result holders through h. Through these handlers the history reaches the adapter, the
 * state toggles the send button, progress bar and list refresh, and a failed result shows a
 * message and restores the button.
 */
package team.rapo.configurator.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import adapters.CommandsAdapter;
import databinding.FragmentCommandsBinding;
import models.CommandItem;
import results.CommandResult;
import settings.AppSettings;
import team.rapo.configurator.R;
import utils.MessageUtil;

public class CommandsFragment extends BaseFragment<FragmentCommandsBinding, CommandsVM> {
    private CommandsAdapter commandAdapter;

    public CommandsFragment() {
        super(true);
    }

    @Override
    protected CommandsVM createViewModel() {
        return new ViewModelProvider(this).get(CommandsVM.class);
    }

    @Override
    protected FragmentCommandsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCommandsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupViews() {
        // Custom hints from AppSettings take priority. defaultCommandHints is used only when
        // commandHints is null, so an empty array still replaces the defaults.
        String[] textArray = AppSettings.commandHints;

        if (textArray == null) {
            textArray = AppSettings.defaultCommandHints;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(M1(), R.layout.support_simple_spinner_dropdown_item, textArray);
        binding.commandInput.setAdapter(adapter);

        commandAdapter = new CommandsAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.M1(), LinearLayoutManager.VERTICAL, false);
        layoutManager.E2(true);
        binding.commandList.setLayoutManager(layoutManager);
        binding.commandList.setAdapter(commandAdapter);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.v(250);
        binding.commandList.setItemAnimator(itemAnimator);

        binding.sendButton.setOnClickListener(this::onSendClick);
    }

    @Override
    protected void observeViewModel() {
        viewModel.getCommandResults().h(this.n0(), this::onSendResult);
    }

    private void onSendClick(View v) {
        // The raw text is passed on as typed; trimming and the empty check happen in
        // CommandsVM.sendCommand.
        String command = binding.commandInput.getText().toString();
        viewModel.sendCommand(command);
    }

    @Override
    protected void bindLifecycle() {
        LifecycleOwner viewLifecycleOwner = this.n0();

        this.a().a(viewModel);

        viewModel.getHistory().h(viewLifecycleOwner, this::showHistory);
        viewModel.getState().h(viewLifecycleOwner, this::onStateChanged);
    }

    private void onSendResult(CommandResult commandResult){
        if(!commandResult.isSuccess()){
            // Only failures are handled here, and success leaves the button and progress bar to
            // onStateChanged. The button is re-enabled and the progress bar hidden because state
            // 112, set before sending, disabled and showed them.
            MessageUtil.showMessage(binding.messageContainer, commandResult.getMessage(), 2000);

            binding.sendButton.setEnabled(true);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    private void showHistory(LinkedList<CommandItem> history){
        commandAdapter.setItems(history);
    }

    private void onStateChanged(Integer state){
        // State 112 disables the button and shows the progress bar, and every other value does the
        // opposite. Only 111 and 112 refresh the list, so 113 from CommandsVM.onStop re-enables
        // the button without a refresh.
        boolean enabled = state != 112;
        binding.sendButton.setEnabled(enabled);

        boolean verticalSpinVisible = (state == 112);
        binding.progressBar.setVisibility(verticalSpinVisible ? View.VISIBLE : View.GONE);

        if(state == 111 || state == 112){
            commandAdapter.refresh();
        }
    }
}
