/*
 * Request that CommandsVM.sendCommand hands to the sync processor. An answer is added to the
 * history as a non-user item. An error shows command_error and ignores its code and exception.
 * Both set state 111, which re-enables sending.
 */
package team.rapo.configurator.fragments;

import java.util.LinkedList;

import models.CommandItem;
import requests.CommandRequest;
import team.rapo.configurator.R;

public final class SendCommandCallback extends CommandRequest {
    final CommandsVM viewModel;

    SendCommandCallback(String command, CommandsVM vm) {
        super(command);
        viewModel = vm;
    }

    @Override
    public void onError(int code, Throwable ex) {
        viewModel.showMessage(R.string.command_error);
        viewModel.getState().n(111);
    }

    // method from config command, called from sync processor
    @Override
    public void onAnswer(String answer) {
        LinkedList<CommandItem> history = viewModel.getHistory().e();
        history.add(new CommandItem(answer, false));
        viewModel.getState().n(111);
    }

}
