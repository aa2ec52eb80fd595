/*
 * Scans camera preview frames for barcodes with a ZXing MultiFormatReader limited to a
 * configurable list of formats. Each frame is cropped to the framing rectangle, decoded as is and
 * then inverted, and the reader is reset after every attempt. A decoded result is posted to the
 * main thread, where the handler is cleared and the preview stopped before the callback runs, so
 * each registered handler gets at most one result. With no result the view asks the camera for one
 * more frame, which keeps the scan loop going.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import me.dm7.barcodescanner.core.DisplayUtils;

// 内部逻辑: 实现相机预览和条码解码功能
public class ZXingScannerView extends BarcodeScannerView {
    /**
     * Default list of 17 formats, used whenever no custom list has been set.
     */
    public static final List<BarcodeFormat> OooOo0O = new ArrayList<>();
    public MultiFormatReader OooOOoo;
    public List<BarcodeFormat> OooOo00;
    /**
     * Result handler, set to null once a result is delivered; while null, frames are ignored.
     */
    public ResultHandler OooOo0;

    // 默认支持的全部条码格式
    static {
        OooOo0O.add(BarcodeFormat.AZTEC);
        OooOo0O.add(BarcodeFormat.CODABAR);
        OooOo0O.add(BarcodeFormat.CODE_39);
        OooOo0O.add(BarcodeFormat.CODE_93);
        OooOo0O.add(BarcodeFormat.CODE_128);
        OooOo0O.add(BarcodeFormat.DATA_MATRIX);
        OooOo0O.add(BarcodeFormat.EAN_8);
        OooOo0O.add(BarcodeFormat.EAN_13);
        OooOo0O.add(BarcodeFormat.ITF);
        OooOo0O.add(BarcodeFormat.MAXICODE);
        OooOo0O.add(BarcodeFormat.PDF_417);
        OooOo0O.add(BarcodeFormat.QR_CODE);
        OooOo0O.add(BarcodeFormat.RSS_14);
        OooOo0O.add(BarcodeFormat.RSS_EXPANDED);
        OooOo0O.add(BarcodeFormat.UPC_A);
        OooOo0O.add(BarcodeFormat.UPC_E);
        OooOo0O.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    // 依赖: BarcodeScannerView父类
    public ZXingScannerView(Context context) {
        super(context);
        OooO();
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        OooO();
    }

    /**
     * Builds a fresh reader with the POSSIBLE_FORMATS hint, so a list change takes effect only
     * after this runs again.
     */
    public final void OooO() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        OooOOoo = new MultiFormatReader();
        OooOOoo.setHints(hints);
    }

    // 依赖: Camera.PreviewCallback接口
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Returning here also skips re-arming the one-shot callback.
        if (this.OooOo0 == null) {
            return;  // 没有结果处理器时不解码
        }
        try {
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            int width = previewSize.width;
            int height = previewSize.height;
            if (DisplayUtils.getScreenOrientation(getContext()) == 1) {
                int rotationCount = getRotationCount();
                // Counts 1 and 3 swap the dimensions, e.g. 1920x1080 becomes 1080x1920; counts 0
                // and 2 keep them.
                if (rotationCount == 1 || rotationCount == 3) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                data = getRotatedData(data, camera);  // 依赖: 相机方向处理
            }
            PlanarYUVLuminanceSource source = OooO0oo(data, width, height);
            Result result = null;
            if (source != null) {
                // 依赖: ZXing的BinaryBitmap和HybridBinarizer处理图像
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    result = OooOOoo.decodeWithState(binaryBitmap);  // 依赖: ZXing核心解码
                } catch (ReaderException | ArrayIndexOutOfBoundsException | NullPointerException e) {
                    // 依赖: 异常捕获确保稳定性
                } finally {
                    // Reset runs whether decoding succeeded or threw, so no state carries into the
                    // next attempt.
                    OooOOoo.reset();
                }
                if (result == null) {
                    // 未识别时用反色图像再试一次
                    BinaryBitmap invertedBitmap = new BinaryBitmap(new HybridBinarizer(source.invert()));
                    try {
                        result = OooOOoo.decodeWithState(invertedBitmap);
                    } catch (NotFoundException e) {
                    } finally {
                        OooOOoo.reset();
                    }
                }
            }
            if (result != null) {
                final Result finalResult = result;
                // 依赖: Handler和Looper处理主线程回调
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Reading then nulling the handler on the main thread means a second
                        // posted result finds it null and is dropped.
                        ResultHandler handler = OooOo0;
                        OooOo0 = null;
                        stopCameraPreview();
                        if (handler != null) {
                            handler.handleResult(finalResult);  // 依赖: 回调结果
                        }
                    }
                });
            } else {
                // No code found, so one more frame is requested; this keeps the loop alive.
                camera.setOneShotPreviewCallback(this); // 依赖: 相机预览循环
            }
        } catch (RuntimeException e) {
            // A runtime failure is logged, and no further frame is requested here.
            Log.e("ZXingScannerView", e.toString(), e);  // 依赖: 日志记录错误
        }
    }

    // 依赖: PlanarYUVLuminanceSource处理图像数据
    public PlanarYUVLuminanceSource OooO0oo(byte[] data, int width, int height) {
        // A null rectangle or crop bounds the library rejects yield null, and the frame is then
        // skipped.
        Rect rect = getFramingRectInPreview(width, height);  // 依赖: 父类方法获取扫描区域
        if (rect == null) {
            return null;
        }
        try {
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        } catch (Exception e) {
            return null;  // 依赖: 异常捕获避免崩溃
        }
    }

    public Collection<BarcodeFormat> getFormats() {
        List<BarcodeFormat> list = this.OooOo00;
        // Passing null to setFormats brings back the default list.
        return list == null ? OooOo0O : list;
    }

    // 依赖: ResultHandler接口定义扫描结果处理标准
    public interface ResultHandler {
        void handleResult(Result result);
    }

    public void setFormats(List<BarcodeFormat> list) {
        this.OooOo00 = list;
        // Rebuilds the reader so the new format list is used from the next frame on.
        OooO();  // 依赖: 重新初始化解码器
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.OooOo0 = resultHandler;  // 依赖: 设置回调处理器
    }
}
