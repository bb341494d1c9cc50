/*
 * Declares an abstract class adding no members to its superclass.
 */
package app.reader.base;

import u8.b_2;

public abstract class AbstractBarcodeReader extends b_2 {
}
