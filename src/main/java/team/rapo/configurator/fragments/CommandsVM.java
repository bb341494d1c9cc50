/*
 * Runs commands for CommandsFragment through a sync processor for sending and an async processor
 * whose answers arrive through the ConfigCommand.Listener methods. initialize registers as the
 * async listener and builds the history from both processors, sync items first; l() removes that
 * registration. sendCommand trims and checks the text, records it, sets state 112 and hands a
 * SendCommandCallback to the sync processor. Every answer is recorded as a non-user item with
 * state 111. ON_START enables both processors, and ON_STOP sets 113 and disables them.
 */
package team.rapo.configurator.fragments;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.w_2;

import com.telmefen.uicommon.common_features.BaseViewModel;

import java.util.LinkedList;

import models.CommandItem;
import processors.CommandProcessor;
import processors.ConfigCommand;
import processors.SyncCommandProcessor;
import team.rapo.configurator.R;
import we.n_2;

public final class CommandsVM extends BaseViewModel implements
        ConfigCommand.Listener,
        LifecycleObserver {

    public static final Companion Companion = new Companion();
    private final SyncCommandProcessor syncProcessor;
    private final CommandProcessor asyncProcessor;

    private final w_2<Integer> stateLiveData;
    private final w_2<LinkedList<CommandItem>> historyLiveData;

    public static final class Companion {
        private Companion() {}
    }

    public CommandsVM(Application application, SyncCommandProcessor syncProcessor, CommandProcessor asyncProcessor) {
        super(application);

        this.syncProcessor = syncProcessor;
        this.asyncProcessor = asyncProcessor;

        stateLiveData = new w_2<>();
        historyLiveData = new w_2<>();
    }

    @Override
    protected void l() {
        super.l();

        // to remove command listener on exit
        this.asyncProcessor.removeListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart(){
        syncProcessor.setEnabled(true);
        asyncProcessor.setEnabled(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        stateLiveData.n(113);
        syncProcessor.setEnabled(false);
        asyncProcessor.setEnabled(false);
    }

    @Override
    public void initialize() {
        asyncProcessor.addListener(this);

        // Both histories are copied into new lists, so adding to commands leaves the processors'
        // own lists untouched.
        LinkedList<CommandItem> commands = new LinkedList<>(this.syncProcessor.getHistory());
        LinkedList<CommandItem> commandItems = new LinkedList<>(this.asyncProcessor.getHistory());
        commands.addAll(commandItems);
        n_2.m(commands);

        historyLiveData.n(commands);
    }

    public final w_2<Integer> getState() {
        return this.stateLiveData;
    }

    public final w_2<LinkedList<CommandItem>> getHistory() {
        return this.historyLiveData;
    }

    public final void sendCommand(String command){
        int length = command.length() - 1;
        int startIndex = 0;
        boolean startFound = false;

        // trims characters up to and including the space from both ends
        while (startIndex <= length) {
            // The first phase scans forward until a non-blank char sets startFound. The second
            // scans back from length and stops at the first non-blank. Blank means at or below '
            // ', so control characters are trimmed too.
            char endChar = command.charAt(!startFound ? startIndex : length);

            int charInt = Character.compare(endChar, ' ');
            boolean whiteChar = charInt <= 0;

            if (!startFound) {
                if (!whiteChar) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!whiteChar) {
                    break;
                }

                --length;
            }
        }

        // For "  ls " (length starts at 4), startIndex ends at 2 and length at 3, so
        // subSequence(2, 4) gives "ls". For "" or all blanks, startIndex passes length and the
        // result is empty.
        String commandText = command.subSequence(startIndex, length + 1).toString();
        boolean isEmpty = commandText.length() == 0;

        if (isEmpty) {
            this.showMessage(R.string.empty_text);
        }
        else{
            LinkedList<CommandItem> history = historyLiveData.e();
            // User commands are stored flagged true, while answers added here and in
            // SendCommandCallback are flagged false.
            history.add(new CommandItem(commandText, true));
            // State 112 keeps the fragment's send button disabled and the progress bar visible
            // until an answer or error sets 111.
            stateLiveData.n(112);

            final SendCommandCallback callback = new SendCommandCallback(commandText, this);
            syncProcessor.send(callback);
        }
    }

    //method from config command, should get called from processor
    @Override
    public void onCommandAnswered(String configCommand, String answer) {
        LinkedList<CommandItem> history = historyLiveData.e();
        // The answer is stored joined straight onto the command text, with no separator.
        history.add(new CommandItem(configCommand + answer, false));

        stateLiveData.l(111);
    }

    //method from config command, should get called from processor
    @Override
    public void onAnswer(String answer) {
        LinkedList<CommandItem> history = historyLiveData.e();
        history.add(new CommandItem(answer, false));

        stateLiveData.l(111);
    }
}
