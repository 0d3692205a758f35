/*
 * Collects a bag order on one screen and leaves every decision to BagOrderCreatePresenter: click
 * handlers and radio-group listeners call the presenter, which calls back through
 * BagOrderCreateView to redraw plates, berth, packages and dates. The fragment keeps only display
 * state: the packages on the two radio buttons, the selected package and the start-date bounds,
 * which the listeners read to avoid re-selecting and to limit the date picker. Two child fragments
 * share the bottom; ChoosePayMethodFragment is refreshed with each selected price, and
 * FeeAndPayBtnFragment's pay button submits the order. Payment runs in OrderCreateAndPayDialog,
 * and success closes the page.
 */
package com.hikvision.park.bag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChooseBerthDialog;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.external.payment.ParkingPayInfo;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The bag order form: plates, berth type and berth, package and start time of a monthly (or
 * time) package of one parking, then the payment. Arguments: park_id, park_name, park_addr,
 * is_support_multiple and an optional plate_info (PlateInfo) to start with.
 */
public class BagOrderCreateFragment extends BaseMvpFragment<BagOrderCreatePresenter>
        implements BagOrderCreateView {

    /**
     * Request code for the plate list opened by onPlateInfoLayoutClicked; onActivityResult ignores
     * results with any other code.
     */
    private static final int REQUEST_CHOOSE_PLATES = 256;

    TextView mParkNameTv;
    TextView mParkAddrTv;
    TextView mAssociatedParkingTv;
    PlateNoGridView mPlateNumGv;
    RadioButton mGeneralBerthRb;
    RadioButton mHasLockBerthRb;
    RadioGroup mBerthTypeRg;
    ImageView mCanAutoLockImg;
    TextView mBerthTv;
    LinearLayout mBerthNumLayout;
    RadioButton mPackage01Rb;
    RadioButton mPackage02Rb;
    RadioGroup mPackageRg;
    TextView mBagPackageTv;
    ImageButton mMorePackageBtn;
    TextView mStartTimeTv;
    ImageView mStartTimeNextImg;
    TextView mEndTimeTv;
    LinearLayout mRootView;
    FrameLayout mPayLayout;
    TextView mAddVehicleTv;

    private Unbinder unbinder;
    private FeeAndPayBtnFragment feeAndPayBtnFragment;
    private ChoosePayMethodFragment payMethodFragment;
    private long parkId;
    private boolean supportMultiple;
    /**
     * Set by the first loadData so later calls do not reload the form.
     */
    private boolean loaded;
    /**
     * The packages currently on the two radio buttons, in order: index 0 is package_01_rb and
     * index 1 package_02_rb. It starts empty, so the package listener finds nothing before the
     * first showPackages.
     */
    private List<BagPackage> shownPackages = new ArrayList<>();
    /**
     * Package last shown as selected; null until one is chosen and again after
     * clearSelectedPackage. pay() prices a null package at 0.
     */
    private BagPackage selectedPackage;
    /**
     * Set by showBagTime; while false, tapping the start date does nothing.
     */
    private boolean startTimeEditable;
    /**
     * Date-picker bounds in yyyy-MM-dd, set by setStartTimeRange; they are null until then, which
     * leaves the picker unbounded.
     */
    private String minStartTime;
    private String maxStartTime;

    @Override
    public BagOrderCreatePresenter createPresenter() {
        // The presenter needs its parameters before the base class attaches it.
        Bundle args = getArguments();
        // The fragment must be created with arguments; park_id defaults to 0 and
        // is_support_multiple to false when absent.
        parkId = args.getLong("park_id");
        supportMultiple = args.getBoolean("is_support_multiple", false);
        PlateInfo plateInfo = (PlateInfo) args.getSerializable("plate_info");
        // Without a plate passed in, the session's plate is used; with neither, the presenter
        // starts with no plate number.
        if (plateInfo == null) {
            plateInfo = userSession.getPlateInfo();
        }
        BagOrderCreatePresenter bagOrderCreatePresenter = new BagOrderCreatePresenter();
        // Plate colour defaults to 1 when no plate or no colour is known, e.g. a session plate
        // with a null colour is passed as 1.
        bagOrderCreatePresenter.initParams(parkId, args.getString("park_name"), args.getString("park_addr"),
                plateInfo == null ? null : plateInfo.getPlateNo(),
                plateInfo == null || plateInfo.getPlateColor() == null ? 1 : plateInfo.getPlateColor());
        return bagOrderCreatePresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bag_order_create, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Checking the lock berth loads that berth and its packages; checking the general berth
        // clears any berth. The programmatic check() in showBerthTypes fires this listener as
        // well.
        mBerthTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.has_lock_berth_rb) {
                presenter.loadBerthAndPackages();
            } else if (checkedId == R.id.general_berth_rb) {
                presenter.setBerth(null);
            }
        });
        mPackageRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button to a position in shownPackages: package_01_rb is 0,
            // package_02_rb is 1, and a cleared group (checkedId -1) gives -1, which the next line
            // skips.
            int index = checkedId == R.id.package_01_rb ? 0 : checkedId == R.id.package_02_rb ? 1 : -1;
            // The identity check keeps showSelectedPackage's own check() from selecting the same
            // package again. For example, choosing the second package checks package_02_rb; this
            // listener then finds shownPackages.get(1) == selectedPackage and does nothing.
            if (index >= 0 && index < shownPackages.size() && shownPackages.get(index) != selectedPackage) {
                presenter.selectPackage(shownPackages.get(index));
            }
        });
        view.findViewById(R.id.parking_rules_tv).setOnClickListener(v -> presenter.showParkingRules());
        feeAndPayBtnFragment = new FeeAndPayBtnFragment();
        feeAndPayBtnFragment.setOnPayClickListener(this::pay);
        // order type 1: a bag
        payMethodFragment = ChoosePayMethodFragment.newInstance(1);
        // Both child fields are assigned here, before presenter callbacks such as
        // showSelectedPackage and clearSelectedPackage use them.
        getChildFragmentManager().beginTransaction().add(R.id.choose_method_pay_layout, payMethodFragment)
                .add(R.id.pay_layout, feeAndPayBtnFragment).commit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Loads the parking, its berth capacity and packages once.
     */
    @Override
    public boolean loadData() {
        // A repeat call returns false and leaves the form as it is.
        if (loaded) {
            return false;
        }
        loaded = true;
        presenter.loadInitialData();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.do_bag));
    }

    public void onAssociatedParkingTvClicked() {
        Intent intent = new Intent(getActivity(), SuitableParkingListActivity.class);
        intent.putExtra("park_id", parkId);
        intent.putExtra("busi_type", 1);
        startActivity(intent);
    }

    public void onBerthNumLayoutClicked() {
        presenter.checkLockCapacity();
    }

    public void onMorePackageBtnClicked() {
        presenter.refreshPackages();
    }

    public void onStartTimeTvClicked() {
        // When the presenter has fixed the start date, the tap is ignored.
        if (!startTimeEditable) {
            return;
        }
        // The same pattern parses the shown date and the bounds and formats the value sent to
        // setStartTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // Opens on the date currently shown in mStartTimeTv.
            calendar.setTime(format.parse(mStartTimeTv.getText().toString()));
        } catch (ParseException e) {
            // the picker starts from today
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // Calendar months are 0-based, like the picker's, so month passes through unchanged;
            // the current time of day stays in chosen but is dropped by the format.
            chosen.set(year, month, day);
            presenter.setStartTime(format.format(chosen.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        try {
            // Both bounds share one try: a null minStartTime throws NullPointerException before
            // either bound is set, while an unparsable maxStartTime leaves only the minimum in
            // place.
            dialog.getDatePicker().setMinDate(format.parse(minStartTime).getTime());
            dialog.getDatePicker().setMaxDate(format.parse(maxStartTime).getTime());
        } catch (ParseException | NullPointerException e) {
            // without a range the presenter checks the chosen date
        }
        dialog.show();
    }

    public void onPlateInfoLayoutClicked() {
        Bundle bundle = new Bundle();
        // The plate list opens in choose mode, allowing several plates only when the parking
        // supports it.
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", supportMultiple);
        bundle.putInt("busi_type", 1);
        bundle.putLong("park_id", parkId);
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_PLATES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results leave the plates unchanged.
        if (requestCode != REQUEST_CHOOSE_PLATES || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A multi-select result arrives as plate_infos and a single pick as plate_info, which is
        // wrapped into a one-item list; with neither, null reaches the presenter.
        List<PlateInfo> plates = (List<PlateInfo>) data.getSerializableExtra("plate_infos");
        if (plates == null && data.getSerializableExtra("plate_info") != null) {
            plates = new ArrayList<>();
            plates.add((PlateInfo) data.getSerializableExtra("plate_info"));
        }
        presenter.setPlates(plates);
        // Packages are reloaded for the new plates.
        presenter.refreshPackages();
    }

    private void pay() {
        // A free order (no package, a null price, or a price of 0 or less) is submitted with pay
        // type 3 instead of the method chosen in payMethodFragment.
        presenter.submitOrder(getPrice(selectedPackage) <= 0 ? 3 : payMethodFragment.getPayMethod());
    }

    @Override
    public void showParkingInfo(String parkName, String parkAddr, boolean hasAssociatedParkings) {
        mParkNameTv.setText(parkName);
        mParkAddrTv.setText(parkAddr);
        mAssociatedParkingTv.setVisibility(hasAssociatedParkings ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlates(List<PlateInfo> plates) {
        List<String> plateNos = new ArrayList<>();
        // plates must not be null; an empty list shows the add-vehicle prompt.
        for (PlateInfo plateInfo : plates) {
            plateNos.add(plateInfo.getPlateNo());
        }
        mPlateNumGv.setAdapter(new ArrayAdapter<>(requireActivity(), R.layout.bag_plate_no_item_layout, plateNos));
        mAddVehicleTv.setVisibility(plates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoPlateTip() {
        ToastUtils.showShortToast(getActivity(), R.string.home_bag_choose_plate_first, false);
    }

    @Override
    public void showBerthTypes(boolean normal, boolean withLock) {
        mGeneralBerthRb.setVisibility(normal ? View.VISIBLE : View.GONE);
        mHasLockBerthRb.setVisibility(withLock ? View.VISIBLE : View.GONE);
        // With both types offered, the general berth is checked. For example, normal=true and
        // withLock=true shows both buttons, hides the berth row and checks general_berth_rb, and
        // the group listener then clears the berth. With withLock only, the row shows and checking
        // the lock berth loads it.
        mBerthNumLayout.setVisibility(withLock && !normal ? View.VISIBLE : View.GONE);
        mBerthTypeRg.check(normal ? R.id.general_berth_rb : R.id.has_lock_berth_rb);
    }

    @Override
    public void showDefaultBerth(String berthNo, boolean canAutoLock) {
        // berthNo must be non-null; an empty one means no default berth and hides the row.
        showSelectedBerth(berthNo, !berthNo.isEmpty(), canAutoLock);
    }

    @Override
    public void showSelectedBerth(String berthNo, boolean hasBerth, boolean canAutoLock) {
        mBerthNumLayout.setVisibility(hasBerth ? View.VISIBLE : View.GONE);
        mBerthTv.setText(berthNo);
        mCanAutoLockImg.setVisibility(canAutoLock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoFloorInfo() {
        ToastUtils.showShortToast(getActivity(), R.string.home_bag_no_berth_to_choose, false);
    }

    @Override
    public void showBerthChooser(List<ParkingFloorInfo> floors, Berth selectedBerth) {
        ChooseBerthDialog dialog = new ChooseBerthDialog();
        Bundle args = new Bundle();
        // The floors are copied into an ArrayList so they can be stored as Serializable; the
        // listener routes the chosen berth back to the presenter.
        args.putSerializable("list", new ArrayList<>(floors));
        args.putSerializable("choose_berth", selectedBerth);
        dialog.setArguments(args);
        dialog.setBerthListener(berth -> presenter.setBerth(berth));
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showBerthChooserWithPic(List<ParkingFloorInfo> floors, Berth selectedBerth) {
        // Both chooser variants open the same dialog here.
        showBerthChooser(floors, selectedBerth);
    }

    @Override
    public void showPackages(List<BagPackage> packages) {
        // Kept by reference; the package listener and showSelectedPackage both index into this
        // list.
        shownPackages = packages;
        // Only two packages get buttons, and the rest are reached through the more button. For
        // example, three packages fill both buttons and show the more button, while one package
        // hides the second button.
        RadioButton[] buttons = {mPackage01Rb, mPackage02Rb};
        for (int i = 0; i < buttons.length; i++) {
            if (i < packages.size()) {
                buttons[i].setVisibility(View.VISIBLE);
                buttons[i].setText(describePackage(packages.get(i)));
            } else {
                buttons[i].setVisibility(View.GONE);
            }
        }
        mMorePackageBtn.setVisibility(packages.size() > buttons.length ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPackageChooser(List<BagPackage> packages, int selectedPos) {
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle args = new Bundle();
        args.putSerializable("package_list", (Serializable) new ArrayList<>(packages));
        args.putInt("busi_type", 2);
        args.putInt("select_pos", selectedPos);
        dialog.setArguments(args);
        dialog.setPackageListener((basePackage, position) -> presenter.selectPackage((BagPackage) basePackage));
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showSelectedPackage(BagPackage bagPackage) {
        // Assigned before check() below, so the package listener that check() fires sees this
        // package as already selected and does not call the presenter again.
        selectedPackage = bagPackage;
        mBagPackageTv.setText(describePackage(bagPackage));
        // indexOf compares with BagPackage.equals. A package picked from the chooser beyond the
        // first two gives -1 and clears both buttons, and the listener skips that -1.
        int index = shownPackages.indexOf(bagPackage);
        if (index == 0) {
            mPackageRg.check(R.id.package_01_rb);
        } else if (index == 1) {
            mPackageRg.check(R.id.package_02_rb);
        } else {
            mPackageRg.clearCheck();
        }
        feeAndPayBtnFragment.setFee(bagPackage.getPrice());
        // The pay methods are reloaded for each new price, with a null price counted as 0.
        payMethodFragment.loadPayMethods(getPrice(bagPackage), parkId);
    }

    @Override
    public void clearSelectedPackage() {
        // cleared while the package is still selected, so the group's listener does not select it again
        mPackageRg.clearCheck();
        selectedPackage = null;
        mBagPackageTv.setText("");
        feeAndPayBtnFragment.setFee(0);
    }

    @Override
    public void showSinglePlateConfirm(BagPackage bagPackage) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.home_bag_single_plate_confirm));
        // Only a confirmation calls the presenter; declining changes nothing here.
        dialog.setChooseResultListener(confirmed -> {
            if (confirmed) {
                presenter.selectPackageAndLock(bagPackage);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showNoPackageAvailable(boolean onlyNewEnergyPlates) {
        ToastUtils.showShortToast(getActivity(), onlyNewEnergyPlates ? R.string.home_bag_no_package_for_new_energy
                : R.string.home_bag_no_package_available, false);
    }

    @Override
    public void showBagTime(String startTime, String endTime, boolean startTimeEditable) {
        this.startTimeEditable = startTimeEditable;
        mStartTimeTv.setText(startTime);
        mEndTimeTv.setText(endTime);
        // INVISIBLE rather than GONE keeps the arrow's space in the row.
        mStartTimeNextImg.setVisibility(startTimeEditable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setStartTimeRange(String minStartTime, String maxStartTime, String startTime) {
        this.minStartTime = minStartTime;
        // Only the bounds are kept, for onStartTimeTvClicked; showBagTime sets the date shown.
        this.maxStartTime = maxStartTime;
    }

    @Override
    public void showParkingRules(long parkId) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // The bag rules note of this parking.
        intent.putExtra("web_url", NoticeUtils.getNoticeUrl(3, parkId));
        intent.putExtra("web_title", getString(R.string.home_bag_parking_rules));
        intent.putExtra("is_intercept", false);
        startActivity(intent);
    }

    @Override
    public void createOrder(int payType, long parkId, List<PlateInfo> plates, String berthNo, int berthType,
                            Integer pkgType, Integer duration, Integer price, String startTime, String endTime) {
        // The fields carry createBagOrder's values: berthType, berthNo, startTime, pkgType,
        // duration; a new order has no bagId.
        ParkingPayInfo payInfo = new ParkingPayInfo();
        payInfo.plateInfoList = plates;
        payInfo.parkId = parkId;
        payInfo.berthType = berthType;
        payInfo.berthNo = berthNo;
        payInfo.startTime = startTime;
        payInfo.pkgType = pkgType;
        payInfo.duration = duration;
        new OrderCreateAndPayDialog.Builder(requireActivity())
                .setPayParam(payInfo)
                .setPayType(payType)
                .setPayListener(new OrderCreateAndPayDialog.PayListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // A null message falls back to the generic pay-failed text.
                        ToastUtils.showShortToast(getActivity(), msg == null ? getString(R.string.home_bag_pay_failed) : msg, false);
                    }

                    @Override
                    public void onSuccess(String orderNo) {
                        ToastUtils.showShortToast(getActivity(), R.string.home_bag_pay_success, true);
                        // A successful payment closes the page.
                        finishCurrentPage();
                    }
                })
                .build()
                .pay();
    }

    /**
     * Package type 1 counts months, 3 days and 2 times, as in ChoosePackageDialog.
     */
    private String describePackage(BagPackage bagPackage) {
        // A null package type counts as months (type 1). For example, type 3 with duration 7 and
        // price 1500 reads as the day-count text for 7, a space, then the yuan text of
        // fen2yuan(1500).
        int pkgType = bagPackage.getPkgType() == null ? 1 : bagPackage.getPkgType();
        int durationRes = pkgType == 1 ? R.string.month_count_format
                : pkgType == 3 ? R.string.day_count_format : R.string.time_count_format;
        return getString(durationRes, bagPackage.getDuration()) + " " + getString(R.string.yuan,
                AmountUtils.fen2yuan(Long.valueOf(getPrice(bagPackage))));
    }

    private static int getPrice(BagPackage bagPackage) {
        // Null-safe price: no package or no price counts as 0, which pay() treats as free.
        return bagPackage == null || bagPackage.getPrice() == null ? 0 : bagPackage.getPrice();
    }
}
