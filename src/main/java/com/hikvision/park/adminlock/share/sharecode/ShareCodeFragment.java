/*
 * Shows a lock's share code as text and as a QR image, and offers copy and reset actions. The lock
 * code comes from the fragment arguments. onResume asks the presenter for the code while none has
 * arrived yet, and the presenter answers through showShareCode or showShareCodeEmpty.
 * showShareCode stores the info, fills the text views and starts generateQrCode, which encodes
 * qrCodeContent on a worker thread and then calls showQrCode on the UI thread. If encoding fails,
 * a hint appears whose tail restarts the encoding; the reset menu item asks for confirmation and
 * then requests a new code with the reset flag set.
 */
package com.hikvision.park.adminlock.share.sharecode;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.cloud.api.bean.HikLockShareCodeInfo;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;

/**
 * des: 分享码页面
 */

public class ShareCodeFragment extends BaseMvpFragment<ShareCodePresenter> implements ShareCodeView {

    /**
     * Read from the "lock_code" argument in onCreate and passed to every share-code request, both
     * the first load and a reset.
     */
    private String lockCode;
    private RelativeLayout shareCodeLayout;
    private TextView effectiveTv;

    private ImageView qrcodeImg; // 二维码
    private TextView shareCodeTv; // 分享码
    private String qrCodeContent; // 二维码内容
    private Bitmap qrcodeBitmap; // 二维码位图
    /**
     * Shown only when encoding yields no bitmap, and hidden again on a new code or a retry tap.
     */
    private TextView qrcodeErrorHintTv;
    /**
     * Last info received. While it is null, onResume requests the code again, so an empty response
     * leads to a retry on the next resume.
     */
    private HikLockShareCodeInfo shareCodeInfo;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public ShareCodePresenter createPresenter() {
        return new ShareCodePresenter();
    }

    @Override
    public void showShareCodeEmpty() {
        // Reached when the response is null or has an empty share code; no view changes and
        // shareCodeInfo stays null.
        ToastUtils.showShortToast(getActivity(), R.string.share_code_null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or an empty lock code throw here, so the fragment cannot run without a
        // lock to query.
        if (bundle == null) {
            throw new RuntimeException("bundle is null！");
        }
        lockCode = bundle.getString("lock_code");
        if (TextUtils.isEmpty(lockCode)) {
            throw new RuntimeException("lockCode is null！");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu, so it shows only the entries from the reset menu
        // resource.
        menu.clear();
        inflater.inflate(R.menu.reset, menu);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without this call the fragment gets neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_share_code, container, false);

        shareCodeLayout = view.findViewById(R.id.share_code_layout);
        effectiveTv = view.findViewById(R.id.effective_tv);
        qrcodeImg = view.findViewById(R.id.share_qrcode_img);
        shareCodeTv = view.findViewById(R.id.share_code_tv);
        Button copyQrCodeBtn = view.findViewById(R.id.copy_share_qrcode_btn);
        copyQrCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed text the view shows, not shareCodeInfo, so the copy matches
                // the last code displayed.
                clipboard.setText(shareCodeTv.getText().toString().trim());
                ToastUtils.showShortToast(getActivity(), R.string.copy_share_code_success, true);
            }
        });
        qrcodeErrorHintTv = view.findViewById(R.id.qrcode_error_hint_tv);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the reset item is handled here; returning false for any other item leaves it to
        // other handlers.
        if (item.getItemId() == R.id.reset) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                    getString(com.hikvision.common.R.string.confirm));
            confirmDialog.setMessage(getString(R.string.confirm_reset_share_code));
            confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                @Override
                public void getChooseResult(boolean isConfirm) {
                    if (isConfirm) {
                        // The true flag is sent as 1, asking the server for a new code; the answer
                        // returns through showShareCode as on the first load.
                        presenter.requestShareCode(lockCode, true);
                    }
                }
            });
            confirmDialog.show(getChildFragmentManager(), null);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.share_code));
        if (shareCodeInfo == null) {
            presenter.requestShareCode(lockCode, false);
        }
    }

    @Override
    public void showShareCode(HikLockShareCodeInfo info) {
        shareCodeInfo = info;
        // Hides a hint left by an earlier failed encoding and reveals the code layout, which may
        // still be hidden on first load.
        qrcodeErrorHintTv.setVisibility(View.GONE);
        shareCodeLayout.setVisibility(View.VISIBLE);
        // An empty end date gives blank text; otherwise the date is filled into the
        // effective-end-date string.
        effectiveTv.setText(TextUtils.isEmpty(info.getEffectiveEndDate()) ? "" :
                getString(R.string.effective_end_date, info.getEffectiveEndDate()));
        shareCodeTv.setText(info.getShareCode());
        // The QR image encodes the separate qrCode field, not the share code text shown above it.
        qrCodeContent = info.getQrCode();
        generateQrCode();
    }

    // 在子线程生成二维码，完成后回到主线程显示
    private void generateQrCode() {
        // Encoding runs off the main thread. The bitmap is kept in a field and shown on the UI
        // thread. The 200 dp size is converted to pixels, e.g. 600 px at 3x density. The page may
        // close while encoding, and then the code is not shown.
        final int size = DensityUtils.dp2px(getResources(), 200);
        new Thread(new Runnable() {
            @Override
            public void run() {
                qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeContent, size);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            showQrCode();
                        }
                    }
                });
            }
        }).start();
    }

    private void showQrCode() {
        // A null bitmap means the encoder returned nothing. For a 10-character hint, the color
        // spans cover 0–6 and 6–10, and the clickable span covers 6–10.
        if (qrcodeBitmap == null) {
            qrcodeErrorHintTv.setVisibility(View.VISIBLE);
            String errorHintString = getString(R.string.qrcode_error_hint_tv);
            SpannableString spannableString = new SpannableString(errorHintString);
            SpanStringUtils.setColorSpan(spannableString, getResources()
                    .getColor(com.hikvision.common.R.color.txt_black_color), 0, errorHintString.length() - 4);
            SpanStringUtils.setColorSpan(spannableString, getResources()
                    .getColor(com.hikvision.common.R.color.txt_black_color), errorHintString.length() - 4, errorHintString.length());
            // 提示语末尾4个字符可点击重新生成
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Starts a fresh encoding of the same qrCodeContent; its result comes back
                    // through showQrCode again.
                    generateQrCode();
                    qrcodeErrorHintTv.setVisibility(View.GONE);
                }
            }, errorHintString.length() - 4, errorHintString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            qrcodeErrorHintTv.setText(spannableString);
            // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
            qrcodeErrorHintTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Replaces any earlier image, such as the one shown before a reset.
            qrcodeImg.setImageBitmap(qrcodeBitmap);
        }
    }
}
