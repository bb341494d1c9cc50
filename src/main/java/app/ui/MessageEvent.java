/*
 * Consumable event carrying a text message; its only constructor passes code -1.
 */
package app.ui;

public class MessageEvent extends ConsumableEvent
{
    private final String message;
    
    public MessageEvent(String message)
    {
        super(-1);
        this.message = message;
    }
    
    public String getMessage() { return(message); }
}
