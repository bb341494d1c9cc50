/*
 * Common contract for device enums: auth need, support, command name and numeric code.
 */
package device.model;

public interface DeviceModel {

    boolean requiresAuth();

    boolean isSupported();

    String getCommandName();

    int getCode();
}
