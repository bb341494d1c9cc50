/*
 * Sends queued commands over a DataChannel one at a time, waiting for each to finish before the
 * next is sent. enqueue wraps a command with the current debug flag and calls processNext, which
 * sends the queue head and posts a timeout on the main-thread handler. The head stays queued until
 * one of three events finishes it: onData delivering an answer, onSent reporting a failed send or
 * a completed non-retriable send, or the timeout firing; each removes it and calls resetAndProcess
 * to start the next. The busy flag keeps one command in flight, while awaitingAnswer lets only one
 * of onData and the timeout claim the head.
 */
package app.comm;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.ChatMessage;
import app.command.Command;
import app.transport.DataChannel;
import io.reactivex.Single;
import app.transport.DataListener;
import util.BufferFormat;
import logging.DeviceLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommandProcessorImpl implements CommandProcessor, DataListener {
    protected final DataChannel adapter;

    // Handler to manage timeout for command executions
    private final Handler handler;

    // Queues for pending commands and debug messages
    protected final Queue<Command> pending;
    /**
     * Outgoing command strings and incoming answer texts are added here as ChatMessage entries
     * only for commands wrapped with debug on; getQueue exposes this queue.
     */
    protected final Queue answers;

    // Flags to manage command state
    protected final AtomicBoolean awaitingAnswer;  // Tracks if awaiting a command answer
    protected final AtomicBoolean busy;            // Tracks if currently processing a command
    protected volatile boolean started;            // Processor started state
    protected volatile boolean debug;              // Debug state

    // Offset added to each command timeout, and the value from the last onMtuChanged call
    protected int timeoutOffset;
    protected int defaultTimeout;

    // Timeout task used when no answer is received within the expected time
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // compareAndSet lets only one of this task and onData take the head; if onData already
            // cleared the flag, a stale task does nothing.
            if (awaitingAnswer.compareAndSet(true, false)) {
                Command command = (DebuggableCommand) pending.poll();
                log("Poll command from queue (timeout)" + (command != null ? command.getCommandString() : ""));
                if (command == null)
                    return;

                // The queue advances before the failure callback runs, so the next command is
                // already sent when the caller learns of the timeout.
                advanceQueue(CommandProcessorImpl.this);
                command.fail(new TimeoutException("Cmd: " + command.getCommandString() + " " + command.getTimeout() + "ms timeout expired"));
            }
        }
    };

    // Constructor to initialize fields
    public CommandProcessorImpl(DataChannel dataChannel) {
        this.adapter = dataChannel;
        // Timeout tasks run on the main looper, so the timeout path runs on the main thread
        // whatever thread enqueued the command.
        this.handler = new Handler(Looper.getMainLooper());
        this.pending = new ConcurrentLinkedQueue();
        this.answers = new ConcurrentLinkedQueue();
        this.awaitingAnswer = new AtomicBoolean(false);
        this.busy = new AtomicBoolean(false);
        this.started = false;
        this.debug = false;
    }

    // Static utility method to reset and process the next command in the queue
    static void advanceQueue(CommandProcessorImpl processor) {
        processor.resetAndProcess();
    }

    // Resets the state to idle and processes the next command
    private void resetAndProcess() {
        // busy must be cleared before processNext, whose compareAndSet would otherwise see a
        // command in flight and return.
        this.busy.set(false);  // Transition to idle state
        this.processNext();
    }

    // Processes the next command in the queue
    private void processNext() {
        if (!this.busy.compareAndSet(false, true)) {
            return;  // Command processing in progress; exit early
        }

        // peek leaves the head queued; it is removed only when the command finishes, so onSent,
        // onData and the timeout all find it at the head.
        DebuggableCommand command = (DebuggableCommand) pending.peek();
        if (command == null) {
            this.busy.set(false);  // No command to process, exit early
            return;
        }

        // Record the outgoing command when debug is on
        if (command.isDebug()) {
            answers.add(new ChatMessage(command.getCommandString(), true));
        }

        byte[] bytes = command.getBytes();
        if (bytes.length == 0) {
            pending.remove();
            // This recurses into processNext, so a run of empty commands is dropped one after
            // another, each failing with IOException after the next one has started.
            resetAndProcess();  // Drop the command with no data and move on
            command.fail(new IOException("Cmd: " + command.getCommandString() + " has no data"));
            return;
        }

        // Prepare for a new command execution and start a timeout handler
        this.awaitingAnswer.set(true);
        // For example, a 2000 ms command timeout with an offset of 500 gives 2500 ms before
        // timeoutTask fires.
        int timeout = command.getTimeout() + timeoutOffset;
        String strCmd = command.getCommandString();
        // An empty command string is logged as the formatted raw bytes instead.
        log("Executing command: " + (strCmd.isEmpty() ? BufferFormat.format(ByteBuffer.wrap(command.getBytes())) : strCmd)
                + "\nSize: " + command.getBytes().length
                + "\nTimeout: " + timeout);
        this.handler.postDelayed(timeoutTask, timeout);

        // Send command bytes through the adapter
        this.adapter.send(bytes, command.isCancellable());
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @NonNull
    @Override
    public Queue getQueue() {
        return this.answers;
    }

    @Override
    public void enqueue(@NonNull Command cmd) {
        if (!this.started || this.adapter == null) {
            log("Processor stopped or adapter in not attached");
            cmd.fail(new IOException("Processor stopped or adapter in not attached"));
            return;
        }

        // The debug flag is captured now, so a later setDebug does not change commands already
        // queued. A command refused by the queue is failed, and processNext still runs for
        // whatever is queued.
        if (!this.pending.add(new CommandWrapper(this.debug, cmd))) {
            log("Processor internal error, command queue deny incoming command!");
            cmd.fail(new IOException("Processor internal error, command queue deny incoming command!"));
        }
        this.processNext();
    }

    @Override
    public void onSent(boolean syncProgress) {
        Command cmd = (DebuggableCommand) pending.peek();
        if (cmd == null)
            return;

        // false means the send failed: the timeout is cancelled, and the head is removed and
        // failed after the next command starts.
        if (!syncProgress) {
            handler.removeCallbacks(timeoutTask);
            pending.remove();
            resetAndProcess();
            cmd.fail(new IOException("Processor failed to send command"));
            return;
        }

        // A successful send of a non-retriable command counts as its completion, and it gets an
        // empty answer buffer instead of waiting for onData. Retriable commands stay at the head
        // until onData or the timeout.
        if (!cmd.isRetriable()) {
            handler.removeCallbacks(timeoutTask);
            pending.remove();
            awaitingAnswer.set(false);
            resetAndProcess();
            cmd.processAnswer(ByteBuffer.allocate(0));
        }
    }

    /**
     * Removed commands get no fail or answer callback; busy and awaitingAnswer are left as they
     * are.
     */
    @Override
    public void clear() {
        this.pending.clear();
        this.answers.clear();
    }

    @Override
    public void onData(@Nullable ByteBuffer buffer, int status) {
        // Data arriving when no command awaits an answer is ignored; otherwise the timeout is
        // cancelled and the head is taken.
        if (awaitingAnswer.compareAndSet(true, false)) {
            handler.removeCallbacks(timeoutTask);
            DebuggableCommand command = (DebuggableCommand) pending.poll();
            if (command != null && buffer != null) {
                // The text is decoded from position over the remaining bytes straight from the
                // backing array, so the buffer's position is unchanged when processAnswer receives
                // it.
                String stringAnswer = new String(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining(), StandardCharsets.UTF_8);
                String strCmd = command.getCommandString();
                log(" Sync command answer arrived:"
                        + "\nCommand: " + (strCmd.isEmpty() ? BufferFormat.format(ByteBuffer.wrap(command.getBytes())) : strCmd)
                        + "\nSize: " + command.getBytes().length
                        + "\nOriginal buffer stats: "
                        + buffer.arrayOffset() + " position: "
                        + buffer.position()
                        + "\nAnswer: "
                        + stringAnswer);

                if (command.isDebug()) {
                    answers.add(new ChatMessage(stringAnswer, false));
                }
                command.processAnswer(buffer);
            }
            // resetAndProcess runs even when the head or the buffer was null, so the queue keeps
            // moving.
            resetAndProcess();

        }
    }

    @Override
    public boolean isEnabled() {
        return started;
    }

    @Override
    public void onMtuChanged(int newMtu) {
        defaultTimeout = newMtu;
    }

    @Override
    public void setTimeoutOffset(int offset) {
        this.timeoutOffset = offset;
    }

    protected void log(@NonNull String text) {
        DeviceLog.log("CMD_PROCESSOR " + text);
    }

    @Override
    public void start() {
        adapter.addSentListener(this);
        this.started = true;
        log("Command processor started");
    }

    @Override
    public void stop() {
        // Pending commands are dropped without any callback. An already posted timeout is
        // cancelled.
        this.started = false;
        this.handler.removeCallbacks(timeoutTask);
        // The offset goes back to 0, so after start it has to be set again through
        // setTimeoutOffset.
        this.timeoutOffset = 0;
        this.awaitingAnswer.set(false);
        this.busy.set(false);
        this.adapter.removeSentListener(this);
        this.clear();
        log("Command processor stopped");
    }

    /**
     * Delegates every Command call to the wrapped command and adds the debug flag fixed at
     * construction.
     */
    protected static class CommandWrapper implements DebuggableCommand {
        private final boolean debug;
        private final Command command;

        public CommandWrapper(boolean debug, Command command) {
            this.debug = debug;
            this.command = command;
        }

        @Override
        public void processAnswer(ByteBuffer buffer) {
            command.processAnswer(buffer);
        }

        @Nullable
        @Override
        public Single answers() {
            return command.answers();
        }

        @Override
        public int getTimeout() {
            return command.getTimeout();
        }

        @Override
        public boolean isCancellable() {
            return command.isCancellable();
        }

        @Override
        public boolean isRetriable() {
            return command.isRetriable();
        }

        @NonNull
        @Override
        public byte[] getBytes() {
            return command.getBytes();
        }

        @Override
        public void fail(Throwable throwable) {
            command.fail(throwable);
        }

        @Override
        public boolean isDebug() {
            return debug;
        }

        @NonNull
        @Override
        public String getCommandString() {
            return command.getCommandString();
        }
    }

    /**
     * Command with a debug flag that decides whether processNext and onData record its traffic in
     * the answers queue.
     */
    public interface DebuggableCommand extends Command {
        boolean isDebug();
    }
}
