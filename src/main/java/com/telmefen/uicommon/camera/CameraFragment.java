/*
 * Fragment that shows a camera preview, runs the barcode analyzer on a single-thread executor and
 * returns the first scanned address, with an optional key, to its activity. Once the view exists,
 * it either starts the camera or shows a dialog that asks for camera permission; the permission
 * result then starts the camera or finishes the activity. startCamera creates the executor and
 * posts setupCamera, which obtains a camera provider and binds the preview and analysis use cases
 * when the provider is ready. Touches on the preview request focus metering, and a menu item
 * switches the torch based on the last state the camera reported.
 */
package com.telmefen.uicommon.camera;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.b0_2;
import androidx.camera.core.f_2;
import androidx.camera.core.g_2;
import androidx.camera.core.o0_2;
import androidx.camera.core.s0_2;
import androidx.camera.core.w0_2;
import androidx.camera.core.x_2;
import androidx.camera.core.y_2;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import app.ui.DrawableIds;
import app.ui.LayoutIds;
import ui.MenuIds;
import app.ui.StringIds;
import app.ui.ViewIds;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.base.h_2;

import t6.b_2;

public class CameraFragment extends Fragment {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Group 1 is the address, six hex pairs in either case with optional colons; group 5 is the
     * optional 32-hex-digit key after a comma.
     */
    private static final Pattern addressKeyPattern = Pattern.compile("(([0-9A-Fa-f]{2}:?){5}([0-9A-Fa-f]{2}))(,([0-9A-Fa-f]{32}))?");
    private PreviewView previewView;
    /**
     * Last torch state reported by the camera; 0 maps to the off icon and 1 to the on icon.
     */
    private Integer torchState = Integer.valueOf(0);
    private MenuItem torchMenuItem;
    private ExecutorService analyzerExecutor;
    private BarcodeAnalyzer barcodeAnalyzer;
    private b_2 cameraProviderFuture;
    private androidx.camera.core.i_2 camera;
    private g_2 cameraControl;
    /**
     * scanned is set by the first scan so that later barcodes are ignored; permissionRequested is
     * true while the permission dialog or request is pending.
     */
    private boolean scanned;
    private boolean permissionRequested;

    public CameraFragment() {
        barcodeAnalyzer = new BarcodeAnalyzer(text -> onBarcodeScanned(text));
    }

    private void requestCameraPermission(DialogInterface dialog) {
        // Request code 10 must match the check in d1.
        L1(cameraPermissions, 10);
    }

    @Override
    public void J0(Bundle savedInstanceState) {
        super.J0(savedInstanceState);
        X1(true);
    }

    @Override
    public void M0(Menu menu, MenuInflater inflater) {
        super.M0(menu, inflater);
        inflater.inflate(MenuIds.camera, menu);
        // The first item of the inflated menu is kept as the torch item; an empty menu leaves it
        // null, which updateTorchIcon handles.
        if (menu.size()>0)
            torchMenuItem = menu.getItem(0);
    }

