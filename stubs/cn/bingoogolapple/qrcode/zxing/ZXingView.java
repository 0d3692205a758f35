// Stand-in for bga-qrcode-zxing's ZXingView (cn.bingoogolapple, not served by a registry): the
// zxing flavour of QRCodeView; see QRCodeView for where the scanned code comes from.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
