/*
 * Notified with the new display rotation when it changes.
 */
package barcode;

public interface RotationListener
{
    void onRotationChanged(int rotation);
}
