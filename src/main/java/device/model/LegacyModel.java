/*
 * Device model names as plain constants, with no codes or behavior.
 */
package device.model;

public enum LegacyModel {
    ADM007,
    ADM007BLE,
    ADM333,
    ADM333BLE,
    ADM333V2,
    ADM100,
    ADM300,
    ADM50
}
