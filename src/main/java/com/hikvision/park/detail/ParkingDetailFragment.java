/*
 * Shows the details of one parking lot and turns user actions into presenter calls. onCreate reads
 * park_id and from_map, onCreateView binds views and wires clicks, and the root view stays hidden
 * until showParkingInfo receives a ParkingInfo, fills every field and reveals it. from_map picks
 * the mode: map mode shows in-page collect and share icons and reports bag/book availability to
 * the host through ParkingDetailListener, while otherwise the page's own bag and book buttons are
 * used. The collected state is kept in step across the collect icon, its tag and the host
 * listener.
 */
package com.hikvision.park.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.api.bean.ParkingInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ParkingDetailDialog;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.common.device.DeviceUtils2;
import com.hikvision.park.common.navigation.NavigationUtils;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Parking detail fragment.
 */
public class ParkingDetailFragment extends BaseMvpFragment<ParkingDetailPresenter>
        implements ParkingDetailView {

    /**
     * Listener of the hosting Activity.
     */
    private ParkingDetailListener activityListener;

    private View rootView;

    private NestedScrollView scrollView;

    private TextView offlineTipTv;

    private RelativeLayout picLayout;

    private ViewPager picPager;

    private LinearLayout pageDotsLayout;

    private TextView parkingTypeTv;

    private TextView parkingNameTv;

    private ImageView collectionImg;

    private ImageView shareImg;

    private TextView leftSpaceNumTv;

    private TextView totalSpaceNumTv;

    private TextView chargeableSpaceNumTv;

    private TextView addressTv;

    private RelativeLayout businessTimeLayout;

    private TextView businessTimeTv;

    private TextView chargingRuleTv;

    private TextView invoiceTipTv;

    private LinearLayout invoiceTipLayout;

    private View bagBookBtnLayout;

    private RelativeLayout bagLayout;

    private RelativeLayout bookLayout;

    /**
     * Holds the lot to load. It starts from the arguments and is replaced by loadParking, and
     * loadData always loads whichever id is stored here.
     */
    private long parkId;

    /**
     * Set once in onCreate. It decides which views onCreateView wires and which branch
     * showParkingInfo takes for the bag and book controls.
     */
    private boolean fromMap;

    /**
     * The listener is an ordinary field, so a host must set it again after the fragment is
     * recreated; every call to it in this class is null-checked.
     */
    public void setActivityListener(ParkingDetailListener activityListener) {
        this.activityListener = activityListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here. A missing park_id reads as 0 and a missing from_map reads
        // as false.
        Bundle data = getArguments();
        parkId = data.getLong("park_id");
        fromMap = data.getBoolean("from_map", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parking_detail, container, false);
        scrollView = rootView.findViewById(R.id.nested_sv);
        offlineTipTv = rootView.findViewById(R.id.offline_tip_tv);
        picLayout = rootView.findViewById(R.id.parking_pic_rl);
        picPager = rootView.findViewById(R.id.parking_pic_vp);
        pageDotsLayout = rootView.findViewById(R.id.page_dots_ll_view_Group);
        parkingTypeTv = rootView.findViewById(R.id.parking_type_tv);
        // The type label's visibility is decided once here, and showParkingInfo fills its text
        // only under the same DeviceUtils2 check.
        parkingTypeTv.setVisibility(DeviceUtils2.showParkingType() ? View.VISIBLE : View.GONE);
        parkingNameTv = rootView.findViewById(R.id.parking_name_tv);
        collectionImg = rootView.findViewById(R.id.collection_img);
        shareImg = rootView.findViewById(R.id.share_img);
        if (fromMap) {
            collectionImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            collectionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collection goes through checkLogin, while share below calls the presenter
                    // directly.
                    checkLogin(new BaseMvpFragment.Action() {
                        @Override
                        public void execute() {
                            // The icon does not change on click; it changes only when
                            // onCollectSuccess or onCollectCanceled runs.
                            presenter.toggleCollection();
                        }
                    });

                }
            });
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.shareParking();
                }
            });
        } else {
            // Outside map mode both icons are hidden and have no click handlers, so collection and
            // sharing there come only through onActionSelected or the public wrappers.
            collectionImg.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
        }
        leftSpaceNumTv = rootView.findViewById(R.id.left_parking_space_num_tv);
        totalSpaceNumTv = rootView.findViewById(R.id.total_parking_space_num_tv);
        chargeableSpaceNumTv = rootView.findViewById(R.id.rechargeable_parking_space_num_tv);
        LinearLayout spaceLayout = rootView.findViewById(R.id.parking_space_num_info_layout);
        LinearLayout chargingSpaceLayout = rootView.findViewById(R.id.charging_parking_space_num_layout);
        // The weight sum is set to the number of space columns shown: three with the charging
        // column and two without.
        if (DeviceUtils2.showChargingSpaces()) {
            spaceLayout.setWeightSum(3);
            chargingSpaceLayout.setVisibility(View.VISIBLE);
        } else {
            spaceLayout.setWeightSum(2);
            chargingSpaceLayout.setVisibility(View.GONE);
        }
        addressTv = rootView.findViewById(R.id.parking_address_tv);
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged before the presenter is asked for the location; this view's
                // showParkingLocation is the method that opens the map screen.
                AnalyticsUtils.recordEvent(getActivity(), "park_location");
                presenter.showLocation();
            }
        });
        ImageButton naviBtn = rootView.findViewById(R.id.navi_img_btn);
        naviBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithLabel(getActivity(), "navigation", "\u505c\u8f66\u573a\u8be6\u60c5\u5bfc\u822a\u5165\u53e3");
                presenter.navigate();
            }
        });
        businessTimeLayout = rootView.findViewById(R.id.business_time_rl);
        businessTimeTv = rootView.findViewById(R.id.business_time_tv);
        chargingRuleTv = rootView.findViewById(R.id.charging_rule_tv);
        invoiceTipTv = rootView.findViewById(R.id.invoice_tip_tv);
        invoiceTipLayout = rootView.findViewById(R.id.ll_invoice_tip);
        bagBookBtnLayout = rootView.findViewById(R.id.bag_book_btn_layout);
        // The bag and book controls are bound only outside map mode. In map mode bagLayout and
        // bookLayout stay null, so showParkingInfo reads them only in the non-map branch.
        if (!fromMap) {
            bagLayout = rootView.findViewById(R.id.bag_btn_layout);
            TextView bagBtn = rootView.findViewById(R.id.bag_btn);
            bagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.onEventWithLabel(getActivity(), "bag_bag_action", "停车场详情入口");
                    presenter.bagBerth();
                }
            });
            bookLayout = rootView.findViewById(R.id.book_btn_layout);
            TextView bookBtn = rootView.findViewById(R.id.book_btn);
            bookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.onEventWithLabel(getContext(),
                            "book_book_action", "停车场详情入口");
                    presenter.bookBerth();
                }
            });
        }
        // Hidden until showParkingInfo has filled the fields, so the unfilled layout is not shown
        // while data loads.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public ParkingDetailPresenter createPresenter() {
        return new ParkingDetailPresenter();
    }


    @Override
    public void showParkingInfo(ParkingInfo parkingInfo) {

        // The title view lives in the host's layout and may be absent, hence the null check; when
        // it is present, it shows the parking name.
        TextView titleTV =requireActivity().findViewById(R.id.title);
        if (titleTV!=null){
            titleTV.setText(parkingInfo.getParkingName());
        }

        // The offline tip shows unless the lot is online (isOnline 1) or of type 4, the type
        // labelled charging_station below. For example, isOnline 0 with type 2 shows the tip.
        offlineTipTv.setVisibility(parkingInfo.getIsOnline() == 1 || parkingInfo.getParkingType() == 4 ? View.GONE : View.VISIBLE);
        if (activityListener != null) {
            activityListener.onCollectionStateChanged(parkingInfo.getIsCollected() == 1);
        }
        collectionImg.setImageResource(parkingInfo.getIsCollected() == 1 ? R.drawable.chk_collect_checked : R.drawable.chk_collect_unchecked);
        // The tag keeps the raw isCollected value; onCollectSuccess and onCollectCanceled later
        // store 1 and 0 in the same place.
        collectionImg.setTag(parkingInfo.getIsCollected());
        List<ParkingInfo.Pic> pics = parkingInfo.getPics();
        // getPics must not be null. An empty list hides the picture area instead of building an
        // empty pager.
        if (!pics.isEmpty()) {
            picLayout.setVisibility(View.VISIBLE);
            setupPicPager(pics);
        } else {
            picLayout.setVisibility(View.GONE);
        }
        if (DeviceUtils2.showParkingType()) {
            // Types 0 and 1 get roadside_parking, type 4 gets charging_station, and any other
            // value gets parking.
            parkingTypeTv.setText(parkingInfo.getParkingType() == 1 || parkingInfo.getParkingType() == 0 ?
                    R.string.roadside_parking : parkingInfo.getParkingType() == 4 ? R.string.charging_station : R.string.parking);
        }
        parkingNameTv.setText(parkingInfo.getParkingName());
        // For type 4 the left and total counts always show as unknown. Its charging count also
        // shows unknown when null or 0, rather than the not_have text used for other types.
        if (parkingInfo.getParkingType() == 4) {
            leftSpaceNumTv.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.parking_detail_num_color));
            leftSpaceNumTv.setText(getString(R.string.unknown_parking_space_text));
            totalSpaceNumTv.setText(getString(R.string.unknown_parking_space_text));
            chargeableSpaceNumTv.setText((parkingInfo.getChargeTotalNum() == null ||
                    parkingInfo.getChargeTotalNum() == 0) ?
                    getString(R.string.unknown_parking_space_text) :
                    parkingInfo.getChargeTotalNum().toString());
        } else {
            // Outside type 4 the left count is unknown when the lot reports isOnline 0 or no
            // count, so an offline lot with 12 free spaces still shows unknown. An isShort value
            // of 1 colours the number as short.
            leftSpaceNumTv.setText((parkingInfo.getIsOnline() == 0 || parkingInfo.getLeftParkingSpaceNum() == null) ?
                    getString(R.string.unknown_parking_space_text) :
                    parkingInfo.getLeftParkingSpaceNum().toString());
            leftSpaceNumTv.setTextColor(parkingInfo.getIsShort() == 1 ?
                    getResources().getColor(R.color.parking_space_short_color) :
                    getResources().getColor(R.color.parking_detail_num_color));
            totalSpaceNumTv.setText(parkingInfo.getTotalParkingSpaceNum() == null ?
                    getString(R.string.unknown_parking_space_text) : parkingInfo.getTotalParkingSpaceNum().toString());
            chargeableSpaceNumTv.setText((parkingInfo.getChargeTotalNum() == null ||
                    parkingInfo.getChargeTotalNum() == 0) ?
                    getString(R.string.not_have) :
                    parkingInfo.getChargeTotalNum().toString());
        }
        // A null address is shown as empty text, and the charging rule below is handled the same
        // way.
        addressTv.setText(parkingInfo.getParkingAddr() == null ? "" : parkingInfo.getParkingAddr());
        // The business time and invoice rows are hidden entirely when their text is null or empty,
        // rather than shown blank.
        if (TextUtils.isEmpty(parkingInfo.getBusinessTime())) {
            businessTimeLayout.setVisibility(View.GONE);
        } else {
            businessTimeLayout.setVisibility(View.VISIBLE);
            businessTimeTv.setText(parkingInfo.getBusinessTime());
        }
        chargingRuleTv.setText(parkingInfo.getChargingRule() == null ? "" : parkingInfo.getChargingRule());

        if (TextUtils.isEmpty(parkingInfo.getInvoiceExplain())) {
            invoiceTipLayout.setVisibility(View.GONE);
        } else {
            invoiceTipTv.setText(parkingInfo.getInvoiceExplain());
            invoiceTipLayout.setVisibility(View.VISIBLE);
        }
        // Only a value of exactly 1 counts as true for these three flags.
        boolean canBag = parkingInfo.getCanBeBaged() == 1;
        boolean canBook = parkingInfo.getCanBeBooked() == 1;
        boolean isOnline = parkingInfo.getIsOnline() == 1;
        // 60dp of bottom padding is reserved when the lot is online and allows bagging or booking,
        // the case where the button bar can appear. Otherwise the padding is removed, so a reload
        // drops padding set earlier.
        if (isOnline && (canBag || canBook)) {
            scrollView.setPadding(0, 0, 0, DensityUtils.dp2px(getResources(), 60));
        } else {
            scrollView.setPadding(0, 0, 0, 0);
        }
        if (fromMap) {
            if (activityListener != null) {
                // In map mode the host gets both flags already gated by isOnline; the
                // non-short-circuit & gives the same result as && on booleans.
                activityListener.onBookingStateChanged(isOnline & canBag, canBook & isOnline);
            }
        } else {
            if (isOnline) {
                bagLayout.setVisibility(canBag ? View.VISIBLE : View.GONE);
                bookLayout.setVisibility(canBook ? View.VISIBLE : View.GONE);
                // The bar shows when at least one action is available, and its tag stores the same
                // Boolean. In the offline case below the bar is hidden and its tag is set to
                // false.
                bagBookBtnLayout.setVisibility((canBag || canBook) ? View.VISIBLE : View.GONE);
                bagBookBtnLayout.setTag(canBag || canBook);
            } else {
                // 离线停车场不显示包泊位和预约位
                bagBookBtnLayout.setVisibility(View.GONE);
                bagBookBtnLayout.setTag(false);
            }
        }
        // The root view becomes visible only at the end, after every field has been set.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showParkingLocation(Double latitude, Double longitude) {
        Intent intent = new Intent(getActivity(), DisplayLocationActivity.class);
        // A boxed Double selects Intent.putExtra's Serializable overload.
        // DisplayLocationActivity's getDoubleExtra still reads it because the stored object is a
        // Double, and a null value reads back as 0.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivity(intent);
    }

    @Override
    public void navigateToParking(String parkingAddr, String latitude, String longitude) {
        // Navigation starts only after the privacy check grants permission. A missing user id is
        // passed as 0, and a denial does nothing.
        PrivacyCollectPermissions.checkPrivacyPermission(requireContext(),
                userSession.getUserId() == null ? 0L : userSession.getUserId().longValue(),
                5,
                getChildFragmentManager(), new PrivacyCollectPermissions.PrivacyPermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The origin is the self_location label with coordinates 0.0, 0.0. The
                        // destination is passed longitude before latitude, and both strings must
                        // parse as doubles or parseDouble throws.
                        NavigationUtils.startNavigation(getActivity(), getString(R.string.self_location), 0.0, 0.0,
                                parkingAddr, Double.parseDouble(longitude), Double.parseDouble(latitude));
                    }

                    @Override
                    public void onDenied() {

                    }
                });

    }

    @Override
    public void showShareDialog(Long parkId, String parkName) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putInt("share_type", 1);
        // parkId must not be null, since putLong takes a primitive long.
        args.putLong("park_id", parkId);
        args.putString("park_name", parkName);
        shareDialog.setArguments(args);
        shareDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Set visibility of action bar buttons. show collection and share
     * button if visible is true, else hide both.
     *
     * @param visible true if want to show buttons, else not.
     */
    public void setActionButtonsVisible(boolean visible) {
        collectionImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry points for the host. bagBerth, share, toggleCollection and bookBerth go
     * straight to the presenter, without the login check used by the in-page collect icon.
     */
    public void bagBerth() {
        presenter.bagBerth();
    }

    @Override
    public void showBagDialog(ParkingInfo parkingInfo) {
        // The arguments are built before the login check, and the dialog is created only inside
        // the action that checkLogin runs.
        final Bundle args = new Bundle();
        args.putLong("park_id", parkingInfo.getParkId());
        args.putString("park_name", parkingInfo.getParkingName());
        args.putString("park_addr", parkingInfo.getParkingAddr());
        args.putBoolean("is_support_multiple", parkingInfo.isSupportMultiple());
        checkLogin(new BaseMvpFragment.Action() {
            @Override
            public void execute() {
                new ParkingDetailDialog(getActivity(), args).showDialog();
            }
        });
    }

    public void onActionSelected(int id) {
        // Only the collection and share ids are handled, and any other id is ignored. Collection
        // requires login through checkLogin, while share goes straight to the presenter after
        // logging an event.
        if (id == R.id.collection) {
            checkLogin(new BaseMvpFragment.Action() {
                @Override
                public void execute() {
                    presenter.toggleCollection();
                }
            });
        } else if (id == R.id.share) {
            AnalyticsUtils.recordEvent(getActivity(), "share_parking");
            presenter.shareParking();
        }
    }

    public void loadParking(long parkId) {
        // Does nothing before onCreateView has run. Storing the id first means a later loadData
        // reloads this lot, and INVISIBLE hides the old content while keeping its layout space
        // until showParkingInfo reveals it again.
        if (rootView == null) {
            return;
        }
        this.parkId = parkId;
        rootView.setVisibility(View.INVISIBLE);
        presenter.loadParkingInfo(parkId);
    }

    public void share() {
        presenter.shareParking();
    }

    public void toggleCollection() {
        presenter.toggleCollection();
    }

    /**
     * Book a parking berth.
     */
    public void bookBerth() {
        presenter.bookBerth();
    }

    /**
     * Open {@link BookOrderCreateActivity} activity.
     */
    @Override
    public void openBookOrder(ParkingInfo parkingInfo) {
        // The lot fields are nested under the key bundle inside the extras passed to
        // startPageWithBundle, not placed at the top level.
        Bundle data = new Bundle();
        data.putLong("park_id", parkingInfo.getParkId());
        data.putString("park_name", parkingInfo.getParkingName());
        data.putString("park_addr", parkingInfo.getParkingAddr());
        Bundle extras = new Bundle();
        extras.putBundle("bundle", data);
        startPageWithBundle(BookOrderCreateActivity.class, extras);
    }

    /**
     * Shows a toast and updates the collection indicators of this fragment
     * and of the hosting Activity.
     */
    @Override
    public void onCollectSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.collect_success, true);
        if (activityListener != null) {
            activityListener.onCollectionStateChanged(true);
        }
        collectionImg.setImageResource(R.drawable.chk_collect_checked);
        // Tag 1 matches the isCollected value that showParkingInfo stores, keeping the icon, tag
        // and host menu in step without a reload.
        collectionImg.setTag(1);
    }

    /**
     * Shows a toast and updates the collection indicators of this fragment
     * and of the hosting Activity.
     */
    @Override
    public void onCollectCanceled() {
        ToastUtils.showShortToast(getActivity(), R.string.collect_canceled, true);
        if (activityListener != null) {
            activityListener.onCollectionStateChanged(false);
        }
        collectionImg.setImageResource(R.drawable.chk_collect_unchecked);
        collectionImg.setTag(0);
    }

    @Override
    public void showNotOperating() {
        ToastUtils.showShortToast(getActivity(), R.string.parking_lot_not_operating, false);
    }

    @Override
    public boolean loadData() {
        // Loads whichever lot parkId currently holds and always reports true.
        presenter.loadParkingInfo(parkId);
        return true;
    }

    private void setupPicPager(List<ParkingInfo.Pic> picList) {
        // Creates one drawee per picture, inflated without a parent so the adapter can attach it,
        // and loads each image from the picture's URL string.
        ArrayList<SimpleDraweeView> viewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (ParkingInfo.Pic pic : picList) {
            SimpleDraweeView draweeView = (SimpleDraweeView) inflater
                    .inflate(R.layout.parking_pic_simple_drawee_view, null);
            draweeView.setImageURI(Uri.parse(pic.getPicUrl()));
            viewList.add(draweeView);
        }
        final ViewPagerPicAdapter adapter = new ViewPagerPicAdapter(viewList);
        picPager.setAdapter(adapter);
        // The dot array has one slot per picture and is filled by addPageIndicators before the
        // page listener can index into it.
        final ImageView[] dotImgs = new ImageView[picList.size()];
        addPageIndicators(dotImgs);
        picPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected position gets the selected dot and all others get the normal one.
                // With three pictures and position 2, dots 0 and 1 turn normal and dot 2 turns
                // selected.
                for (int i = 0; i < adapter.getCount(); i++) {
                    dotImgs[i].setImageResource(position == i ?
                            R.drawable.shape_page_circle_indicator_selected :
                            R.drawable.shape_page_circle_indicator_normal);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void addPageIndicators(ImageView[] indicators) {
        // Old dots are removed first, so a reload starts from an empty row.
        pageDotsLayout.removeAllViews();
        ImageView dot;
        for (int i = 0; i < indicators.length; i++) {
            dot = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot is 6dp square, but setMargins takes raw pixels, so the side margins of 6
            // are not scaled by density.
            params.width = DensityUtils.dp2px(getResources(), 6);
            params.height = DensityUtils.dp2px(getResources(), 6);
            params.setMargins(6, 0, 6, 0);
            dot.setLayoutParams(params);
            // The first dot starts selected, matching the pager's initial page 0, and each dot is
            // stored in the caller's array for onPageSelected.
            dot.setImageResource(i == 0 ?
                    R.drawable.shape_page_circle_indicator_selected :
                    R.drawable.shape_page_circle_indicator_normal);
            indicators[i] = dot;
            pageDotsLayout.addView(indicators[i]);
        }
    }

    /**
     * Implemented by the host Activity, such as ParkingDetailActivity, and set through
     * setActivityListener.
     */
    public interface ParkingDetailListener {
        /**
         * Inform Activity using ParkingDetailFragment the state of
         * collection changed.
         *
         * @param isCollected true if parking lot has been collected,
         *                    else false.
         */
        void onCollectionStateChanged(boolean isCollected);

        /**
         * Inform Activity using ParkingDetailFragment the state of
         * booking changed.
         *
         * @param canBag  true if parking lot can reserve a bagged berth, else false
         * @param canBook true if parking lot can reserve a park berth on board, else false
         */
        void onBookingStateChanged(boolean canBag, boolean canBook);

    }


}
