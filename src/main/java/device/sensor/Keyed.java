/*
 * Contract for types that supply a string key through getKey.
 */
package device.sensor;

public interface Keyed {
    String getKey();
}
