package app.command;

import re.n_2;

import java.nio.ByteBuffer;

/**
 * Keeps the request as both string and bytes, and sends replies and failures through one subject.
 */
public abstract class BaseCommand implements Command
{
    public static final Companion Companion = new Companion();
    
    /**
     * Subject for signalling answer
     */
    private final hf.b_2 answerSubject;
    
    /**
     * Observable for listening to answer
     */
    private final n_2 answerObservable;
    
    private byte[] bytes; // binary data
    private String commandString;
    /**
     * Default for plain commands; TimedCommand overrides getTimeout.
     */
    private int timeout = 2500;
    private final boolean isCancellable = true;
    private final boolean isRetriable = true;
    
    public BaseCommand(String commandString)
    {
        this.commandString = commandString;
        this.bytes = commandString.getBytes(dg.d_2.b);
        
        answerSubject = hf.b_2.p();
        answerObservable = answerSubject.k(qe.c_2.e());
    }
    
    protected abstract Object parseAnswer(ByteBuffer answerData);
    
    protected abstract Object convertAnswer(Object answer);
    
    /**
     * commandString is rebuilt from the bytes so both fields always describe the same data.
     */
    public void setBytes(byte[] newBinData)
    {
        this.commandString = dg.g_2.j(newBinData);
        this.bytes = newBinData;
    }
    
    public void setCommandString(String newCommandStr)
    {
        this.commandString = newCommandStr;
        // setBytes then overwrites commandString with the value decoded from the encoded bytes, so
        // the stored string is the round-tripped one.
        setBytes(newCommandStr.getBytes(dg.d_2.b));
    }
    
    public void processAnswer(ByteBuffer answerData)
    {
        // parses the answer asynchronously and passes the result or the error on to answerSubject
        n_2.e(emitter -> {
            // convertAnswer always receives parseAnswer's result, so subclasses must agree on its
            // type.
            Object answer = convertAnswer(parseAnswer(answerData));
            emitter.b(answer);
        }).m(gf.a_2.a())
                .a(new df.c_2()
                {
                    @Override
                    public void b(Object o)
                    {
                        answerSubject.b(o);
                        h();
                    }
                    
                    @Override
                    public void c(Throwable e)
                    {
                        answerSubject.c(e);
                        h();
                    }
                });
    }
    
    public n_2 answers()
    {
        return(answerObservable);
    }
    
    public int getTimeout()
    {
        return(timeout);
    }
    
    /**
     * Both flags are final and true, so this always returns true.
     */
    public boolean isCancellable()
    {
        return(isRetriable);
    }
    
    public boolean isRetriable()
    {
        return(isCancellable);
    }
    
    public byte[] getBytes2()
    {
        return(bytes);
    }
    
    public void fail(Throwable error)
    {
        // Subscribers of answers() receive this error on the same path as a failed parse.
        answerSubject.c(error);
    }
    
    public String getCommandString()
    {
        return(commandString);
    }
    
    @Override
    public String toString()
    {
        return(getCommandString());
    }
    
    /**
     * Only instance is the static Companion field; the constructor is private.
     */
    public static final class Companion
    {
        private Companion()
        {
        }
    }
}
