package app.devicemode;

import response.RbResponse;

// Maps every response to an already completed source.
final class CompleteMapper implements ue.d_2<RbResponse, re.e_2> {
    public static final CompleteMapper INSTANCE = new CompleteMapper();

    public re.e_2 toCompletable(RbResponse o) {
        return re.a_2.b();
    }

    /**
     * This discards the response and returns an already completed source.
     */
    @Override
    public re.e_2 c(RbResponse o) {
        return toCompletable(o);
    }
}
