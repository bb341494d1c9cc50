/*
 * Decodes camera preview frames on a background HandlerThread and reports outcomes to a result
 * handler. start2 creates the thread and asks the camera for a frame. previewCallback posts each
 * frame as a decode message while running is set, and decodeFrame decodes it, posts success or
 * failure plus possible result points, then asks for the next frame. stop, called on the main
 * thread, clears running, drops queued frames and quits the thread under the same lock the
 * callback holds.
 */
package barcode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import camera.CameraController;
import camera.PreviewCallback;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import messages.MessageIds;

public class CaptureDecoder
{
    private static final String TAG = "f";
    /**
     * Consumes every message on the decode thread; only the decode id triggers work, with the
     * frame carried in message.obj.
     */
    private final Handler.Callback callback = new Handler.Callback()
    {
        public boolean handleMessage(Message message)
        {
            if (message.what == MessageIds.decode)
            {
                decodeFrame((PreviewFrame) message.obj);
            }
            return true;
        }
    };
    private CameraController camera;
    private Rect cropRect;
    private Decoder decoder;
    private Handler decodeHandler;
    private HandlerThread decodeThread;
    private final PreviewCallback previewCallback = new PreviewCallback()
    {
        @Override
        public void onPreview(PreviewFrame previewFrame)
        {
            // Holding the same lock as stop() keeps a frame from being posted after running was
            // cleared and the decode thread quit.
            synchronized (lock)
            {
                if (running)
                {
                    decodeHandler.obtainMessage(MessageIds.decode, previewFrame).sendToTarget();
                }
            }
        }
    };
    private Handler resultHandler;
    private boolean running = false;
    private final Object lock = new Object();

    public CaptureDecoder(CameraController cameraController, Decoder decoder, Handler handler)
    {
        ThreadUtil.checkMainThread();
        camera = cameraController;
        this.decoder = decoder;
        resultHandler = handler;
    }

    private void decodeFrame(PreviewFrame previewFrame)
    {
        long currentTimeMillis = System.currentTimeMillis();
        Result result = null;
        // The crop rect is copied into the frame first; with no crop rect buildLuminanceSource
        // returns null and the frame is reported as a failure.
        previewFrame.setCropRect(cropRect);
        LuminanceSource source = buildLuminanceSource(previewFrame);
        if (source != null)
        {
            result = decoder.decode(source);
        }
        if (result != null)
        {
            long finishedTimeMillis = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append("Found barcode in ");
            sb.append(finishedTimeMillis - currentTimeMillis);
            sb.append(" ms");
            Log.d(TAG, sb.toString());
            if (resultHandler != null)
            {
                ScanResult2 scanResult = new ScanResult2(result, previewFrame);
                Message message = Message.obtain(resultHandler, MessageIds.decodeSucceeded, scanResult);
                message.setData(new Bundle());
                message.sendToTarget();
            }
        }
        else
        {
            Handler handler = resultHandler;
            // Missed
            if (handler != null)
            {
                Message.obtain(handler, MessageIds.decodeFailed).sendToTarget();
            }
        }
        // Possible result points are sent after every attempt, hit or miss, as the decoder's copy
        // of the points gathered in this attempt.
        if (resultHandler != null)
        {
            Message.obtain(resultHandler, MessageIds.possibleResultPoints, decoder.getResultPoints()).sendToTarget();
        }
        // The next frame is requested only after this one is handled, so frames are decoded one
        // after another; requests stop once the camera is no longer open.
        requestPreviewFrame();
    }

    private void requestPreviewFrame()
    {
        if (camera.isOpen())
        {
            camera.requestPreview(previewCallback);
        }
    }

    protected LuminanceSource buildLuminanceSource(PreviewFrame previewFrame)
    {
        if (cropRect == null)
        {
            return null;
        }
        return previewFrame.toLuminanceSource();
    }

    public void setCropRect(Rect rect)
    {
        cropRect = rect;
    }

    public void setDecoder(Decoder decoder)
    {
        this.decoder = decoder;
    }

    public void start2()
    {
        ThreadUtil.checkMainThread();
        decodeThread = new HandlerThread(TAG);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), callback);
        running = true;
        requestPreviewFrame();
    }

    public void stop()
    {
        // Requires a prior start2, because decodeHandler and decodeThread are used here without
        // null checks.
        ThreadUtil.checkMainThread();
        synchronized (lock)
        {
            running = false;
            decodeHandler.removeCallbacksAndMessages(null);
            decodeThread.quit();
        }
    }
}
