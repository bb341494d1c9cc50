/*
 * One int constant, assigned once in a static initializer.
 */
package app.ui;

public abstract class ThemeIds
{
    public final static int firstId;
    
    static
    {
        firstId = 2130772019;
    }
}
