/*
 * Immutable pair of integers used by Adm20Command for its arguments and parsed answer; withFirst
 * and withSecond return new copies with one part replaced.
 */
package device.command;

public class Adm20Value {
    private final int first, second;

    public Adm20Value(int f, int s) { first = f; second = s; }

    public Adm20Value withFirst(int val) {
        return new Adm20Value(val, second);
    }

    public Adm20Value withSecond(int val) {
        return new Adm20Value(first, val);
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
