/*
 * Device named by the decimal string of its index, carrying one fixed ratio.
 */
package device.sensor;

public class FloatReading extends Device {
    private final float ratio;

    public FloatReading(int index, float ratio) {
        super(String.valueOf(index), index);
        this.ratio = ratio;
    }

    public float getRatio() {
        return this.ratio;
    }
}
