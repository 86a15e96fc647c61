/*
 * Android helpers for looking up a USB device by name, showing a single reused toast, drawing a QR
 * code into an ImageView and reading the build serial.
 */
package com.sytatec.app.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Hashtable;

public class Utils {

    private static Toast toast;

    public static UsbDevice getUsbDeviceFromName(Context context, String usbDeviceName) {
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> list = mUsbManager.getDeviceList();
        // Returns null when no attached device has this name in the manager's device map.
        UsbDevice device = list.get(usbDeviceName);
        return device;
    }

    // 封装toast
    public static void toast(Context context, String msg) {
        // One Toast instance is kept and reused, so a new message replaces the text of the current
        // one; the first caller's context stays held by it.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 生成二维码
     *
     * @param content    二维码内容
     * @param codeWidth  宽度
     * @param codeHeight 高度
     * @param imageView  显示二维码的控件
     */
    public static void createQRImage(String content, int codeWidth, int codeHeight, ImageView imageView) {
        try {
            // Null or empty content leaves the ImageView untouched.
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hints);
            int width = codeWidth;
            int height = codeHeight;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: with width 200, module (3, 2) goes to 2*200+3 = 403.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // Unset modules get alpha 0, so they show as transparent rather than
                        // coloured.
                        pixels[y * width + x] = 0x0000a0e9;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is only printed and the ImageView keeps its previous image.
            e.printStackTrace();
        }
    }

    /**
     * 获取序列号
     *
     * @return 序列号
     */
    public static String getDeviceSN() {
        return Build.SERIAL;
    }

}
