/*
 * Checks a sub mode against the range its main mode allows, then keeps both.
 */
package device.model;

public class SubModeSetting {

    private final int subMode;
    private final int mainMode;

    public SubModeSetting(int mainMode, int subMode) {
        this.mainMode = mainMode;
        // Ranges: main mode 0 allows 0 to 2, main mode 1 allows 0 to 3, and any other main mode
        // allows 0 to 292. So (0, 3) throws and (1, 3) passes.
        if (mainMode == 0) {
            if (subMode > 2 || subMode < 0) {
                throw new IllegalArgumentException("Incorrect sub mode value: " + subMode);
            }
        } else if (mainMode == 1) {
            if (subMode > 3 || subMode < 0) {
                throw new IllegalArgumentException("Incorrect sub mode value: " + subMode);
            }
        } else {
            if (subMode > 292 || subMode < 0) {
                throw new IllegalArgumentException("Incorrect sub mode value: " + subMode);
            }
        }
        this.subMode = subMode;
    }
}
