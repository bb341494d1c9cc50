/*
 * Creates a coroutine from block with the given receiver and completion, passes it through
 * IntrinsicsKt.intercepted, and starts it with a single resumeWith call.
 */
package app.coroutines2;

import jf.Result;
import jf.Unit;

import nf.IntrinsicsKt;

import app.util.callbacks.Function2;

public abstract class f_2 {

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));

        Result.Companion companion = Result.Companion;
        // Resumes with a successful Unit result.
         intercepted.resumeWith(Result.a(Unit.INSTANCE));
    }
}