    @Override
    public View N0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.cameraFragment, container, false);
    }

    @Override
    public void Q0() {
        super.Q0();
        // The executor exists only if startCamera ran, which it does not when permission was
        // refused, hence the null checks.
        ExecutorService executorService = analyzerExecutor;
        if (executorService != null) {
            executorService.shutdown();
        }
        BarcodeAnalyzer barcodeAnalyzer = this.barcodeAnalyzer;
        if (barcodeAnalyzer != null) {
            barcodeAnalyzer.close();
        }
    }

    @Override
    public boolean X0(MenuItem item) {
        if (item.getItemId() == ViewIds.actionTorch) {
            // Does nothing until a camera with f() true and a control are bound, but still
            // consumes the item. State 0 requests true and state 1 requests false, so the toggle
            // follows the camera's reported state.
            if (!(camera == null || !camera.f() || cameraControl == null)) {
                if (torchState == 0)
                    cameraControl.b(true);
                else if (torchState == 1)
                    cameraControl.b(false);
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
            return true;
        }
        return super.X0(item);
    }

    @Override
    public void Z0() {
        super.Z0();
        Log.d("CAM_FRAG", "pause barcode analyzer...");
        long timeMs = SystemClock.elapsedRealtime();
        barcodeAnalyzer.pause();
        Log.d("CAM_FRAG", String.format("paused barcode analyzer. elapsed: %d ms", SystemClock.elapsedRealtime() - timeMs));
    }

    @Override
    public void d1(int requestCode, String[] permissions, int[] grantResults) {
        super.d1(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            permissionRequested = false;
            // An empty result array is treated like a refusal and finishes the activity.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                finishActivity();
            else
                startCamera();
        }
    }

    @Override
    public void e1() {
        super.e1();
        // While a request is pending, a missing permission does not finish the activity, so the
        // dialog can still resolve.
        if (!permissionRequested && !hasCameraPermission())
            finishActivity();
        barcodeAnalyzer.resume();
    }

    @Override
    public void i1(View view, Bundle savedInstanceState) {
        super.i1(view, savedInstanceState);
        previewView = view.findViewById(ViewIds.previewView);
        previewView.setOnTouchListener((v, event) -> onPreviewTouch(view, v, event));
        if (hasCameraPermission())
            startCamera();
        else {
            // Set before the dialog so that e1 does not finish the activity while the request is
            // open.
            permissionRequested = true;
            new h_2(O1())
                    .O(StringIds.cameraPermissionTitle)
                    .B(StringIds.cameraPermissionMessage)
                    .I(StringIds.cameraPermissionButton, null)
                    .G(d -> requestCameraPermission(d))
                    .t();
        }
    }

    private void startCamera() {
        // The executor must exist before bindUseCases attaches the analyzer to it; setupCamera is
        // posted through previewView rather than called directly, because it reads the view's
        // display.
        analyzerExecutor = Executors.newSingleThreadExecutor();
        previewView.setPreferredImplementationMode(PreviewView.c_2.TEXTURE_VIEW);
        previewView.post(() -> setupCamera());
    }

    public boolean hasCameraPermission() {
        // Runtime permission checks apply only from API 23; earlier versions count as granted.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        for (String perm : cameraPermissions) {
            if (androidx.core.content.a_2.a(O1(), perm) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private int chooseAspectRatio(int width, int height) {
        int previewRatio = 0;
        // Compares the long side divided by the short side with 4:3 and 16:9. 1080x2340 gives
        // 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so 1 is returned; 1536x2048 gives
        // exactly 4:3 and returns 0. Ties return 0.
        double previewRatioCandidate = ((double) Math.max(width, height)) / ((double) Math.min(width, height));
        if (Math.abs(previewRatioCandidate - (4.0d / 3.0d)) > Math.abs(previewRatioCandidate - (16.0d / 9.0d)))
            previewRatio = 1;
        return previewRatio;
    }

    private void setupCamera() {
        DisplayMetrics metrics = new DisplayMetrics();
        previewView.getDisplay().getRealMetrics(metrics);
        Size displaySize = new Size(metrics.widthPixels, metrics.heightPixels);
        int aspectRatio = chooseAspectRatio(metrics.widthPixels, metrics.heightPixels);
        Log.d("CAM_FRAG", String.format("Preview Aspect ratio: %d", aspectRatio));
        int rotation = previewView.getDisplay().getRotation();
        Log.d("CAM_FRAG", String.format("Rotation: %d", rotation));
        androidx.camera.core.k cameraSelector = new androidx.camera.core.k.a_2().d(1).b();
        cameraProviderFuture = u.b_2.c(O1());
        // Ratio, rotation, display size and selector are captured now and handed to bindUseCases,
        // which runs as the listener of the provider future.
        cameraProviderFuture.c(() -> bindUseCases(aspectRatio, rotation, displaySize, cameraSelector), androidx.core.content.a_2.h(O1()));
    }

    private void bindUseCases(int aspectRatio, int rotation, Size displaySize, androidx.camera.core.k cameraSelector) {
        s0_2 build = new s0_2.c_2()
                .l(aspectRatio)
                .p(rotation)
                .c();
        b0_2 build2 = new b0_2.d_2()
                .r(displaySize)
                .s(rotation)
                .f(0)
                .c();
        build2.E(analyzerExecutor, barcodeAnalyzer);
        try {
            u.b_2 cameraProvider = (u.b_2) cameraProviderFuture.get();
            cameraProvider.e();
            // If getting the provider fails, the activity is finished with the empty result.
            f_2 camera = cameraProvider.b(o0(), cameraSelector, build, build2);
            this.camera = camera.b();
            // The observer keeps torchState in step with the camera, so the menu toggle and icon
            // use the reported state.
            this.camera.d().h(o0(), state -> updateTorchIcon((Integer) state));
            cameraControl = camera.a();
            build.H(previewView.c(this.camera));
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            finishActivity();
        }
    }

    private boolean onPreviewTouch(View root, View view, MotionEvent event) {
        // Focus is requested only on release, and the point uses touch y as x and root width minus
        // touch x as y: a touch at (100, 400) on a 1080-wide root focuses at (400, 980). The touch
        // is always consumed.
        if (event.getAction() == MotionEvent.ACTION_UP)
            focusAt(event.getY(), root.getWidth()-event.getX());
        return true;
    }

    private void focusAt(float x, float y) {
        // Needs the preview, the control and the executor, which all exist only once the camera is
        // started and bound; the result is logged on the analyzer thread.
        if (!(previewView == null || cameraControl == null || analyzerExecutor == null)) {
            w0_2 pointF = new w0_2(previewView.getWidth(), previewView.getHeight());
            o0_2 point = pointF.b(x, y);
            x_2 action = new x_2.a_2(point, 1).c(5, TimeUnit.SECONDS).b();
            b_2 future = cameraControl.a(action);
            future.c(() -> logFocusResult(future), analyzerExecutor);
        }
    }

    private static void logFocusResult(b_2 future) {
        try {
            y_2 result = (y_2) future.get();
            if (result == null)
                Log.d("CAM_FRAG", "Focus metering. OK. No result");
            else
                Log.d("CAM_FRAG", String.format("Focus metering. OK. isSuccessfull: %b", result.b()));
        } catch (Exception e) {
            Log.e("CAM_FRAG", "Focus metering. FAIL");
            e.printStackTrace();
        }
    }

    private void updateTorchIcon(Integer torchState2) {
        int nextIconImageId;
        torchState = torchState2;
        if (this.torchMenuItem == null)
            return;
        int state = torchState2.intValue();
        // States other than 0 and 1 are stored but leave the icon unchanged.
        if (state != 0) {
            if (state == 1)
                nextIconImageId = DrawableIds.torchOn;
            else
                return;
        } else
            nextIconImageId = DrawableIds.torchOff;
        this.torchMenuItem.setIcon(nextIconImageId);
    }

    private void onBarcodeScanned(String barcode) {
        if (barcode == null)
            return;
        Log.d("CAM_FRAG", String.format("onBarcodeScanned: '%s'", barcode));
        // Only the first non-null barcode is processed.
        if (scanned)
            return;
        scanned = true;
        String scannedAddress = null;
        String scannedKeyStr = null;
        Matcher matcher = addressKeyPattern.matcher(barcode);
        // lookingAt anchors at the start but allows trailing text. "AA:BB:CC:DD:EE:FF," followed
        // by 32 hex digits yields both address and key, "AABBCCDDEEFF" yields an address without
        // colons and a null key, and a code that does not match puts null in both extras.
        if (matcher.lookingAt()) {
            scannedAddress = matcher.group(1);
            scannedKeyStr = matcher.group(5);
        }
        Activity parentActivity = M1();
        Intent dataIntent = new Intent();
        dataIntent.putExtra("com.telmefen.uicommon.camera.CameraActivity.ADDRESS", scannedAddress);
        dataIntent.putExtra("com.telmefen.uicommon.camera.CameraActivity.ENCRYPTION_KEY", scannedKeyStr);
        // Result code 11 is used for scans and by finishActivity alike, so the caller tells them
        // apart by the extras, which finishActivity leaves out.
        parentActivity.setResult(11, dataIntent);
        parentActivity.finish();
    }

    private void finishActivity() {
        Activity parentActivity = M1();
        parentActivity.setResult(11, null);
        parentActivity.finish();
    }
}
