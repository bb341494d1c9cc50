package app.ble;

/**
 * Maps the bootloader reply to an already completed result.
 */
final class EmptyCompletableMapper implements ue.d_2 {

    public static final EmptyCompletableMapper INSTANCE = new EmptyCompletableMapper();

    /**
     * Ignores whether the reply was true or false.
     */
    public final re.e_2 complete(Boolean v) {
        return re.a_2.b();
    }

    @Override
    public Object c(Object a) {
        return complete((Boolean) a);
    }
}
