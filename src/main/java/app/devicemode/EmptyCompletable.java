package app.devicemode;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single shared stateless instance. It rejects a null answer and otherwise ignores it.
 */
final class EmptyCompletable implements ue.d_2 {
    public static final EmptyCompletable INSTANCE;

    @Override
    public final re.e_2 c(final Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return re.a_2.b();
    }

    static {
        INSTANCE = new EmptyCompletable();
    }
}
