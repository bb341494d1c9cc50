/*
 * Two int constants, assigned once in a static initializer.
 */
package app.ui;

public abstract class LayoutIds2
{
    public final static int firstId;
    public final static int secondId;
    
    static
    {
        firstId = 2131623936;
        secondId = 2131623940;
    }
}
