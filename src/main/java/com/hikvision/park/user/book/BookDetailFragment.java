/*
 * Shows one booking order. loadData asks the BookOrderPresenter for the order named by the
 * "order_no" argument, and showOrder, the BookOrderView callback, lays the screen out by order
 * state and keeps the order in a field. The click handlers then work from that stored order:
 * navigation is handed to the presenter and its result comes back through the showRoute and
 * showLocationError callbacks, the book-again button opens a new booking prefilled from the order,
 * and the parking row opens the parking detail. In state 1 a nested BookDetailCommonFragment shows
 * the live order and asks the presenter to reload when it reports a change.
 */
package com.hikvision.park.user.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.book.checkorder.BookDetailCommonFragment;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.navigation.NavigationUtils;
import com.hikvision.park.common.util.PlateNumUtils;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.payrecord.PayRecordActivity;

public class BookDetailFragment extends BaseMvpFragment<BookOrderPresenter>
    implements BookOrderView {
    @BindView(R.id.detail_img)
    ImageView mDetailImg;
    @BindView(R.id.book_detail_layout)
    LinearLayout mBookDetailLayout;
    @BindView(R.id.book_state_tv)
    TextView mBookStateTv;
    @BindView(R.id.book_hint_tv)
    TextView mBookHintTv;
    @BindView(R.id.navi_img_btn)
    ImageButton mNaviImgBtn;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.park_addr_tv)
    TextView mParkAddrTv;
    @BindView(R.id.book_detail_common_fl)
    FrameLayout mBookDetailCommonFl;
    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.berth_no_tv)
    TextView mBerthNoTv;
    @BindView(R.id.package_tv)
    TextView mPackageTv;
    @BindView(R.id.order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R.id.payment_tv)
    TextView mPaymentTv;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.book_again_btn)
    Button mBookAgainBtn;
    @BindView(R.id.parking_info_layout)
    RelativeLayout mParkingInfoLayout;
    Unbinder unbinder;
    private String orderNo;
    /**
     * The last order passed to showOrder with a non-null state. It is null until then and is read
     * by the click handlers and by showRoute.
     */
    private BookOrderInfo orderInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both BookDetailActivity and the order list send the number under this same key.
        // getArguments() must not be null at this point.
        orderNo = getArguments().getString("order_no");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.fragment_book_order_detail, container, false);
        // The returned Unbinder is the generated BookDetailFragment_ViewBinding. onDestroyView
        // releases it so the fragment does not keep views past the end of its view's life.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.book_order_detail));
        super.onResume();
    }

    @Override
    public BookOrderPresenter createPresenter() {
        return new BookOrderPresenter();
    }

    @Override
    public void showOrder(BookOrderInfo orderInfo) {
        // A null state returns before anything is shown or stored, so orderInfo keeps its earlier
        // value and the parking name and address stay unchanged.
        if (orderInfo.getOrderState() == null) {
            return;
        }
        if (orderInfo.getOrderState() == 1) {//预约成功
            mBookStateTv.setText(R.string.book_state_success);
            mBookHintTv.setText(getString(
                    R.string.book_success_hint,
                    DateUtils.timeStampToTime(Long.valueOf(orderInfo.getEndTime()))));
            // In state 1 only the navigation button and the nested fragment container are visible.
            // The static detail block, the image and the book-again button are hidden, and the
            // hint shows the order's end time.
            mNaviImgBtn.setVisibility(View.VISIBLE);
            mDetailImg.setVisibility(View.GONE);
            mBookDetailLayout.setVisibility(View.GONE);
            mBookAgainBtn.setVisibility(View.GONE);
            mBookDetailCommonFl.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            // The nested fragment receives the whole order, with is_from_order_check set to false.
            bundle.putSerializable("order", orderInfo);
            bundle.putBoolean("is_from_order_check", false);
            BookDetailCommonFragment fra = new BookDetailCommonFragment();
            fra.setOnOrderChangeListener(new BookDetailCommonFragment.OrderChangeListener() {
                @Override
                public void onOrderChanged() {
                    // When the nested fragment reports a change, this asks the presenter to reload
                    // the order.
                    presenter.reload();
                }
            });
            fra.setArguments(bundle);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace, so each call in state 1, including the reload above, keeps one child in the
            // container.
            fragmentTransaction.replace(R.id.book_detail_common_fl, fra);
            fragmentTransaction.commit();
        } else if (orderInfo.getOrderState() == 2) {
            // State 2 (finished) shows the static detail block and the book-again button, and
            // bindOrderInfo fills in the rows.
            mBookStateTv.setText(R.string.finished);
            mBookHintTv.setText(R.string.book_order_finished);
            mNaviImgBtn.setVisibility(View.GONE);
            mDetailImg.setVisibility(View.VISIBLE);
            mBookDetailLayout.setVisibility(View.VISIBLE);
            mBookAgainBtn.setVisibility(View.VISIBLE);
            mBookDetailCommonFl.setVisibility(View.GONE);
            bindOrderInfo(orderInfo);
        } else if (orderInfo.getOrderState() == 3 || orderInfo.getOrderState() == 5) {
            // States 3 and 5 share the refunding title and differ only in the hint. States 4 and 6
            // below follow the same pattern with the refunded texts.
            mBookStateTv.setText(R.string.cancel_refunding);
            mBookHintTv.setText(orderInfo.getOrderState() == 3 ?
                R.string.cancel_refunding_hint : R.string.system_error_refunding_hint);
            mNaviImgBtn.setVisibility(View.GONE);
            mDetailImg.setVisibility(View.VISIBLE);
            mBookDetailLayout.setVisibility(View.VISIBLE);
            mBookAgainBtn.setVisibility(View.GONE);
            mBookDetailCommonFl.setVisibility(View.GONE);
            bindOrderInfo(orderInfo);
        } else if (orderInfo.getOrderState() == 4 || orderInfo.getOrderState() == 6) {
            mBookStateTv.setText(R.string.cancel_refunded);
            mBookHintTv.setText(orderInfo.getOrderState() == 4 ?
                R.string.cancel_refunded_hint : R.string.system_error_refunded_hint);
            mNaviImgBtn.setVisibility(View.GONE);
            mDetailImg.setVisibility(View.VISIBLE);
            mBookDetailLayout.setVisibility(View.VISIBLE);
            mBookAgainBtn.setVisibility(View.GONE);
            mBookDetailCommonFl.setVisibility(View.GONE);
            bindOrderInfo(orderInfo);
        }
        // Any non-null state is stored here, including one that matched no branch above, and its
        // parking name and address are shown. An unmatched state leaves every visibility as it
        // was.
        this.orderInfo = orderInfo;
        mParkNameTv.setText(orderInfo.getParkingName());
        mParkAddrTv.setText(orderInfo.getParkingAddr());
    }

    private void bindOrderInfo(BookOrderInfo orderInfo) {
        mPlateNoTv.setText(getString(R.string.book_plate,
            PlateNumUtils.formatPlateNum(getResources(), orderInfo.getPlateNo())));
        mBerthNoTv.setText(getString(
            R.string.berth_number, orderInfo.getLock() == null ?
                getString(R.string.no_lock_berth) : orderInfo.getLock().getBerthNo()));
        mPackageTv.setText(getString(
            R.string.book_package_info,
            formatDurationAndPrice(
                (int) (Long.valueOf(orderInfo.getEndTime())
                    - Long.valueOf(orderInfo.getStartTime())), orderInfo.getPrice().intValue())));
        mOrderTimeTv.setText(getString(R.string.order_time,
            DateUtils.timeStampToDateTime(Long.valueOf(orderInfo.getCreateTime()))));
        mPaymentTv.setText(getString(R.string.pay_type_colon,
            PayRecordActivity.getPayTypeName(getActivity(), orderInfo.getPayType())));
        mOrderNoTv.setText(getString(R.string.order_no_format, orderInfo.getOrderNo()));
    }

    // duration is in milliseconds, price in fen
    private String formatDurationAndPrice(int duration, int price) {
        // Integer division drops leftover milliseconds, so 90500 becomes 90 seconds. The price is
        // converted from fen to yuan, so 1500 fen is 15 yuan.
        return TimeTransUtils.transSecondsToHm(getResources(),
            duration / 1000) + " " + getString(R.string.yuan, AmountUtils.fen2yuan((long) price));
    }

    @Override
    public void showLocationError() {
        ToastUtils.showShortToast(getContext(), R.string.parking_latlng_error, false);
    }

    @Override
    public void showRoute(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {
        // Navigation starts only once the privacy check grants it. A null user id is sent as 0. A
        // denial does nothing.
        PrivacyCollectPermissions.checkPrivacyPermission(requireContext(),
            userSession.getUserId() == null ? 0L : userSession.getUserId().longValue(),
            5, getChildFragmentManager(), new PrivacyCollectPermissions.PrivacyPermissionCallback() {
                @Override
                public void onGranted() {
                    // This uses the orderInfo stored by showOrder, and its parking name labels the
                    // destination. The start point carries the self-location label.
                    NavigationUtils.startNavigation(getActivity(),
                        getString(R.string.self_location),
                        startLongitude, startLatitude,
                        orderInfo.getParkingName(), endLongitude, endLatitude);
                }

                @Override
                public void onDenied() {

                }
            });
    }

    @OnClick(R.id.navi_img_btn)
    public void onNaviImgBtnClicked() {
        // Logs the click, then hands off to the presenter. showRoute and showLocationError are the
        // view callbacks for the outcome.
        AnalyticsUtils.onEventWithLabel(getActivity(), "navigation",
            "预订订单详情导航入口");
        presenter.openNavigation();
    }

    @OnClick(R.id.book_again_btn)
    public void onBookAgainBtnClicked() {
        AnalyticsUtils.onEventWithLabel(getActivity(), "book_repeat_book", "详情入口");
        // This is reachable only in state 2, the only state where the button is visible. The park
        // and plate data travel in a Bundle nested under the "bundle" extra.
        Intent intent = new Intent(getActivity(), BookOrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", orderInfo.getParkId());
        bundle.putString("park_name", orderInfo.getParkingName());
        bundle.putString("park_addr", orderInfo.getParkingAddr());
        // The plate is rebuilt from the order's number and colour, so the new booking starts with
        // the same vehicle.
        PlateInfo plateInfo = new PlateInfo();
        plateInfo.setPlateNo(orderInfo.getPlateNo());
        plateInfo.setPlateColor(orderInfo.getPlateColor());
        bundle.putSerializable("plate_info", plateInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.parking_info_layout)
    public void onParkingInfoClicked() {
        // Clicks are ignored until an order has been shown, and while the order is active (state
        // 1).
        if (orderInfo != null && orderInfo.getOrderState() != 1) {
            AnalyticsUtils.onEventWithLabel(getActivity(), "park_details",
                "预订订单详情入口");
            Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
            intent.putExtra("park_id", orderInfo.getParkId());
            startActivity(intent);
        }
    }

    @Override
    public boolean loadData() {
        // The order is reloaded on every resume.
        presenter.loadOrder(orderNo);
        return true;
    }
}
