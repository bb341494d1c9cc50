/*
 * Command whose answer is the reply decoded as UTF-8 text and logged, leaving convertAnswer to
 * subclasses.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import logging.ClassTagLog;

public abstract class StringCommand extends BaseCommand
{
    public StringCommand(String commandString)
    {
        super(commandString);
    }
    
    @Override
    protected String parseAnswer(ByteBuffer answerData)
    {
        // Decodes the remaining bytes starting at arrayOffset plus position, so a slice of a
        // larger array decodes correctly, and the buffer's position does not move.
        String answer = new String(answerData.array(),
                answerData.arrayOffset() + answerData.position(),
                answerData.remaining(),
                StandardCharsets.UTF_8);
        
        ClassTagLog.log(this, java.lang.String.format("SACommand <-:%s", answer));
        
        return(answer);
    }
}
