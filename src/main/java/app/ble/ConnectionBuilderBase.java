package app.ble;

public abstract class ConnectionBuilderBase implements if_.a_2 {

    /**
     * Each call returns a new GattClient; set its fields through BuilderSetters.
     */
    public static GattClient createBuilder() {
        return new GattClient();
    }

}
