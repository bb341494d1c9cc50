/*
 * A Dagger factory base whose static method creates a new GattClient through its no-argument
 * constructor.
 */
package app.ble;

public abstract class ConnectionBuilderBase implements dagger.internal.Factory {

    public static GattClient createBuilder() {
        return new GattClient();
    }

}
