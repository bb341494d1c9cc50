package ussd.answer;

import java.util.Objects;

/**
 * GPRS access point of one SIM slot: APN, login and password; presets also carry an operator name.
 */
public final class ApnConfig {
    private final String name;
    private int slot;
    private final String apn;
    private final String login;
    private final String password;

    public ApnConfig(int slot, String apn, String login, String password) {
        this("", slot, apn, login, password);
    }

    public ApnConfig(String name, int slot, String apn, String login, String password) {
        this.name = name;
        this.slot = slot;
        this.apn = apn;
        this.login = login;
        this.password = password;
    }

    public final String getApn() {
        return this.apn;
    }

    public final String getLogin() {
        return this.login;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final ApnConfig withApn(String apn) {
        return new ApnConfig(this.name, this.slot, apn, this.login, this.password);
    }

    public final ApnConfig withLogin(String login) {
        return new ApnConfig(this.name, this.slot, this.apn, login, this.password);
    }

    public final ApnConfig withPassword(String password) {
        return new ApnConfig(this.name, this.slot, this.apn, this.login, password);
    }

    /**
     * Equal when APN, login and password match; name and slot are not compared, so a config read
     * from a device matches its operator preset.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ApnConfig)) {
            return false;
        }
        ApnConfig that = (ApnConfig) other;
        return Objects.equals(this.apn, that.apn) && Objects.equals(this.login, that.login)
                && Objects.equals(this.password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.apn, this.login, this.password);
    }

    @Override
    public String toString() {
        return "ApnConfig(name=" + this.name + ", slot=" + this.slot + ", apn=" + this.apn + ", login=" + this.login + ", password=" + this.password + ")";
    }
}
