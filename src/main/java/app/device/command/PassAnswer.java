/*
 * The immutable result of a password change: whether it succeeded, plus the old and new password
 * strings exactly as given to the constructor.
 */
package app.device.command;

public final class PassAnswer {
    private final boolean success;
    private final String oldPassword;
    private final String newPassword;

    public PassAnswer(boolean success, String oldPassword, String newPassword) {
        this.success = success;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final String getOldPassword() {
        return this.oldPassword;
    }

    public final String getNewPassword() {
        return this.newPassword;
    }
}
