/*
 * Holds a command both as text and as UTF-8 bytes and delivers one parsed answer asynchronously.
 * processAnswer runs the subclass's parseAnswer and then convertAnswer on the computation
 * scheduler and completes answerSubject. Subscribers of answers() receive the value or error on
 * the Android main thread, and fail completes the same subject with an error. A SingleSubject
 * terminates once, so only the first signal reaches subscribers, including late ones.
 */
package app.command;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.nio.ByteBuffer;

public abstract class BaseCommand implements Command
{
    public static final Companion Companion = new Companion();
    
    /**
     * Subject for signalling answer
     */
    private final SingleSubject answerSubject;
    
    /**
     * Observable for listening to answer
     */
    private final Single answerObservable;
    
    private byte[] bytes; // binary data
    private String commandString;
    /**
     * Default for getTimeout. TimedCommand keeps its own field and overrides getTimeout, so its
     * subclasses ignore this one.
     */
    private int timeout = 2500;
    private final boolean isCancellable = true;
    private final boolean isRetriable = true;
    
    public BaseCommand(String commandString)
    {
        this.commandString = commandString;
        this.bytes = commandString.getBytes(Charsets.UTF_8);
        
        answerSubject = SingleSubject.create();
        // observeOn is applied once here, so every subscriber to answers() is called back on the
        // main thread, whatever thread completed the subject.
        answerObservable = answerSubject.observeOn(AndroidSchedulers.mainThread());
    }
    
    protected abstract Object parseAnswer(ByteBuffer answerData);
    
    protected abstract Object convertAnswer(Object answer);
    
    public void setBytes(byte[] newBinData)
    {
        this.commandString = StringsKt.decodeToString(newBinData);
        this.bytes = newBinData;
    }
    
    public void setCommandString(String newCommandStr)
    {
        // Assigned directly because setBytes can be overridden: BinaryCommand's version stores
        // only its own bytes field and would leave the text unchanged.
        this.commandString = newCommandStr;
        setBytes(newCommandStr.getBytes(Charsets.UTF_8));
    }
    
    public void processAnswer(ByteBuffer answerData)
    {
        // parses the answer asynchronously and passes the result or the error on to answerSubject
        Single.create(emitter -> {
            // An exception thrown by either step is routed by Single.create to onError below, so a
            // bad reply fails the answer instead of escaping on the worker thread.
            Object answer = convertAnswer(parseAnswer(answerData));
            emitter.onSuccess(answer);
        }).subscribeOn(Schedulers.computation())
                .subscribe(new DisposableSingleObserver()
                {
                    @Override
                    public void onSuccess(Object o)
                    {
                        answerSubject.onSuccess(o);
                        dispose();
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                        answerSubject.onError(e);
                        dispose();
                    }
                });
    }
    
    public Single answers()
    {
        return(answerObservable);
    }
    
    public int getTimeout()
    {
        return(timeout);
    }
    
    public boolean isCancellable()
    {
        return(isRetriable);
    }
    
    public boolean isRetriable()
    {
        return(isCancellable);
    }
    
    public byte[] getBytes()
    {
        return(bytes);
    }
    
    public void fail(Throwable error)
    {
        answerSubject.onError(error);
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
    
    public static final class Companion
    {
        private Companion()
        {
        }
    }
}
