/*
 * Checks CommandsVM with collaborators made by hand. The tracker is a CommandProcessor that
 * records each command string and answers it with a fixed reply inside enqueue. The other
 * dependencies are dynamic proxies. RxJava's computation scheduler is replaced by the trampoline,
 * so work runs on the calling thread, and it is restored after each test. The main looper is idled
 * so values posted to the view model's LiveData are delivered before they are read.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.btconnection.BtConnectionHost;
import app.comm.AsyncProcessor;
import app.comm.CommandProcessor;
import app.command.Command;

import chat.ChatMessage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.model.DeviceFeatures;

/** Command console: a typed command goes out once, trimmed, and the answer joins the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandsVMTest {

    /**
     * Command strings in the order enqueue received them.
     */
    private final List<String> sent = new ArrayList<>();

    /**
     * enqueue answers synchronously by calling processAnswer, so the reply is already handled when
     * enqueue returns.
     */
    private final CommandProcessor tracker = new CommandProcessor() {
        @Override public void setDebug(boolean debug) { }
        @NonNull @Override public Queue getQueue() { return new LinkedList(); }
        @Override public void enqueue(@NonNull Command command) {
            sent.add(command.getCommandString());
            command.processAnswer(ByteBuffer.wrap("WHO ADM333 VPOW 2,ADM333,2C".getBytes(StandardCharsets.UTF_8)));
        }
        @Override public void clear() { }
        @Override public boolean isEnabled() { return true; }
        @Override public void setTimeoutOffset(int offset) { }
        @Override public void start() { }
        @Override public void stop() { }
    };

    /**
     * The proxy returns null for other return types. That only works for methods returning objects
     * or void, because a null from a method with a primitive return type fails at the call.
     */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type) {
        // booleans answer true (connected), queues are empty, everything else null
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == Queue.class ? new LinkedList() : null);
    }

    @Before
    public void setUp() {
        // With the trampoline, work that CommandsVM schedules on the computation scheduler
        // finishes before sendCommand returns.
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the trampoline handler from reaching other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void commandIsSentOnceAndAnswered() {
        CommandsVM vm = new CommandsVM(RuntimeEnvironment.getApplication(), tracker,
                stub(AsyncProcessor.class), stub(BtConnectionHost.class));
        // The view model offers exactly the default list of command names.
        assertEquals(DeviceFeatures.COMMANDS_DEFAULT.length, vm.getCommandNames().length);
        vm.start();

        // Leading spaces and a trailing newline must be trimmed away before the command is
        // enqueued.
        vm.sendCommand("  WHO \n");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals("WHO", sent.get(0));
        LinkedList<ChatMessage> history = vm.getHistory().getValue();
        // The history holds the question first, then the answer, for two entries in total.
        assertEquals(2, history.size());
        assertEquals("WHO", history.get(0).getQuestion());
        assertEquals("WHO ADM333 VPOW 2,ADM333,2C", history.get(1).getAnswer());
        // The int cast makes assertEquals compare numbers instead of an int against an Integer
        // object.
        assertEquals(CommandsVM.STATUS_IDLE, (int) vm.getStatus().getValue());
    }
}
