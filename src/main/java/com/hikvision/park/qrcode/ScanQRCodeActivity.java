/*
 * Runs the camera scanner and hands each decoded code to the presenter, along with the business
 * type from the extra. Scanning starts on resume once the camera permission is held, or after the
 * user grants it. A refusal or a camera error shows a toast and closes the screen. Each scanned
 * code stops scanning until the presenter opens the bill's park record, closes the screen, or
 * calls restartScan after the code is refused.
 */
package com.hikvision.park.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Scans a QR code with the camera. Extra scan_business_type: 2 scans the code of a parking bill
 * to pay it (the bill opens), anything else (the default 1) hands the code to the server, e.g.
 * for a merchant coupon.
 */
public class ScanQRCodeActivity extends BaseMvpActivity<ScanQRCodePresenter> implements QRCodeView.Delegate {

    /**
     * Request code that ties the permission result back to this request.
     */
    private static final int REQUEST_CAMERA = 259;

    private ZXingView zxingView;
    private int businessType;

    @Override
    public ScanQRCodePresenter createPresenter() {
        return new ScanQRCodePresenter();
    }

    @Override
    protected void initData() {
        // A missing extra gives 1; only 2 changes the title and the server call.
        businessType = getIntent().getIntExtra("scan_business_type", 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode);
        zxingView = findViewById(R.id.zxing_view);
        zxingView.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(businessType == 2 ? R.string.scan_code_pay : R.string.home_scan_qrcode));
        // Checked on every resume, so a permission granted in the meantime starts scanning without
        // another prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            zxingView.startSpotAndShowRect();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array counts as a refusal and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                zxingView.startSpotAndShowRect();
            } else {
                ToastUtils.showShortToast(this, R.string.home_scan_no_camera, false);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // Detection stops before the activity pauses; onResume starts it again.
        zxingView.stopSpot();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view release its resources before the activity is destroyed.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Scanning is stopped first, so no further code is reported while the server handles this
        // one.
        zxingView.stopSpot();
        presenter.handleCode(result, businessType);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast(this, R.string.home_scan_no_camera, false);
        finish();
    }

    void restartScan() {
        zxingView.startSpotAndShowRect();
    }

    void showParkRecord(String uniqueId, Long parkId, Long recordId) {
        Intent intent = new Intent(this, ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        bundle.putLong("park_id", parkId);
        bundle.putLong("record_id", recordId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        // finish closes the scanner, so going back from the record does not resume scanning.
        finish();
    }
}
