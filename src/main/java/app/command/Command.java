/*
 * Contract for a command: text and byte forms, timeout, cancel and retry flags, one answer stream,
 * and entry points for a reply or a failure.
 */
package app.command;

import java.nio.ByteBuffer;

import io.reactivex.Single;

public interface Command
{
    Single answers();
    
    boolean isCancellable();
    
    boolean isRetriable();
    
    void fail(Throwable e);
    
    String getCommandString();
    
    byte[] getBytes();
    
    int getTimeout();
    
    void processAnswer(ByteBuffer answerData);
}
