/*
 * Immutable pair of integers used by Adm20OutCommand for its arguments and parsed answer;
 * withFirst and withSecond return new copies with one part replaced.
 */
package device.command;

public class Adm20OutValue {
    private final int first, second;

    public Adm20OutValue(int f, int s) { first = f; second = s; }

    public Adm20OutValue withFirst(int val) {
        return new Adm20OutValue(val, second);
    }

    public Adm20OutValue withSecond(int val) {
        return new Adm20OutValue(first, val);
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
