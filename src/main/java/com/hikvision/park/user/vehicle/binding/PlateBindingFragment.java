/*
 * Lets the user pick a plate colour and type a plate number, then asks the presenter to bind it
 * and opens the audit screen on success. The presenter supplies the colour list through
 * showPlateColors, and that list backs a ViewPager of plate previews. The page index modulo the
 * list size picks the colour, and a radio group mirrors the page so either one can drive the
 * selection. Input goes through a custom plate keyboard into mPlateNumEt, whose change callback
 * updates the current page's preview and enables the add button only for a complete plate. Views
 * are bound in onCreateView and released in onDestroyView.
 */
package com.hikvision.park.user.vehicle.binding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.util.PlateKeyboardHelper;
import com.hikvision.park.common.util.PlateNumUtils;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.audit.PlateAuditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定车牌
 */
public class PlateBindingFragment extends BaseMvpFragment<PlateBindingPresenter>
        implements PlateBindingView, PlateNumEditText.PlateNumChangeListener {
    /**
     * Argument key read in onCreate; when true, the screen shows a skip menu and hides the up
     * arrow.
     */
    private static final String IS_FIRST_LOGIN = "is_first_login";

    @BindView(R.id.plate_board_view_pager)
    ViewPager mPlateBoardViewPager;
    @BindView(R.id.plate_num_et)
    PlateNumEditText mPlateNumEt;
    @BindView(R.id.add_btn)
    Button mAddBtn;

    @BindView(R.id.plate_type_name_rg)
    RadioGroup mPlateTypeNameRg;

    /**
     * Colour codes in page order. The list starts empty and is replaced by showPlateColors, which
     * must happen before any code here takes a modulo by its size.
     */
    private List<Integer> plateColors = new ArrayList<>();
    private RadioButton selectedRadio;
    private Unbinder unbinder;
    private PlateKeyboardHelper plateKeyboard;
    private boolean isFirstLogin = false;
    /**
     * Colour of the shown page, updated on each page change and passed to the keyboard and the
     * preview formatter; the default of 1 matches the code at page 1, where showPlateColors starts
     * the pager.
     */
    private int plateColor = 1;

    @Override
    public boolean loadData() {
        // 显示模拟车牌
        presenter.loadPlateColors();
        return false;
    }

    @Override
    public PlateBindingPresenter createPresenter() {
        return new PlateBindingPresenter();
    }

    public void finishActivity() {
        requireActivity().finish();
    }

    @Override
    public void onBindSuccess(PlateInfo response, boolean isShowDeduction) {
        ToastUtils.showShortToast(getActivity(), R.string.plate_bind_success, true);
        // 跳转到车牌审核页面
        int plateColor = plateColors.get(mPlateBoardViewPager.getCurrentItem() % plateColors.size());
        Intent intent = new Intent(getActivity(), PlateAuditActivity.class);
        Bundle bundle = new Bundle();
        // The audit screen receives a VehicleInfo holding the typed plate text, this colour and
        // the plate id returned by the server, stored under "vehicleInfo" inside a "bundle" extra.
        PlateInfo vehicleInfo = new VehicleInfo();
        vehicleInfo.setPlateNo(mPlateNumEt.getText().toString());
        vehicleInfo.setPlateColor(plateColor);
        vehicleInfo.setPlateId(response.getPlateId());
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.add_btn)
    public void onAddButtonClicked() {
        // With the presenter's five codes, page 3 gives plateColors.get(3 % 5), the fourth code;
        // its colour name is logged before the bind request is sent.
        int plateColor = plateColors.get(mPlateBoardViewPager.getCurrentItem() % plateColors.size());
        AnalyticsUtils.onEventWithLabel(getActivity(), "plate_color", PlateNumUtils.getPlateColorName(getActivity(), plateColor));

        presenter.bindPlate(mPlateNumEt.getText().toString(), plateColor);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFirstLogin = bundle.getBoolean(IS_FIRST_LOGIN, false);
        }
        // The skip menu exists only on first login; otherwise onCreateOptionsMenu is not invoked
        // for this fragment.
        setHasOptionsMenu(isFirstLogin);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu, so skip is the only entry.
        menu.clear();
        inflater.inflate(R.menu.skip, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_binding, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Touches that reach the root view, outside the bound input and pager area, hide the
        // keyboard and are consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setKeyboardVisible(false);
                return true;
            }
        });
        //保留2页
        mPlateBoardViewPager.setOffscreenPageLimit(2);
        //设置间距
        mPlateBoardViewPager.setPageMargin(DensityUtils.dp2px(getResources(), 16));
        // Checking a radio sets its text to 14, shrinks the previous one to 12 and moves the pager
        // to the page index held in the radio's string tag. The page-change handler then checks
        // getChildAt(position), so each radio's tag must equal its child index in the group. That
        // repeated check hits an already-checked radio, which the group ignores, so the two
        // handlers do not loop.
        mPlateTypeNameRg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            RadioButton rb = view.findViewById(checkId);
            if (rb.isChecked()) {
                if (selectedRadio != null && selectedRadio != rb) {
                    selectedRadio.setTextSize(12);
                }
                rb.setTextSize(14);
                selectedRadio = rb;
                String tag = (String) rb.getTag();
                mPlateBoardViewPager.setCurrentItem(Integer.parseInt(tag));
            } else {
                rb.setTextSize(12);
            }
        });
        // 默认选择蓝牌
        mPlateTypeNameRg.check(R.id.blue_plate_rb);
        mPlateNumEt.setPlateNumChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings and their listeners; the view fields are null after this.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip) {
            // Skip behaves like Back and leaves the screen without binding.
            requireActivity().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * viewpager页面切换处理
     *
     * @param position 当前page的下标
     */
    @OnPageChange(R.id.plate_board_view_pager)
    public void onPlateBoardViewPageChanged(int position) {
        // 当前选中的车牌色
        plateColor = plateColors.get(position % plateColors.size());
        // Example with the presenter's codes: selecting page 2 sets plateColor to the third code
        // and checks the group's third child. The input is emptied on every page change.
        mPlateTypeNameRg.check(mPlateTypeNameRg.getChildAt(position % plateColors.size()).getId());
        mPlateNumEt.setText("");
        // The previews one page to each side are blanked, so swiping back does not show a plate
        // typed under another colour.
        resetNeighborText();
        // Null-checked because setKeyboardVisible creates the keyboard lazily, so it may not exist
        // yet when a page change arrives.
        PlateKeyboardHelper keyboard = plateKeyboard;
        if (keyboard != null) {
            keyboard.show(true, plateColor);
        }
    }

    @Override
    public void onPlateNumChanged(String plateNumStr, boolean isFull) {
        updatePlateText(plateNumStr);
        // A full plate enables the add button and closes the keyboard; any shorter input disables
        // the button again, so a click can only send a complete number.
        if (isFull) {
            mAddBtn.setEnabled(true);
            setKeyboardVisible(false);
        } else {
            // 车牌不完整 不可点击
            mAddBtn.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.add_vehicle));
        super.onResume();
        // On first login the up arrow is hidden; actionBar comes from the base class and may be
        // null.
        if (isFirstLogin) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the plate keyboard as soon as the view exists, then checks privacy consent for the
        // logged-in user, or for id 0 when nobody is logged in. A refusal closes the activity
        // through PlateBindingCallback.
        setKeyboardVisible(true);
        PrivacyCollectPermissions.checkPrivacyPermission(requireContext(), userSession.isLoggedIn() ? userSession.getUserId() : 0L,
                1, getChildFragmentManager(), new PlateBindingCallback(this));
    }

    /**
     * 输入框和页面点击事件
     */
    @OnTouch({R.id.plate_num_et, R.id.viewpager_parent_layout})
    public boolean onViewTouched(View view, MotionEvent event) {
        // Every touch on these two views is consumed. On the plate field the keyboard opens when
        // the finger lifts, and the field gets no default touch handling. Touches on the pager's
        // parent layout are forwarded to the pager, so swipes anywhere in that layout turn pages.
        switch (view.getId()) {
            case R.id.plate_num_et:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setKeyboardVisible(true);
                }
                break;
            case R.id.viewpager_parent_layout:
                mPlateBoardViewPager.dispatchTouchEvent(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 重置左右两侧的车牌文本
     */
    private void resetNeighborText() {
        // Neighbours wrap around the ends. With five colours, current 0 gives left 4 and right 1,
        // current 4 gives left 3 and right 0, and current 2 gives 1 and 3.
        int currentItem = mPlateBoardViewPager.getCurrentItem() % plateColors.size();
        int leftPosition;
        int rightPosition;
        if (currentItem == 0) {
            leftPosition = plateColors.size() - 1;
            rightPosition = currentItem + 1;
        } else if (currentItem == plateColors.size() - 1) {
            rightPosition = 0;
            leftPosition = currentItem - 1;
        } else {
            rightPosition = currentItem + 1;
            leftPosition = currentItem - 1;
        }
        // The Integer tag set in PlateViewPagerAdapter.instantiateItem identifies each page's text
        // view; a page beyond the offscreen limit, such as page 4 when current is 0, has no view,
        // hence the null checks.
        AutoScalingTextView leftText = mPlateBoardViewPager.findViewWithTag(leftPosition);
        if (leftText != null) {
            leftText.setScalingText("");
        }
        AutoScalingTextView rightText = mPlateBoardViewPager.findViewWithTag(rightPosition);
        if (rightText != null) {
            rightText.setScalingText("");
        }
    }

    private void setKeyboardVisible(boolean isVisible) {
        // Created on first use and reused afterwards; soft input on the field is disabled once, at
        // creation.
        if (plateKeyboard == null) {
            plateKeyboard = new PlateKeyboardHelper(requireActivity(), mPlateNumEt, 1);
            plateKeyboard.disableSoftInput();
        }
        if (isVisible) {
            // Uses the current page's colour; the page-change handler calls show with true instead
            // of false.
            plateKeyboard.show(false, plateColor);
        } else {
            plateKeyboard.hide();
        }
    }

    /**
     * 更新ViewPager当前的车牌显示
     *
     * @param plateNumStr 车牌号
     */
    private void updatePlateText(String plateNumStr) {
        // Only the visible page's preview is updated, found by its position tag, with the text
        // formatted for the current colour.
        AutoScalingTextView curPlateText = mPlateBoardViewPager.findViewWithTag(
                mPlateBoardViewPager.getCurrentItem() % plateColors.size());
        if (curPlateText != null) {
            curPlateText.setScalingText(PlateNumUtils.formatPlateNumWithColor(
                    getResources(), plateNumStr, plateColor));
        }
    }

    @Override
    public void showPlateColors(List<Integer> plateColors) {
        // The adapter shares this same list instance.
        this.plateColors = plateColors;
        PlateViewPagerAdapter adapter = new PlateViewPagerAdapter(plateColors);
        mPlateBoardViewPager.setAdapter(adapter);
        // If the pager was on another page, this fires onPlateBoardViewPageChanged, which syncs
        // plateColor and the radio group to page 1.
        mPlateBoardViewPager.setCurrentItem(1);
    }

}
