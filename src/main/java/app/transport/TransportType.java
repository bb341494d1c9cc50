/*
 * Kinds of link a Connection can use; DefaultDataChannel picks send terminators by it.
 */
package app.transport;

public enum TransportType {
    BTClassic,
    BTLowEnergy,
    Network;

}
