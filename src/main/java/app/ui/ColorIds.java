/*
 * Two int constants, assigned once in a static initializer.
 */
package app.ui;

public abstract class ColorIds
{
    public final static int firstId;
    public final static int secondId;
    
    static
    {
        firstId = 2130968874;
        secondId = 2130968974;
    }
}
