/*
 * Frame analyzer that passes camera images to a barcode scanner and reports the raw value of the
 * first barcode found to a ResultListener. Because analyzing starts false, frames are dropped
 * until resume is called, and again after each pause. close clears the listener and releases the
 * scanner; the null check then ignores any results that arrive later.
 */
package com.telmefen.uicommon.camera;

import android.media.Image;
import android.util.Log;

import androidx.camera.core.b0_2;
import androidx.camera.core.l0_2;

import java.io.IOException;
import java.util.List;

import x8.b_2;
import x8.c_2;

public class BarcodeAnalyzer implements b0_2.b_2 {

    private final b_2 barcodeScanner;
    private volatile boolean analyzing;
    private ResultListener listener;

    BarcodeAnalyzer(ResultListener l) {
        listener = l;
        c_2 options = new c_2.a_2()
                .b(16, 256)
                .a();
        barcodeScanner = com.google.firebase.ml.vision.a_2.a().c(options);
    }

    // Maps rotation in degrees to the detector's rotation index
    private int toRotationIndex(int degrees) {
        // Any other rotation throws, and the exception leaves a() for that frame.
        switch (degrees) {
            case 0:
                return 0;
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                throw new IllegalArgumentException("Rotation must be 0, 90, 180, or 270.");
        }
    }

    @Override
    public synchronized void a(l0_2 imageProxy) {
        // Every return path closes imageProxy, including the paths that skip analysis.
        Image mediaImage = imageProxy.E0();
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }
        if (!analyzing) {
            imageProxy.close();
            return;
        }
        // Detection is asynchronous: the proxy is closed right after the request is submitted, and
        // results arrive through the two lambdas below.
        a9.a_2 image = a9.a_2.a(mediaImage, toRotationIndex(imageProxy.L().b()));
        barcodeScanner.b(image)
                .f(b -> onBarcodesDetected((List<x8.a_2>) b))
                .d(e -> logFailure(e));
        imageProxy.close();
    }

    private void onBarcodesDetected(List<x8.a_2> barcodes) {
        // Only the first entry of a non-empty list is reported; an empty list reports nothing.
        if (barcodes.size() > 0) {
            x8.a_2 barcode = barcodes.get(0);
            if (listener != null)
                listener.onBarcodeResult(barcode.b());
        }
    }

    private static void logFailure(Exception e) {
        Log.e("BARCODE_ANLZR", "Barcode detection failed");
        e.printStackTrace();
    }

    public synchronized void close() {
        try {
            listener = null;
            barcodeScanner.close();
        } catch (IOException e) {
            Log.e("BARCODE_ANLZR", "close fail");
            e.printStackTrace();
        }
    }

    public synchronized void pause() {
        analyzing = false;
    }

    public synchronized void resume() {
        analyzing = true;
    }

    public interface ResultListener {
        void onBarcodeResult(String resultCode);
    }
}
