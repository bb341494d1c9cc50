/*
 * String command whose getTimeout returns 5000 instead of the base 2500, with factories for copies
 * that carry new data or text.
 */
package app.command;

public abstract class TimedCommand extends StringCommand
{
    private int timeout = 5000;
    
    public TimedCommand(String commandString) { super(commandString); }
    
    public abstract TimedCommand withData(Object data);
    
    public abstract TimedCommand withText(String text);
    
    @Override
    public int getTimeout()
    {
        return(timeout);
    }
}
