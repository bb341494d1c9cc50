/*
 * Pairs an integer error code with a non-null Throwable as an immutable value; BaseConnection
 * attaches one to a ConnectionEvent when a state change carries an error.
 */
package app.transport;

import kotlin.jvm.internal.Intrinsics;

public final class AppError {
    private final int errorCode;
    private final Throwable exception;

    public AppError(int errorCode, Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");

        this.errorCode = errorCode;
        this.exception = exception;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final Throwable getException() {
        return this.exception;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppError)) {
            return false;
        } else {
            AppError error = (AppError)other;
            if (this.errorCode != error.errorCode) {
                return false;
            } else {
                // Throwable does not override equals, so unless the exception's class does, two
                // AppErrors match only when they hold the very same exception object as well as
                // the same code.
                return Intrinsics.areEqual(this.exception, error.exception);
            }
        }
    }

    @Override
    public int hashCode() {
        return this.errorCode * 31 + this.exception.hashCode();
    }

    @Override
    public String toString() {
        return "AppError(errorCode=" + this.errorCode + ", exception=" + this.exception + ")";
    }
}
