/*
 * Builds the home screen: a scan button, an advertising banner, a grid of business entries, and
 * either a nearby-parks child fragment or a location prompt, plus cards for login, book orders,
 * ongoing parking bills and arrears. The root view is built once and kept. Each card lives in a
 * ViewStub that is inflated the first time HomePresenter pushes data through a HomeView callback.
 * The browsing-only flag is read from SPUtils in onCreate and sends navigation to the host's login
 * prompt. onResume resets every user card when nobody is logged in.
 */
package com.hikvision.park.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ParkRecordInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoSwitchText;
import com.hikvision.park.bag.BagableParkingListActivity;
import com.hikvision.park.berthcharge.BerthChargeActivity;
import com.hikvision.park.book.BookParkingListActivity;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.feature.FeatureSwitch;
import com.hikvision.park.common.util.PlateNumUtils;
import com.hikvision.park.controllock.ControlLockActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.BrowsingOnlyMainActivity;
import com.hikvision.park.main.home.nearby.NearbyParksFragment;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.parkingregist.input.ParkingRegistActivity;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.hikvision.park.recharge.RechargeActivity;
import com.hikvision.park.user.book.BookDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements HomeView so HomePresenter can drive it. Every view callback assumes initViews has
 * already run, because rootView, banner, businessGridView and businessItems are created there.
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView {

    // 是否为仅浏览模式
    private boolean browsingOnly;

    /**
     * Created in initBanner. onResume starts its autoplay and onStop stops it, so both need
     * onCreateView to have run first.
     */
    Banner banner;

    // 注册登录提示布局
    ViewStub registerLoginStub;
    /**
     * Null until showRegisterLoginView first inflates the stub. A ViewStub can be inflated only
     * once, so this null check is what keeps inflation to a single call.
     */
    View registerLoginView;

    // 预约订单布局
    ViewStub bookOrderStub;
    /**
     * Doubles as the "already inflated" flag for showBookOrders.
     */
    View bookOrderView;
    /**
     * Stays null until book orders are first shown, which is why onPause checks it before stopping
     * the scroll.
     */
    private AutoSwitchText bookOrderSwitchText;

    // 停车账单布局
    ViewStub parkingBillStub;
    /**
     * Null until initParkingBillView runs. showOngoingRecords and showSingleRecord test it to
     * decide whether to inflate.
     */
    FrameLayout parkingBillLayout;
    /**
     * Single-record card. Its tag holds the ParkRecordInfo most recently passed to
     * showSingleRecord.
     */
    private View parkingBillItemView;
    /**
     * Horizontal list used when there are several ongoing records. It gets a new adapter on each
     * showOngoingRecords call.
     */
    private RecyclerView parkingBillListView;

    // 车辆欠费布局
    ViewStub parkingArrearsStub;
    /**
     * Doubles as the "already inflated" flag for showFinishedRecords.
     */
    View parkingArrearsView;
    /**
     * Looked up once at inflation, then re-texted on every showFinishedRecords call.
     */
    private TextView arrearsTipView;

    // 消息入口小红点
    private View messageHintView;

    /**
     * Grid whose SimpleAdapter reads businessItems by reference. Edits made to those maps appear
     * only after notifyDataSetChanged.
     */
    GridView businessGridView;
    /**
     * Each map holds "image" (a drawable id) and "name" (a display string). The image id
     * identifies the entry on click. The name is rewritten in place by showRegisterStatus.
     */
    List<Map<String, Object>> businessItems;
    /**
     * Kept across view recreation, so initViews and every stub inflation happen at most once per
     * fragment instance.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation and before onCreateView, because initViews and every
        // navigation override depend on it. The cast assumes the stored value is a Boolean.
        // Boolean.FALSE is used when nothing is stored.
        browsingOnly = (Boolean) SPUtils.get(requireContext(), "BROWSING_ONLY", Boolean.FALSE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs only the first time. Later calls return the same view with its listeners, inflated
        // stubs and grid state still in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initViews();
        }
        // 复用 rootView 时先从原 parent 中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view that still has a parent makes the container's addView throw
        // IllegalStateException, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public HomePresenter createPresenter() {
        // The presenter gets this fragment as its HomeView.
        return new HomePresenter(this);
    }

    /**
     * Data is requested here, in the base class's load hook run on every resume, rather than in
     * onCreateView. Logged-out users only get advertisements; registration and
     * booking data are fetched only when those features are enabled.
     */
    @Override
    public boolean loadData() {
        // Advertisements are requested whether or not anyone is logged in.
        presenter.loadAdvertisements();
        if (userSession.isLoggedIn()) {
            if (FeatureSwitch.isRegisterEnabled()) {
                presenter.handleParkingEntry(false);
            }
            if (FeatureSwitch.isBookOrderEnabled()) {
                presenter.loadBookOrders();
            }
            presenter.loadParkRecords();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with stopAutoPlay in onStop, so the banner rotates only while the fragment is
        // between resume and stop.
        banner.startAutoPlay();
        refreshMessageHint();

        // Logged-out state hides every user card. Passing 0 to showRegisterStatus restores the
        // grid label: any value other than 1 turns a "parking now" entry back into "vehicle
        // register".
        if (!userSession.isLoggedIn()) {
            showRegisterLoginView();
            showNoBookOrders();
            showNoOngoingRecords();
            showNoFinishedRecords();
            showRegisterStatus(0);
        } else {
            // The card is only hidden here; it stays inflated in case the user logs out later.
            hideRegisterLoginView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null if no book orders were ever shown. The scroll is restarted in showBookOrders, not
        // in onResume.
        if (bookOrderSwitchText != null) {
            bookOrderSwitchText.stopAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void controlLock(ParkRecordInfo parkRecordInfo) {
        // Builds the lock request from the record's park id, parking name and berth number. The
        // lock type is fixed at 2.
        HikLock hikLock = new HikLock();
        hikLock.setLockType(2);
        hikLock.setParkId(parkRecordInfo.getParkId());
        hikLock.setParkingName(parkRecordInfo.getParkingName());
        hikLock.setBerthNo(parkRecordInfo.getBerthNo());

        Bundle bundle = new Bundle();
        // The lock is nested under the "bundle" extra, the same wrapping that
        // navigateToParkingRecord uses.
        bundle.putSerializable("hik_lock", hikLock);
        Intent intent = new Intent(getActivity(), ControlLockActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void initViews() {
        // When scanning is disabled the button is removed from layout rather than left without a
        // click action.
        ImageButton btnScanCode = rootView.findViewById(R.id.scan_qrcode_btn);
        if (FeatureSwitch.isScanEnabled()) {
            btnScanCode.setOnClickListener((v) -> startPage(ScanQRCodeActivity.class));
        } else {
            btnScanCode.setVisibility(View.GONE);
        }

        initBanner();
        initBusinessGrid();

        // In browsing-only mode nothing is added, and the transaction is committed empty. A
        // location-permission card is shown in its place.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (browsingOnly) {
            View locationPermissionOpenView = rootView.findViewById(R.id.include_location_permission_open_layout);
            locationPermissionOpenView.setVisibility(View.VISIBLE);
            // Passes a null target and bundle, so the login prompt has no page to continue to.
            locationPermissionOpenView.findViewById(R.id.tv_open).setOnClickListener(v -> startBrowsingOnlyActivity(null, null));
        } else {
            rootView.findViewById(R.id.fl_nearby_parks_container).setVisibility(View.VISIBLE);
            ft.add(R.id.fl_nearby_parks_container, new NearbyParksFragment());
        }
        ft.commit();

        // Must run before the first onResume, because refreshMessageHint uses messageHintView
        // without a null check.
        initMessageEntry();
    }
    /**
     * 刷新消息入口小红点
     */
    private void refreshMessageHint() {
        // The count is stored per user under "MESSAGE_RECEIVED_COUNT_" plus the user id, and is
        // cast to Integer. For example, a stored count of 3 shows the dot, while a missing key
        // defaults to 0 and hides it. Logged-out users never see the dot.
        if (userSession.isLoggedIn() && (Integer) SPUtils.get(getActivity(),
                "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(),
                0) > 0) {
            messageHintView.setVisibility(View.VISIBLE);
        } else {
            messageHintView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化消息入口
     */
    private void initMessageEntry() {
        RelativeLayout messageLayout = rootView.findViewById(R.id.message_layout);
        // Cached for refreshMessageHint, which runs on every resume.
        messageHintView = rootView.findViewById(R.id.message_hint_view);

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the startPage override below, so in browsing-only mode the tap
                // becomes a login prompt targeting the message list.
                AnalyticsUtils.onEventWithLabel(getActivity(), "msg_list", "首页消息入口");
                // 跳转消息列表页
                startPage(UserMessageListActivity.class);
            }
        });
    }

    /**
     * 初始化停车账单布局
     */
    private void initParkingBillView() {
        // Called lazily from showOngoingRecords and showSingleRecord. Callers guard it with
        // parkingBillLayout == null, because the stub cannot be inflated twice.
        parkingBillStub = rootView.findViewById(R.id.parking_bill_stub);
        parkingBillLayout = (FrameLayout) parkingBillStub.inflate();

        // 单个车辆账单item布局
        parkingBillItemView = parkingBillLayout.findViewById(R.id.parking_bill_single_item_layout);
        // Handlers here read the record from the item view's tag at click time. Because of that,
        // they follow whatever showSingleRecord last stored without being registered again.
        parkingBillItemView.setClickable(true);
        parkingBillItemView.setOnClickListener(v -> {
            AnalyticsUtils.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
            ParkRecordInfo parkRecord = (ParkRecordInfo) v.getTag();
            // The int record id is widened to long and then boxed to match the Long parameter.
            navigateToParkingRecord(parkRecord.getUniqueId(),
                    parkRecord.getParkId(),
                    (long) parkRecord.getRecordId());
        });

        View parkingBillTv = parkingBillItemView.findViewById(R.id.parking_bill_tv);
        parkingBillTv.setOnClickListener(v -> {
            AnalyticsUtils.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
            // Reads the tag from parkingBillItemView, not from v, because v is the child text view
            // and carries no tag.
            ParkRecordInfo parkRecord = (ParkRecordInfo) parkingBillItemView.getTag();
            navigateToParkingRecord(parkRecord.getUniqueId(),
                    parkRecord.getParkId(),
                    (long) parkRecord.getRecordId());
        });

        View ctrlLockTv = parkingBillItemView.findViewById(R.id.control_lock_tv);
        // Also reads the record from the parent item's tag at click time.
        ctrlLockTv.setOnClickListener(v -> {
            ParkRecordInfo parkRecord = (ParkRecordInfo) parkingBillItemView.getTag();
            controlLock(parkRecord);
        });

        // 多个车辆账单列表布局
        parkingBillListView = parkingBillLayout.findViewById(R.id.parking_bill_list_recycler_view);
        // 定义一个水平方向的线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal so that several ongoing bills scroll sideways within one card row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        parkingBillListView.setLayoutManager(manager);
    }

    @Override
    public void navigateToParkingRecord(String uniqueId, Long parkId, Long recordId) {
        Intent intent = new Intent(getActivity(),
                ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        bundle.putLong("park_id", parkId);
        bundle.putLong("record_id", recordId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void showRegisterLoginView() {
        // First call inflates the card and wires its tap to finishCurrentPage, which routes to
        // login. Later calls only toggle visibility.
        if (registerLoginView == null) {
            registerLoginStub = rootView.findViewById(R.id.register_login_stub);
            registerLoginView = registerLoginStub.inflate();
            registerLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishCurrentPage();
                }
            });
        }
        registerLoginView.setVisibility(View.VISIBLE);
    }

    private void hideRegisterLoginView() {
        // If the card was never inflated there is nothing to hide.
        if (registerLoginView != null) {
            registerLoginView.setVisibility(View.GONE);
        }
    }

    private void openParkingPayList() {
        // Opened from the arrears card when more than one finished record is pending.
        Intent intent = new Intent(getActivity(), ParkingPayListActivity.class);
        startActivity(intent);
    }

    private void initBanner() {
        banner = rootView.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        List<String> images = new ArrayList<>();
        // A single empty entry gives the banner one page before any advertisements arrive.
        // BannerImageLoader renders an empty path as the default advertising drawable.
        images.add("");
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        // Called after all configuration so the settings above apply to the first render.
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only the index is passed. buildAdvertUrls keeps list order, so page i
                // corresponds to the i-th advertisement given to showAdvertisements.
                presenter.onAdvertisementClick(position);
            }
        });
    }
    private void initBusinessGrid() {
        // Four entries are always added and up to three more are feature-gated, so the grid holds
        // 4 to 7 items. Insertion order sets grid order.
        businessItems = new ArrayList<>();
        Map<String, Object> map;
        map = new HashMap<>();
        map.put("image", R.drawable.btn_home_scan_code_pay);
        map.put("name", getString(R.string.scan_code_pay));
        businessItems.add(map);

        map = new HashMap<>();
        map.put("image", R.drawable.btn_home_berth_pay);
        map.put("name", getString(R.string.berth_pay));
        businessItems.add(map);

        map = new HashMap<>();
        map.put("image", R.drawable.btn_home_bind_and_auth);
        map.put("name", getString(R.string.bind_and_auth));
        businessItems.add(map);

        map = new HashMap<>();
        map.put("image", R.drawable.btn_home_recharge_pay);
        map.put("name", getString(R.string.recharge_pay));
        businessItems.add(map);

        // 业务开启才显示
        if (FeatureSwitch.isRegisterEnabled()) {
            // The drawable id is also the key onBusinessItemClick switches on, so each gated entry
            // needs its own distinct image.
            map = new HashMap<>();
            map.put("image", R.drawable.btn_home_register_parking);
            map.put("name", getString(R.string.vehicle_register));
            businessItems.add(map);
        }
        if (FeatureSwitch.isBagEnabled()) {
            map = new HashMap<>();
            map.put("image", R.drawable.btn_home_bag);
            map.put("name", getString(R.string.do_bag));
            businessItems.add(map);
        }
        if (FeatureSwitch.isBookOrderEnabled()) {
            map = new HashMap<>();
            map.put("image", R.drawable.btn_home_book);
            map.put("name", getString(R.string.book_park));
            businessItems.add(map);
        }

        businessGridView = rootView.findViewById(R.id.main_business_grid_view);
        businessGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBusinessItemClick(position);
            }
        });

        // Columns are capped at three. For example, 4 items give 3 columns over two rows, and 7
        // items give 3 columns over three rows.
        final int itemCount = businessItems.size();
        businessGridView.setNumColumns(Math.min(itemCount, 3));
        // A two-item grid uses the horizontal item layout with no spacing or padding. Any other
        // count gets 10dp of top and bottom padding and the vertical item layout.
        if (itemCount == 2) {
            businessGridView.setHorizontalSpacing(0);
            businessGridView.setPadding(0,0,0,0);
        } else {
            businessGridView.setPadding(0, DensityUtils.dp2px(getResources(), 10F), 0, DensityUtils.dp2px(getResources(), 10F));
        }

        // Binds "image" to item_img and "name" to item_name in each cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
                businessItems, itemCount == 2 ?
                R.layout.home_grid_view_item_horizontal_layout :
                R.layout.home_grid_view_item_vertical_layout,
                new String[] {"image", "name"},
                new int[] {R.id.item_img, R.id.item_name});
        businessGridView.setAdapter(simpleAdapter);
    }

    private void onBusinessItemClick(int position) {
        // Dispatches on the drawable id rather than the position, because gated entries shift
        // positions depending on which features are on.
        Integer imgId = (Integer)businessItems.get(position).get("image");
        switch (imgId) {
            case R.drawable.btn_home_scan_code_pay:
                Bundle bundle = new Bundle();
                // Unlike the toolbar scan button, this entry passes a scan_business_type of 2 in
                // its bundle.
                bundle.putInt("scan_business_type", 2);
                startPageWithBundle(ScanQRCodeActivity.class, bundle);
                break;
            case R.drawable.btn_home_berth_pay:
                startPage(BerthChargeActivity.class);
                break;
            case R.drawable.btn_home_bind_and_auth:
                startPage(PlateListActivity.class);
                break;
            case R.drawable.btn_home_recharge_pay:
                startPage(RechargeActivity.class);
                break;
            case R.drawable.btn_home_register_parking:
                // Register parking requires login; true tells the presenter this is a
                // user-initiated entry, unlike the background check in loadData.
                checkLogin(() -> presenter.handleParkingEntry(true));
                break;
            case R.drawable.btn_home_bag:
                // Records the analytics event before navigating. The startPage override still
                // applies in browsing-only mode.
                AnalyticsUtils.recordEvent(getActivity(), "home_bag");
                startPage(BagableParkingListActivity.class);
                break;
            case R.drawable.btn_home_book:
                AnalyticsUtils.recordEvent(getActivity(), "home_book");

                startPage(BookParkingListActivity.class);
                break;
        }
    }

    @Override
    protected void startPage(Class<?> targetActivity) {
        // In browsing-only mode every startPage call from this fragment becomes a login prompt
        // carrying the target. Direct startActivity calls, such as navigateToParkingRecord, do not
        // pass through here.
        if (browsingOnly) {
            startBrowsingOnlyActivity(targetActivity, null);
        } else {
            super.startPage(targetActivity);
        }
    }

    @Override
    protected void startPageWithBundle(Class<?> targetActivity, Bundle bundle) {
        // Same redirect as startPage, with the bundle handed to the prompt so the target can
        // receive it after login.
        if (browsingOnly) {
            startBrowsingOnlyActivity(targetActivity, bundle);
        } else {
            super.startPageWithBundle(targetActivity, bundle);
        }
    }

    /**
     * The cast requires the host activity to be BrowsingOnlyMainActivity whenever this is reached.
     * Any other host throws ClassCastException.
     */
    private void startBrowsingOnlyActivity(@Nullable Class<?> targetActivity, Bundle bundle) {
        ((BrowsingOnlyMainActivity)requireActivity()).promptLogin(targetActivity, bundle);
    }

    @Override
    public void showPayment() {
        // Records the event and opens the registration page with no extras.
        AnalyticsUtils.recordEvent(getActivity(), "home_park");
        Intent intent = new Intent(getActivity(),
                ParkingRegistActivity.class);
        startActivity(intent);
    }

    @Override
    public void showBookOrders(List<BookOrderInfo> bookOrderList) {
        // The first call inflates and configures the scrolling text. Later calls only replace its
        // text list.
        if (bookOrderView == null) {
            bookOrderStub = rootView.findViewById(R.id.book_order_stub);
            bookOrderView = bookOrderStub.inflate();
            bookOrderSwitchText = bookOrderView.findViewById(R.id.auto_switch_text);
            // 500 ms switch animation, and each line stays still for 5000 ms.
            bookOrderSwitchText.setAnimTime(500);
            bookOrderSwitchText.setTextStillTime(5000);
            bookOrderSwitchText.setText(16, 0, getResources().getColor(com.hikvision.common.R.color.txt_black_color));

            bookOrderSwitchText.setOnItemClickListener(new AutoSwitchText.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AnalyticsUtils.onEventWithLabel(getActivity(), "book_details", "首页入口");
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    intent.putExtra("order_no", bookOrderList.get(position).getOrderNo());
                    startActivity(intent);
                }
            });
        }
        // One styled line per order, in list order.
        bookOrderSwitchText.setTextList(buildBookOrderTexts(bookOrderList));
        // Restarted on every call, paired with stopAutoScroll in onPause.
        bookOrderSwitchText.startAutoScroll();
        // Once a stub has been inflated, its setVisibility applies to the inflated layout. That is
        // why the hide methods only need the stub reference.
        bookOrderStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoBookOrders() {
        // The stub stays null until orders are first shown, so there is nothing to hide before
        // that.
        if (bookOrderStub != null) {
            bookOrderStub.setVisibility(View.GONE);
        }
    }

    private List<CharSequence> buildBookOrderTexts(List<BookOrderInfo> bookOrderList) {
        List<CharSequence> list = new ArrayList<>();
        for (BookOrderInfo bookOrder : bookOrderList) {
            // getEndTime must hold a numeric timestamp string, because Long.valueOf throws
            // NumberFormatException otherwise.
            String endTime = DateUtils.timeStampToTime(Long.valueOf(bookOrder.getEndTime()));
            String formatStr = getString(R.string.book_will_end_at_time_format,
                    PlateNumUtils.formatPlateNum(getResources(), bookOrder.getPlateNo()), endTime);
            SpannableString spannableString = new SpannableString(formatStr);
            // Takes the first occurrence of the end time in the formatted text. For example, with
            // endTime "10:30" inside "... 10:30", the span starts at that substring.
            int startIndex = formatStr.indexOf(endTime);
            // The whole line gets the base text color first, then the end-time range is given the
            // accent color.
            SpanStringUtils.setColorSpan(spannableString,
                    getResources().getColor(com.hikvision.common.R.color.txt_black_color), 0, spannableString.length());
            SpanStringUtils.setColorSpan(spannableString,
                    getResources().getColor(R.color.colorAccent), startIndex, startIndex + endTime.length());
            list.add(spannableString);
        }

        return list;
    }

    @Override
    public void showNoOngoingRecords() {
        // 账单布局尚未初始化时为空
        if (parkingBillStub != null) {
            // Hides the whole bill card, covering both single-item and list modes.
            parkingBillStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOngoingRecords(List<ParkRecordInfo> parkingBillRecordList) {
        // Lazy inflation shared with showSingleRecord.
        if (parkingBillLayout == null) {
            initParkingBillView();
        }
        // List mode hides the single-record card. showSingleRecord does the reverse.
        parkingBillItemView.setVisibility(View.GONE);

        parkingBillListView.setVisibility(View.VISIBLE);
        // A new adapter is built per call around the given list. showMultipleOngoingRecords later
        // refreshes this same adapter.
        CommonAdapter<ParkRecordInfo> adapter = new CommonAdapter<ParkRecordInfo>(getActivity(),
                R.layout.home_parking_bill_list_item_layout, parkingBillRecordList) {
            @Override
            protected void convertItem(ViewHolder holder, ParkRecordInfo parkRecord,
                                       int position) {
                holder.setText(R.id.park_in_time_tv, parkRecord.getParkStartTime());
                TextView plateNumTv = holder.getView(R.id.plate_num_tv);
                if (parkRecord.getVirtualPlate() == 1) {
                    // Uses INVISIBLE so the row keeps its height inside the list, whereas the
                    // single card uses GONE.
                    plateNumTv.setVisibility(View.INVISIBLE);
                } else {
                    plateNumTv.setVisibility(View.VISIBLE);
                    holder.setText(R.id.plate_num_tv, parkRecord.getPlateNo());
                }
                holder.setText(R.id.park_name_tv, parkRecord.getParkingName());
                // Spacers appear only at the ends. With 3 records, item 0 shows the left spacer
                // and item 2 the right. With 1 record, that one item shows both.
                holder.setVisible(R.id.left_space_view, position == 0);
                holder.setVisible(R.id.right_space_view, position == parkingBillRecordList.size() - 1);

                // The lock button is shown only when getHasLock() is 1.
                holder.setVisible(R.id.control_lock_tv, parkRecord.getHasLock() == 1);
                // Listeners are rebound on every convertItem call, so recycled holders act on the
                // record currently bound to them.
                holder.setOnClickListener(R.id.control_lock_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controlLock(parkRecord);
                    }
                });
                holder.setOnClickListener(R.id.parking_bill_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
                        navigateToParkingRecord(parkRecord.getUniqueId(),
                                parkRecord.getParkId(),
                                (long) parkRecord.getRecordId());
                    }
                });
            }
        };
        // A tap on the whole item opens the same detail page as the bill button.
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                AnalyticsUtils.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
                ParkRecordInfo parkRecord = parkingBillRecordList.get(position);
                navigateToParkingRecord(parkRecord.getUniqueId(),
                        parkRecord.getParkId(),
                        (long) parkRecord.getRecordId());
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        parkingBillListView.setAdapter(adapter);
        parkingBillStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMultipleOngoingRecords() {
        // Reuses the adapter from the last showOngoingRecords call and only refreshes it. That
        // method must have run first so the list and its adapter exist.
        parkingBillItemView.setVisibility(View.GONE);
        parkingBillListView.setVisibility(View.VISIBLE);
        parkingBillListView.getAdapter().notifyDataSetChanged();
        parkingBillStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFinishedRecords(List<ParkRecordInfo> parkingRecordList) {
        // The first call inflates the card and wires its tap. Later calls only update the tip
        // text.
        if (parkingArrearsView == null) {
            parkingArrearsStub = rootView.findViewById(R.id.parking_arrears_stub);
            parkingArrearsView = parkingArrearsStub.inflate();
            parkingArrearsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap's destination depends on the count: one record opens its detail
                    // page, and any other count opens the payment list.
                    if (parkingRecordList.size() == 1) {
                        AnalyticsUtils.onEventWithLabel(getActivity(), "bill_details_parked", "首页入口");
                        ParkRecordInfo parkRecord = parkingRecordList.get(0);
                        navigateToParkingRecord(parkRecord.getUniqueId(), parkRecord.getParkId(),
                                (long) parkRecord.getRecordId());
                    } else {
                        AnalyticsUtils.onEventWithLabel(getActivity(), "bill_list", "首页入口");
                        openParkingPayList();
                    }
                }
            });

            arrearsTipView = parkingArrearsView.findViewById(R.id.parking_arrears_tip_tv);
        }

        // For example, one record with getVirtualPlate() == 1 shows the tip with no plate, one
        // real plate shows the formatted plate, and 3 records show the count 3.
        if (parkingRecordList.size() == 1) {
            if (parkingRecordList.get(0).getVirtualPlate() == 1) {
                arrearsTipView.setText(getString(R.string.has_one_arrears_format));
            } else {

                arrearsTipView.setText(getString(R.string.vehicle_has_one_arrears_format,
                        PlateNumUtils.formatPlateNum(getResources(), parkingRecordList.get(0).getPlateNo())));
            }
        } else {
            arrearsTipView.setText(getString(R.string.you_has_some_arrears_format,
                    parkingRecordList.size()));
        }
        parkingArrearsStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoFinishedRecords() {
        if (parkingArrearsStub != null) {
            parkingArrearsStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSingleRecord(ParkRecordInfo parkingRecord) {
        // Single-record mode. The tag set below is what the click handlers from
        // initParkingBillView read.
        if (parkingBillLayout == null) {
            initParkingBillView();
        }

        parkingBillListView.setVisibility(View.GONE);
        parkingBillItemView.setVisibility(View.VISIBLE);
        parkingBillItemView.setTag(parkingRecord);
        TextView parkInTimeTv = parkingBillItemView.findViewById(R.id.park_in_time_tv);
        parkInTimeTv.setText(parkingRecord.getParkStartTime());
        TextView plateNumTv = parkingBillItemView.findViewById(R.id.plate_num_tv);
        if (parkingRecord.getVirtualPlate() == 1) {
            // GONE here collapses the plate line, unlike the INVISIBLE used in the list rows.
            plateNumTv.setVisibility(View.GONE);
        } else {
            plateNumTv.setVisibility(View.VISIBLE);
            plateNumTv.setText(parkingRecord.getPlateNo());
        }
        TextView parkNameTv = parkingBillItemView.findViewById(R.id.park_name_tv);
        parkNameTv.setText(parkingRecord.getParkingName());

        // The lock button is visible only when getHasLock() is 1.
        parkingBillItemView.findViewById(R.id.control_lock_tv).setVisibility(parkingRecord.getHasLock() == 1 ? View.VISIBLE : View.GONE);
        parkingBillStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdvertisements(List<AdvertisingInfo> advertisementList) {
        List<String> images = buildAdvertUrls(advertisementList);
        // update replaces every page with the new URL list.
        banner.update(images);
    }

    @Override
    public void showNoAdvertisements() {
        // Same single empty placeholder as initBanner, so the banner falls back to the default
        // drawable.
        List<String> images = new ArrayList<>();
        images.add("");
        banner.update(images);
    }

    private List<String> buildAdvertUrls(List<AdvertisingInfo> advertisementList) {
        List<String> images = new ArrayList<>();
        // A null or empty list still yields one empty entry, so the banner never receives an empty
        // list. For example, 3 advertisements give 3 URLs in order.
        if (advertisementList != null && advertisementList.size() > 0) {
            int size = advertisementList.size();
            for (int i = 0; i < size; ++i) {
                images.add(advertisementList.get(i).getPicUrl());
            }
        } else {
            images.add("");
        }
        return images;
    }

    @Override
    public void showAdvertisement(AdvertisingInfo advertisement) {
        // 进入广告详情页
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // Opens the advertisement's URL and title in the shared web page with is_intercept set to
        // false.
        intent.putExtra("web_url", advertisement.getAdvertUrl());
        intent.putExtra("web_title", advertisement.getAdvertTitle());
        intent.putExtra("is_intercept", false);
        startActivity(intent);
    }

    @Override
    public void showRegisterStatus(Integer registerStatus) {
        // Finds the register entry by its current label and toggles it: status 1 renames "vehicle
        // register" to "parking now", and any other status renames it back. For example, calling
        // with 1 twice renames on the first call, while the second matches neither branch and
        // skips the refresh. The image id stays the same, so clicks still reach
        // handleParkingEntry(true). If registration is disabled, no entry matches.
        boolean refresh = false;
        for (Map<String, Object> item : businessItems) {
            String name = (String) item.get("name");
            if (TextUtils.equals(name, getString(R.string.vehicle_register))
                    && registerStatus == 1) {
                item.put("name", getString(R.string.parking_now));
                refresh = true;
                break;
            } else if (TextUtils.equals(name, getString(R.string.parking_now))
                    && registerStatus != 1) {
                item.put("name", getString(R.string.vehicle_register));
                refresh = true;
                break;
            }
        }
        // The maps were edited in place, so the shared SimpleAdapter only needs to be notified.
        if (refresh) {
            ((SimpleAdapter)businessGridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void showPresetAmount(Integer presetAmount) {
        // The amount is converted by AmountUtils.fen2yuan before being formatted into the
        // preset_amount text, then shown as a short toast.
        ToastUtils.showShortToast(getActivity(),
                getString(R.string.preset_amount, AmountUtils.fen2yuan(presetAmount)), false);
    }

    @Override
    public void finishCurrentPage() {
        // Only the register/login card calls this: in browsing-only mode it prompts login with
        // LoginActivity as the target, otherwise it opens login, instead of closing the page.
        if (browsingOnly) {
            startBrowsingOnlyActivity(LoginActivity.class, null);
        } else {
            navigateToLogin();
        }
    }

    /**
     * Banner paths are String URLs. createImageView supplies a SimpleDraweeView, so setImageURI in
     * displayImage loads through that view.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // fresco 实现
            String url = (String) path;
            // Matches the empty placeholder entries that initBanner, showNoAdvertisements and
            // buildAdvertUrls insert.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.bg_default_advertising);
            } else {
                imageView.setImageURI(Uri.parse((String) path));
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Inflated from the host activity's inflater with no parent, so the fragment must be
            // attached when the banner builds its pages.
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) getActivity().getLayoutInflater().
                    inflate(R.layout.ads_pic_simple_drawee_view, null);
            return simpleDraweeView;
        }
    }

}
