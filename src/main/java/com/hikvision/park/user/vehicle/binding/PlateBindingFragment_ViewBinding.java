/*
 * Connects the fragment's annotated fields and handlers to its layout. The constructor looks up
 * each required view by id, stores it in the fragment's field, and attaches listeners that call
 * the fragment's handlers. unbind detaches those listeners and clears the fields. ButterKnife.bind
 * in the fragment's onCreateView constructs this class, and the returned Unbinder is called from
 * onDestroyView, so each instance serves one view lifetime. The view references kept here exist so
 * unbind can remove the listeners it added.
 */
package com.hikvision.park.user.vehicle.binding;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.hongya.R;

public class PlateBindingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private PlateBindingFragment target;

    private View plateBoardViewPagerView;
    private ViewPager.OnPageChangeListener plateBoardPageChangeListener;
    private View plateNumEtView;
    private View addBtnView;
    private View viewpagerParentLayoutView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PlateBindingFragment_ViewBinding(final PlateBindingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.plate_board_view_pager, "field 'mPlateBoardViewPager' and method 'onPlateBoardViewPageChanged'");
        target.mPlateBoardViewPager = Utils.castView(view, R.id.plate_board_view_pager, "field 'mPlateBoardViewPager'", ViewPager.class);
        plateBoardViewPagerView = view;
        // Only page selection is used; the scroll callbacks are left empty. onPageSelected fires
        // after a swipe, or after a setCurrentItem that changes the page.
        plateBoardPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPlateBoardViewPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(plateBoardPageChangeListener);
        view = Utils.findRequiredView(source, R.id.plate_num_et, "field 'mPlateNumEt' and method 'onViewTouched'");
        target.mPlateNumEt = Utils.castView(view, R.id.plate_num_et, "field 'mPlateNumEt'", PlateNumEditText.class);
        plateNumEtView = view;
        // Returns the result of onViewTouched, which is true on every path, so the field consumes
        // all touches.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onViewTouched(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onAddButtonClicked'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", Button.class);
        addBtnView = view;
        // Debounced, so a rapid double tap on add does not send two bind requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddButtonClicked();
            }
        });
        // The radio group only needs its field; its listener is set in onCreateView.
        target.mPlateTypeNameRg = Utils.findRequiredViewAsType(source, R.id.plate_type_name_rg, "field 'mPlateTypeNameRg'", RadioGroup.class);
        // This layout has no field, only the touch handler, which forwards its events to the
        // pager.
        view = Utils.findRequiredView(source, R.id.viewpager_parent_layout, "method 'onViewTouched'");
        viewpagerParentLayoutView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onViewTouched(v, event);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlateBindingFragment target = this.target;
        // A second unbind fails here instead of touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlateBoardViewPager = null;
        target.mPlateNumEt = null;
        target.mAddBtn = null;
        target.mPlateTypeNameRg = null;

        ((ViewPager) plateBoardViewPagerView).removeOnPageChangeListener(plateBoardPageChangeListener);
        plateBoardPageChangeListener = null;
        plateBoardViewPagerView = null;
        plateNumEtView.setOnTouchListener(null);
        plateNumEtView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        viewpagerParentLayoutView.setOnTouchListener(null);
        viewpagerParentLayoutView = null;
    }
}
