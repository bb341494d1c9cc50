/*
 * Command whose answer is a copy of the raw reply bytes, kept in its own bytes field whose final
 * accessors replace the base ones.
 */
package app.command;

import kotlin.text.Charsets;
import util.BufferFormat;
import logging.ClassTagLog;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class BinaryCommand extends BaseCommand
{
    private byte[] bytes; // binary data
    
    public BinaryCommand() { this(""); }
    
    public BinaryCommand(String commandString)
    {
        super(commandString);
        this.bytes = commandString.getBytes(Charsets.UTF_8);
    }
    
    @Override
    protected byte[] parseAnswer(ByteBuffer answerData)
    {
        ClassTagLog.log(this, java.lang.String.
                format("BACommand <-: %s", BufferFormat.format(answerData)));
        
        // Copies from position to limit, shifted by arrayOffset, without moving the buffer. For
        // example, offset 0, position 2 and limit 6 give 4 bytes.
        return(Arrays.copyOfRange(answerData.array(),
                answerData.arrayOffset() + answerData.position(),
                answerData.arrayOffset() + answerData.limit()));
    }
    
    public final byte[] getBytes() { return(bytes); }
    
    public final void setBytes(byte[] bytes) { this.bytes = bytes; }
}
