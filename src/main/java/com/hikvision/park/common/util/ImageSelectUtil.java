/*
 * Lets a fragment's user take a photo or pick one from the gallery, optionally crop it, then scale
 * it, save it as JPEG and pass the file and bitmap to an ImageResultListener. showSelectDialog
 * records photoId and opens PhotoPathSelectDialog, whose choice leads to pickImageFromGallery,
 * takePhotoWithPermission (through ImagePermissionCallback) or the large image viewer. The host
 * must pass its activity results to onActivityResult, which chains a pick or capture into crop and
 * then into saveCompressedBitmap. Temporary files live in the image cache directory, are named by
 * photoId, and are deleted with that directory at ON_DESTROY.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cloud.api.bean.PicInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.activity.LargeImageActivity;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.user.PhotoPathSelectDialog;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能描述: 拍照/选择照片
 */
public class ImageSelectUtil implements LifecycleObserver {

    private static final String TAG = "ImageSelectUtil";
    /**
     * These request codes are what onActivityResult switches on, so the host must pass the request
     * code through unchanged.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CROP_IMAGE = 3;

    private Context context;
    /**
     * Set by showSelectDialog; it names the temp files and is handed back to the listener so the
     * caller can tell which picture slot a result belongs to.
     */
    private int photoId;
    /**
     * When set, four values in order: aspectX, aspectY, outputX, outputY; null crops at 1:1 with
     * no output size.
     */
    private int[] cropSize = null;
    /**
     * True by default, so each pick or capture goes through the crop screen unless
     * setCropEnabled(false) is called.
     */
    private boolean cropEnabled = true;
    private boolean hasExistingPic = false;
    private boolean allowDelete = false;
    private View.OnClickListener clickListener;
    private Fragment fragment;
    private FragmentActivity activity;
    private PicInfo picInfo;
    /**
     * Default listener forwards to the no-op ImageCallbackUtil methods, so results are discarded
     * until setResultListener is called.
     */
    private ImageResultListener resultListener = new ImageResultListener() {
        @Override
        public void onFileResult(int photoId, File file) {
            ImageCallbackUtil.onFileResult(this, photoId, file);
        }

        @Override
        public void onBitmapResult(int photoId, Bitmap bitmap) {
            ImageCallbackUtil.onBitmapResult(this, photoId, bitmap);
        }
    };
    private final PermissionHelper permissionHelper;

    /**
     * Registers itself as a lifecycle observer so onDestroy runs with the fragment;
     * requireActivity throws if the fragment is not yet attached.
     */
    public ImageSelectUtil(Fragment f) {
        this.fragment = f;
        this.context = f.getContext();
        Lifecycle lifecycle = f.getLifecycle();
        lifecycle.addObserver(this);
        permissionHelper = new PermissionHelper(f.requireActivity());
    }

    /**
     * The crop result is written to cropFile() instead of being returned as intent data; the
     * REQUEST_CROP_IMAGE branch reads it back from there.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (cropSize != null) {
            intent.putExtra("aspectX", cropSize[0]);
            intent.putExtra("aspectY", cropSize[1]);
            intent.putExtra("outputX", cropSize[2]);
            intent.putExtra("outputY", cropSize[3]);
        } else {
            // 默认正方形
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // return-data为true时，直接返回bitmap，可能会很占内存，不建议。
        intent.putExtra("return-data", false);
        // 授予裁剪应用读写uri的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(cropFile()));
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
        } else {
            fragment.startActivityForResult(intent, REQUEST_CROP_IMAGE);
        }
    }

    /**
     * Removes the whole cache directory, including the capture, crop and compress files of every
     * photoId.
     */
    private void deleteTempFiles() {
        FileUtils.deleteFile(new File(StoragePaths.IMAGE_CACHE_PATH));
    }

    /**
     * File names follow photoId: for photoId 3 they are 3compress.jpg, 3crop.jpg and 3.jpg.
     */
    private File compressFile() {
        return new File(StoragePaths.IMAGE_CACHE_PATH, photoId + "compress.jpg");
    }

    private File cropFile() {
        return new File(StoragePaths.IMAGE_CACHE_PATH, photoId + "crop.jpg");
    }

