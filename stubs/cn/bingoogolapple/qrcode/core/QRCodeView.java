// Stand-in for bga-qrcode's QRCodeView (cn.bingoogolapple, not served by a registry), written from
// its callers: a camera preview that spots QR codes. There is no camera: what the "camera" sees is
// a setting of the stand-in, the string "qr_code" in the SharedPreferences file "standin_camera".
// While spotting, a set code is read once (the setting is cleared) and handed to the delegate; with
// none set it looks again every half second. The view draws a dark preview with the scan frame.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public static final String SETTINGS = "standin_camera";
    public static final String KEY_QR_CODE = "qr_code";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls this, since it opens no camera; the library calls it when the
         * camera fails to open.
         */
        void onScanQRCodeOpenCameraError();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startSpotAndShowRect() {
        spotting = true;
        invalidate();
        post(this::spot);
    }

    public void stopSpot() {
        spotting = false;
        invalidate();
    }

    public void onDestroy() {
        stopSpot();
        delegate = null;
    }

    private void spot() {
        if (!spotting || delegate == null) {
            return;
        }
        SharedPreferences camera = getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        String code = camera.getString(KEY_QR_CODE, null);
        if (code != null) {
            // the code held to the camera is read once
            camera.edit().remove(KEY_QR_CODE).apply();
            spotting = false;
            delegate.onScanQRCodeSuccess(code);
        } else {
            // the camera keeps looking until it sees a code
            postDelayed(this::spot, 500);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(spotting ? Color.rgb(0x43, 0xA0, 0x47) : Color.GRAY);
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
