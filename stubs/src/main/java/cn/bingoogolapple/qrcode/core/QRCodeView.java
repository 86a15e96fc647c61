// Stand-in for the BGAQRCode camera scanner (needs a camera; none here): the "camera" is an image file
// named by the system property "scan.image" (else the env var SCAN_IMAGE). Spotting decodes it with
// ZXing for real and reports the text through the Delegate on the main thread; without such a file,
// opening the camera reports onScanQRCodeOpenCameraError. Flashlight calls only keep state.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls it, whereas BGAQRCode calls it when the camera preview turns dark
         * or bright.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final String TAG = "QRCodeViewStandIn";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean cameraFailed;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        if (cameraOpen || cameraFailed) return;
        if (imageFile() == null) {
            cameraFailed = true;
            Log.w(TAG, "no scan image (system property scan.image / env SCAN_IMAGE): camera can't open");
            mainHandler.post(() -> {
                if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            });
            return;
        }
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
        cameraFailed = false;
        flashlightOn = false;
    }

    /**
     * Decodes the file once, on the calling thread, and reports only success, whereas BGAQRCode
     * decodes camera preview frames in the background until one yields a code.
     */
    public void startSpot() {
        startCamera();
        if (!cameraOpen) return;
        spotting = true;
        File file = imageFile();
        final String text = file == null ? null : decode(file);
        if (text == null) return;
        mainHandler.post(() -> {
            if (spotting && delegate != null) delegate.onScanQRCodeSuccess(text);
        });
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void openFlashlight() {
        flashlightOn = cameraOpen;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private static File imageFile() {
        String path = System.getProperty("scan.image");
        if (path == null || path.isEmpty()) path = System.getenv("SCAN_IMAGE");
        if (path == null || path.isEmpty()) return null;
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    private static String decode(File file) {
        Bitmap bitmap;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Log.w(TAG, "not an image: " + file);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException first) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException e) {
                Log.w(TAG, "no code found in " + file);
                return null;
            }
        }
    }
}