    private File captureFile() {
        return new File(StoragePaths.IMAGE_CACHE_PATH, photoId + ".jpg");
    }

    /**
     * API 24 and later needs a content URI from FileProvider, whose authority must match the
     * provider declared for the app; older versions use a plain file URI.
     */
    private Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.hikvision.park.hongya.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 相机权限获取后由权限回调调用
     */
    public static void onCameraPermissionGranted(ImageSelectUtil util) {
        util.launchCamera();
    }

    /**
     * Each entry point checks this before starting another app, since all capture, crop and
     * compress files go in this directory.
     */
    private boolean ensureImageDir() {
        File file = new File(StoragePaths.IMAGE_CACHE_PATH);
        return file.exists() || file.mkdirs();
    }

    /**
     * The capture file is created empty first so the URI points at an existing file; an
     * IOException is only logged and the camera still starts.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri;
        // 创建用来保存照片的文件
        File file = captureFile();
        try {
            file.createNewFile();
        } catch (IOException e) {
            PLog.e(e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.hikvision.park.hongya.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (activity != null) {
            activity.startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
        } else {
            fragment.startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Decodes from the file path when imageUri is null, otherwise through the content resolver; if
     * decoding fails, the listener is not called.
     */
    private void saveCompressedBitmap(File resultFile, Uri imageUri) {
        File compressedFile = compressFile();
        Bitmap bm = null;
        if (imageUri == null) {
            bm = BitmapFactory.decodeFile(resultFile.getAbsolutePath());
        } else {
            try {
                bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "handleActivityResult: " + (bm == null));
        if (bm != null) {
            //压缩
            try {
                Log.d(TAG, "handleActivityResult: " + bm.getByteCount());
                bm = scaleBitmap(bm);
                // compressFile() gives the same path as compressedFile, so the listener receives
                // the file just written.
                FileOutputStream out = new FileOutputStream(compressFile()); // 转换完成，保存图片
                //第二个参数是照片质量
                if (bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    Uri fileUri = Uri.fromFile(compressedFile);
                    // Evicts the file URI from Fresco's caches before the listeners are notified.
                    Fresco.getImagePipeline().evictFromCache(fileUri);
                    resultListener.onFileResult(photoId, compressedFile);
                    resultListener.onBitmapResult(photoId, bm);
                    // Size is printed in thousands of bytes, e.g. 245760 bytes shows as 245KB.
                    Log.d(TAG, "handleActivityResult: File size" + compressedFile.length() / 1000 + "KB");
                }
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 像素总数超过1280*720时按比例缩小，使长边不超过1280、短边不超过720
     * longSide = 长边
     * shortSide = 短边
     */
    private Bitmap scaleBitmap(Bitmap origin) {
        // Scales only when the pixel count exceeds 1280*720, using the tighter of the two side
        // limits. Example: 4000x3000 has 12,000,000 pixels; 4000/1280 = 3.125 is less than
        // 3000/720 = 4.17, so the rate is 720/3000 = 0.24 and the result is 960x720. A 2000x400
        // image has 800,000 pixels and is returned unscaled.
        int longSide = 0;
        int shortSide = 0;
        if (origin.getWidth() < origin.getHeight()) {
            longSide = origin.getHeight();
            shortSide = origin.getWidth();
        } else {
            longSide = origin.getWidth();
            shortSide = origin.getHeight();
        }
        float scaleRate = 0;
        if (longSide * shortSide > (float) 1280 * 720) {
            if ((float) longSide / 1280 > (float) shortSide / 720) {
                scaleRate = (float) 1280 / (float) longSide;
            } else {
                scaleRate = (float) 720 / (float) shortSide;
            }
        }
        if (scaleRate > 0) {
            return Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * scaleRate), (int) (origin.getHeight() * scaleRate), true);
        }
        return origin;
    }

    // 处理相册/相机返回
    public void onActivityResult(int requestCode, Intent data) {
        File result = null;
        Uri imageUri = null;
        Log.d(TAG, "handleActivityResult: " + requestCode);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                Log.d(TAG, "handleActivityResult: " + data.getData());
                // 裁剪
                if (cropEnabled) {
                    startCrop(data.getData());
                } else {
                    saveCompressedBitmap(null, data.getData());
                }
                break;
            case REQUEST_TAKE_PHOTO:
                Log.d(TAG, "handleActivityResult: " + captureFile().getAbsolutePath());
                // Reads the same path launchCamera wrote to, which holds only while photoId is
                // unchanged between the two calls.
                result = captureFile();
                if (cropEnabled) {
                    // The crop app reads the photo through this URI and writes its output to
                    // cropFile().
                    imageUri = getUriForFile(result);
                    startCrop(imageUri);
                } else {
                    saveCompressedBitmap(result, null);
                }
                break;
            case REQUEST_CROP_IMAGE:
                // The cropped image comes from cropFile(), not from the intent, so it is decoded
                // by path.
                result = cropFile();
                saveCompressedBitmap(result, null);
                break;
            default:
                break;
        }
    }

    // 图库
    public void pickImageFromGallery() {
        if (!ensureImageDir()) {
            ToastUtils.showShortToast(context, "Image init failed", false);
            return;
        }
        // The returned data URI is a content URI, which is cropped or decoded through the content
        // resolver.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    // 照相
    public void takePhotoWithPermission() {
        if (!ensureImageDir()) {
            ToastUtils.showShortToast(context, "Image init failed", false);
            return;
        }
        // The camera opens only when PermissionHelper reports a grant to ImagePermissionCallback.
        permissionHelper.requestPermission("android.permission.CAMERA", true, new ImagePermissionCallback(this));
    }

    /**
     * Remove all temp files and release references
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // After this the context is gone, so no entry point should be called on this instance
        // again.
        Log.d(TAG, "onDestroy: ");
        deleteTempFiles();
        this.fragment = null;
        this.activity = null;
        this.context = null;
    }

    /**
     * Replaces the default no-op listener; the last one set receives every later result.
     */
    public void setResultListener(ImageResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }


    /**
     * picInfo is what the large image viewer shows; browsing is offered only when it has pictures.
     */
    public void setPicInfo(boolean hasExistingPic, PicInfo picInfo) {
        this.hasExistingPic = hasExistingPic;
        this.picInfo = picInfo;
    }

    /**
     * 弹出图片来源选择对话框
     */
    public void showSelectDialog(int photoId) {
        // photoId is updated only after the directory check passes, so a failed check keeps the
        // previous id.
        if (!ensureImageDir()) {
            ToastUtils.showShortToast(context, "Image init failed", false);
            return;
        }
        this.photoId = photoId;

        // 选择
        PhotoPathSelectDialog selectDialog = new PhotoPathSelectDialog();
        selectDialog.setOnPathSelectListener(dialogResult -> {
            // Dialog results: 1 takes a photo, 2 picks from the gallery, 3 opens the large image
            // viewer; any other value does nothing.
            if (dialogResult == 2) {
                ImageSelectUtil.this.pickImageFromGallery();
            } else if (dialogResult == 1) {
                ImageSelectUtil.this.takePhotoWithPermission();
            } else if (dialogResult == 3) {
                Intent intent = new Intent();
                intent.putExtra("pic", picInfo);
                if (activity != null) {
                    intent.setClass(activity, LargeImageActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(fragment.getContext(), LargeImageActivity.class);
                    fragment.startActivity(intent);
                }
            }
        });
        // 是否能看大图
        if (picInfo != null && picInfo.hasPics()) {
            selectDialog.setBrowseEnabled(hasExistingPic);
            selectDialog.setDeleteOption(allowDelete, clickListener);
        } else {
            selectDialog.setBrowseEnabled(false);
            selectDialog.setDeleteOption(false, null);
        }
        FragmentManager fragmentManager = null;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            // The child fragment manager ties the dialog to the fragment's lifecycle.
            fragmentManager = fragment.getChildFragmentManager();
        }
        selectDialog.show(fragmentManager, null);
    }

    /**
     * Both methods are called from saveCompressedBitmap on the thread that called
     * onActivityResult: onFileResult first, then onBitmapResult with the scaled bitmap.
     */
    public interface ImageResultListener {
        void onFileResult(int photoId, File file);

        void onBitmapResult(int photoId, Bitmap bitmap);
    }
}
