/*
 * An image view that fits its picture inside the view, centred and keeping its aspect ratio, and
 * lets the user pinch-zoom it between 1x and 4x. baseMatrix holds the fit, and each scale step
 * rebuilds the shown matrix as the base scaled about the pinch focus. Setting a new picture or a
 * size change resets the zoom to 1x. onTouchEvent passes every event to the scale detector. It
 * also tracks whether the gesture is still a tap, and calls performClick only on a one-finger tap
 * that did not move beyond touch slop.
 */
package com.hikvision.imageviewplus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture fitted to the view, which the user can zoom with two fingers (1x to 4x).
 * A single tap is a click.
 */
public class ImageViewPlus extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * The fit-to-view matrix for the current picture and size, recomputed by resetScale.
     */
    private final Matrix baseMatrix = new Matrix();

    /**
     * Zoom on top of baseMatrix, always within 1 to MAX_SCALE.
     */
    private float scale = 1f;

    private final ScaleGestureDetector scaleDetector;

    private final int touchSlop;

    /**
     * True from a finger down until a second finger or a move beyond touch slop rules out a tap.
     */
    private boolean tapCandidate;

    private float downX;

    private float downY;

    public ImageViewPlus(Context context) {
        this(context, null);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies and clamps, e.g. 3.5 * 1.5 = 5.25 becomes 4, and 0.8 * 0.9 = 0.72
                // becomes 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // The matrix is rebuilt from the base each time, so only the total scale and the
                // latest focus point set the view.
                applyMatrix(detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImage(Uri uri) {
        setImageURI(uri);
        resetScale();
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
        resetScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetScale();
    }

    private void resetScale() {
        scale = 1f;
        Drawable d = getDrawable();
        // With no picture or before layout, the scale is reset but no matrix is built.
        // onSizeChanged runs this again once the view has a size.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales the whole picture to fit inside the view, keeping its aspect ratio and
        // centring it.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(baseMatrix);
    }

    private void applyMatrix(float focusX, float focusY) {
        Matrix m = new Matrix(baseMatrix);
        m.postScale(scale, scale, focusX, focusY);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so pinches are tracked whatever the tap logic
        // decides.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapCandidate = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so the gesture can no longer be a click.
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement beyond the platform touch slop from the down point cancels the tap.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            default:
                break;
        }
        // A click needs one pointer lifting, no scale in progress, and a gesture still counted as
        // a tap.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_UP
                && !scaleDetector.isInProgress() && tapCandidate) {
            performClick();
        }
        // Returning true claims the whole gesture, so later moves and the up event reach this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
