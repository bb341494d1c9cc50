/*
 * Event with an int code and a consumed flag that starts false and stays true once markConsumed is
 * called.
 */
package app.ui;

public abstract class ConsumableEvent
{
    final private int code;
    private boolean consumed;
    
    public ConsumableEvent(int code)
    {
        this.code = code;
        this.consumed = false;
    }
    
    public boolean isConsumed()
    {
        return(consumed);
    }
    
    public void markConsumed()
    {
        consumed = true;
    }
}
