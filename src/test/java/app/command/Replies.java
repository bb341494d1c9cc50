package app.command;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Feeds a reply frame to a command the way the command processor does (processAnswer) and reads
 * what the command's answers() Single delivers on the main looper. Robolectric tests only.
 */
public final class Replies {
    private Replies() {
    }

    public static TestObserver feed(Command command, String reply) {
        // the parse step runs on the computation scheduler; trampoline keeps it on this thread
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            TestObserver observer = command.answers().test();
            command.processAnswer(ByteBuffer.wrap(reply.getBytes(StandardCharsets.UTF_8)));
            shadowOf(Looper.getMainLooper()).idle();
            return observer;
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    public static Object value(Command command, String reply) {
        TestObserver observer = feed(command, reply);
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    public static Throwable error(Command command, String reply) {
        TestObserver observer = feed(command, reply);
        observer.assertNoValues();
        observer.assertError(Throwable.class);
        return (Throwable) observer.errors().get(0);
    }
}
