/*
 * Immutable setting for one server slot: index, address and port. The with methods and emptied
 * return new copies that keep the index, so callers can derive values without altering the
 * original.
 */
package protocol.command;

import java.util.Objects;

public class ServerConfigAnswer {
    private final int serverIndex;

    private final String address;

    private final int port;

    public ServerConfigAnswer(int serverIndex, String address, int port)  {
        this.serverIndex = serverIndex;
        this.address = address;
        this.port = port;
    }

    public boolean matches(ServerConfigAnswer other) {
        // Ignores the server index, unlike equals, so the same address and port in two slots
        // match. A null address here throws NullPointerException.
        return getPort() == other.getPort() && getAddress().equals(other.getAddress());
    }

    public ServerConfigAnswer withAddress(String address) {
        return new ServerConfigAnswer(serverIndex, address, port);
    }

    public ServerConfigAnswer withPort(int port) {
        return new ServerConfigAnswer(serverIndex, address, port);
    }

    public ServerConfigAnswer emptied() {
        // Gives a blank address and zero port, which isConfigured reports as false.
        return new ServerConfigAnswer(serverIndex, "", 0);
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServerConfigAnswer that = (ServerConfigAnswer) o;
        return serverIndex == that.serverIndex && port == that.port && Objects.equals(address, that.address);
    }

    public int getPort() {
        return port;
    }

    public int getServerIndex() {
        return serverIndex;
    }

    public boolean isConfigured() {
        // True when either field is set, for example port 0 with a non-empty address. A null
        // address throws NullPointerException when the port is 0.
        return port != 0 || !this.address.isEmpty();
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverIndex, address, port);
    }

    @Override
    public String toString() {
        return "ServerConfigAnswer{" +
                "serverIndex=" + serverIndex +
                ", address='" + address + '\'' +
                ", port=" + port +
                '}';
    }
}
