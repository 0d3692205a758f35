/*
 * Shows one picture full screen, started through start with a PicInfo extra. initData keeps the
 * picture, and initListener then displays it, preferring a local file over a URL and closing with
 * a toast when there is neither. A URL is downloaded behind a loading dialog, decoded into a
 * bitmap and shown; a failed download shows a toast with the error message and closes. Tapping the
 * image or pressing back closes the screen.
 */
package com.hikvision.park.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.cloud.api.bean.PicInfo;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.imageviewplus.view.ImageViewPlus;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util.HttpRequestManager;
import com.hikvision.park.hongya.R;

/**
 * 显示大图
 */
public class LargeImageActivity extends BaseActivity {

    private PicInfo picInfo;

    @Override
    protected void initData() {
        final PicInfo picInfo = (PicInfo) getIntent().getSerializableExtra("pic");
        // A missing extra closes the screen at once; initListener then shows nothing.
        if (picInfo == null) {
            showEmptyAndFinish();
            return;
        }
        this.picInfo = picInfo;
    }


    private void showEmptyAndFinish() {
        ToastUtils.showShortToast(this, getString(R.string.img_null), false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back dismisses any loading dialog and closes, even while a download is still running.
        hideLoadingDialog();
        finish();
    }

    public static void start(Context context, PicInfo picInfo) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        intent.putExtra("pic", picInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the system bars and lays content out beneath them.
        ImmersionBar.with(this).fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_large_image);
    }

    @Override
    protected void initListener() {
        if (picInfo != null) {
            showImage();
        }
    }

    private void showImage() {
        ImageViewPlus imageView = findViewById(R.id.image_view_plus);
        imageView.setOnClickListener(v -> finish());
        // A local file is used when both a file and a URL are present.
        if (picInfo.hasFile()) {
            imageView.setImage(Uri.fromFile(picInfo.getFile()));
        } else if (picInfo.hasUrl()) {
            loadFromUrl(imageView);
        } else {
            showEmptyAndFinish();
        }
    }

    private void loadFromUrl(ImageViewPlus imageView) {
        showLoadingDialog(getString(R.string.loading_hard), true);
        new HttpRequestManager(this).request(picInfo.getPictureUrl(), new HttpRequestManager.ResponseCallback<Bitmap>() {
            @Override
            public void onError(Throwable e) {
                hideLoadingDialog();
                showDownloadError(e);
            }

            @Override
            public Bitmap parseBytes(byte[] bytes) {
                // BitmapFactory returns null for bytes it cannot decode.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                hideLoadingDialog();
                imageView.setImage(bitmap);
            }
        });
    }

    private void showDownloadError(Throwable e) {
        // The toast text is the failure string, a space, and the exception's message.
        ToastUtils.showShortToast(this, getString(R.string.download_floor_pic_failed) + " " + e.getMessage(), false);
        finish();
    }
}
