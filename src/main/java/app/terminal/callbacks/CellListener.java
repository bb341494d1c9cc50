/*
 * Callback contract that delivers either an indexed error or the next value.
 */
package app.terminal.callbacks;

public interface CellListener {
    void onError(int i, Throwable th);

    void onNext(Object t);
}
