/*
 * Three int constants, assigned once in a static initializer; the class is abstract, so it cannot
 * be instantiated.
 */
package app.ui;

public abstract class DimenIds
{
    public final static int firstId;
    public final static int secondId;
    public final static int thirdId;
    
    static
    {
        firstId = 2131099711;
        secondId = 2131099715;
        thirdId = 2131099718;
    }
}
