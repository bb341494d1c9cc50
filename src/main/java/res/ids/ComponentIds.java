/*
 * Holds three fixed integer identifier constants for use as compile-time values.
 */
package res.ids;

public abstract class ComponentIds {
	public static final int layoutId = 0x7f040034;
	public static final int colorId = 0x7f040299;
	public static final int dimenId = 0x7f0403b6;
}
