package app.command;

import java.nio.ByteBuffer;

import re.n_2;

/**
 * A request carried as text and bytes; its reply arrives through answers().
 */
public interface Command
{
    n_2 answers();
    
    boolean isCancellable();
    
    boolean isRetriable();
    
    void fail(Throwable e);
    
    String getCommandString();
    
    byte[] getBytes2();
    
    int getTimeout();
    
    void processAnswer(ByteBuffer answerData);
}
