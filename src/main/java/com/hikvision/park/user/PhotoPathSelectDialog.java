/*
 * Full-window choice sheet for picking a photo source. Callers set the listener, the browse button
 * and the delete button before the view is created, since onCreateView reads those flags once.
 * Each button then reports a code to OnPathSelectListener or calls the delete handler, and every
 * button closes the dialog. onResume slides the button panel up from below when it is not yet
 * shown.
 */
package com.hikvision.park.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hikvision.common.R;
import com.hikvision.park.common.dialog.BaseDialogFragment;

public class PhotoPathSelectDialog extends BaseDialogFragment {

    private View.OnClickListener clickListener;
    private TranslateAnimation animation;
    private OnPathSelectListener listener;
    private RelativeLayout floatBoardLayout;

    /**
     * Read only in onCreateView, so changing it after the view exists has no effect on the visible
     * buttons.
     */
    private boolean showBigEnabled = false;

    private boolean showDeleteEnabled = false;

    public PhotoPathSelectDialog() {
        super();
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    private void createAnimation() {
        // The y-offset goes from 1 to 0 of the panel's own height over 500 ms with no horizontal
        // movement, so the panel rises from one full height below into place.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
    }

    public void setOnPathSelectListener(OnPathSelectListener listener) {
        this.listener = listener;
    }

    public void setDeleteOption(boolean enable, View.OnClickListener clickListener) {
        this.showDeleteEnabled = enable;
        this.clickListener = clickListener;
    }

    public void setBrowseEnabled(boolean enable) {
        this.showBigEnabled = enable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.hikvision.park.hongya.R.layout.dialog_fragment_photo_path_select, container, false);
        floatBoardLayout = ((RelativeLayout) view.findViewById(com.hikvision.park.hongya.R.id.float_board_layout));
        Button cameraBtn = view.findViewById(com.hikvision.park.hongya.R.id.take_photo_btn);
        Button galleryBtn = view.findViewById(com.hikvision.park.hongya.R.id.gallery_btn);
        Button cancelBtn = view.findViewById(com.hikvision.park.hongya.R.id.cancel_btn);
        Button btnShowBig = view.findViewById(com.hikvision.park.hongya.R.id.show_big_btn);
        Button deleteImg = view.findViewById(com.hikvision.park.hongya.R.id.btn_delete_img);
        // Camera reports 1, gallery 2 and the browse button 3; with no listener set these buttons
        // just dismiss.
        cameraBtn.setOnClickListener((View v) -> {
            if (null != listener) {
                listener.onPathSelected(1);
            }
            dismiss();
        });
        galleryBtn.setOnClickListener((View v) -> {
            if (null != listener) {
                listener.onPathSelected(2);
            }
            dismiss();
        });
        cancelBtn.setOnClickListener((View v) -> {
            dismiss();
        });
        btnShowBig.setVisibility(showBigEnabled ? View.VISIBLE : View.GONE);
        deleteImg.setVisibility(showDeleteEnabled ? View.VISIBLE : View.GONE);
        btnShowBig.setOnClickListener((View v) -> {
            if (null != listener) {
                listener.onPathSelected(3);
            }
            dismiss();
        });

        // Unlike the other buttons, delete dismisses first and then runs its handler, which
        // receives the clicked view.
        deleteImg.setOnClickListener((View v) -> {
            dismiss();
            if (null != clickListener) {
                clickListener.onClick(v);
            }
        });

        // Built here so it exists before onResume, which runs after onCreateView.
        createAnimation();
        return view;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onResume() {
        // isShown is false while the panel or an ancestor is hidden or detached, so the slide
        // plays when the panel first appears and not again once it is visible.
        if (!floatBoardLayout.isShown()) {
            floatBoardLayout.startAnimation(animation);
            floatBoardLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    public interface OnPathSelectListener {
        void onPathSelected(int reqCode);
    }
}
