/*
 * Text command whose answer passes through convertText, which returns it unchanged by default;
 * withData and withText build a separate command for other text.
 */
package app.command;

public class PlainCommand extends TimedCommand
{
    public PlainCommand(String commandString)
    {
        super(commandString);
    }
    
    @Override
    public TimedCommand withData(Object data)
    {
        return(withText((String)data));
    }
    
    protected String convertText(String answer)
    {
        return(answer);
    }
    
    @Override
    protected Object convertAnswer(Object answer)
    {
        return convertText((String) answer);
    }
    
    public TimedCommand withText(String text)
    {
        // The copy is an anonymous PlainCommand, so a convertText override in a subclass of this
        // one is not carried over.
        TimedCommand plainCommand = new PlainCommand(text)
        {
            @Override
            protected Object convertAnswer(Object answer)
            {
                return(super.convertText((String)answer));
            }
            
            @Override
            public TimedCommand withData(Object data)
            {
                return(super.withText((String)data));
            }
        };
        
        return(plainCommand);
    }
}
