/*
 * Success callback for a command's answer that passes the answer to the wrapped handler first and
 * then asks the manager to restart its delayed flush. The handler therefore always finishes before
 * the flush is scheduled.
 */
package app.devicemode;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FlushCompletionAction implements Consumer {
    final Function1 action;

    final SensorSyncManager manager;

    FlushCompletionAction(Function1 action, SensorSyncManager manager) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.invoke(it);
        // every received answer plans a configuration flush
        SensorSyncManager.runFlush(manager);
    }
}
