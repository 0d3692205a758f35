package com.hikvision.park.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cloud.api.bean.BasePackage;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.external.payment.PayInfo;
import com.hikvision.park.hongya.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that orders one of a parking's packages (a booking, a bag renewal): the presenter loads
 * the packages and keeps the chosen one, ChoosePackageDialog (from the layout's package_layout)
 * changes it, ChoosePayMethodFragment (in choose_method_pay_layout) offers the pay methods of the
 * parking's payment capacity, and the pay_btn creates the order and pays it.
 */
public abstract class PackageOrderActivity<K extends BasePackage, P extends PackageOrderPresenter<K>>
        extends BaseMvpActivity<P> {

    /** The order type of the payment capacity: 1 a bag, 2 a booking. */
    private final int orderType;
    /** ChoosePackageDialog's busi_type: 2 bag packages, 4 booking packages. */
    private final int packageBusiType;
    /**
     * String resource of the toolbar title, set again on every onResume.
     */
    private final int titleRes;
    private ChoosePayMethodFragment payMethodFragment;
    /**
     * Makes loadData ask for the packages once per instance; later calls return false.
     */
    private boolean loaded;

    protected PackageOrderActivity(int orderType, int packageBusiType, int titleRes) {
        this.orderType = orderType;
        this.packageBusiType = packageBusiType;
        this.titleRes = titleRes;
    }

    /** Asks the presenter for the packages. */
    protected abstract void loadPackages();

    /** The parking whose payment capacity gives the pay methods. */
    protected abstract long getParkId();

    public abstract void showNoPackage();

    /** The pay button: the order of the chosen package, made and paid by createAndPay. */
    protected abstract void pay();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment is already in the container; reusing it avoids adding a
        // second one.
        payMethodFragment = (ChoosePayMethodFragment) getSupportFragmentManager().findFragmentById(R.id.choose_method_pay_layout);
        if (payMethodFragment == null) {
            payMethodFragment = ChoosePayMethodFragment.newInstance(orderType);
            getSupportFragmentManager().beginTransaction().add(R.id.choose_method_pay_layout, payMethodFragment).commit();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.package_layout).setOnClickListener(v -> presenter.choosePackage());
        findViewById(R.id.pay_btn).setOnClickListener(v -> pay());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(titleRes));
    }

    @Override
    public boolean loadData() {
        if (loaded) {
            return false;
        }
        loaded = true;
        loadPackages();
        return true;
    }

    /** Shows the chosen package: the pay methods check the balance against its price. */
    public void showPackage(K basePackage) {
        payMethodFragment.loadPayMethods(getPrice(basePackage), getParkId());
    }

    public void showPackageChooser(List<K> packages, int selectedPos) {
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle args = new Bundle();
        // Copied into an ArrayList, which is Serializable whatever List was passed; the packages
        // inside must serialize as well.
        args.putSerializable("package_list", (Serializable) new ArrayList<>(packages));
        args.putInt("busi_type", packageBusiType);
        // A negative position, such as -1 for none chosen, opens the dialog on the first package.
        args.putInt("select_pos", Math.max(selectedPos, 0));
        dialog.setArguments(args);
        // Only the position comes back, so the presenter's list must keep the order passed here.
        dialog.setPackageListener((basePackage, position) -> presenter.selectPackage(position));
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Creates the order of the package and pays it, by balance when it costs nothing, else by the
     * chosen pay method; once paid, the successRes toast shows and the screen ends.
     */
    protected void createAndPay(PayInfo payInfo, K basePackage, int successRes) {
        // A free package (price 0 or less) pays with type 3, by balance, whatever method is
        // chosen.
        new OrderCreateAndPayDialog.Builder(this)
                .setPayParam(payInfo)
                .setPayType(getPrice(basePackage) <= 0 ? 3 : payMethodFragment.getPayMethod())
                .setPayListener(new OrderCreateAndPayDialog.PayListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // A null message falls back to the generic pay failure text.
                        ToastUtils.showShortToast(PackageOrderActivity.this,
                                msg == null ? getString(R.string.home_bag_pay_failed) : msg, false);
                    }

                    @Override
                    public void onSuccess(String orderNo) {
                        ToastUtils.showShortToast(PackageOrderActivity.this, successRes, true);
                        finish();
                    }
                })
                .build()
                .pay();
    }

    private static int getPrice(BasePackage basePackage) {
        // A missing price counts as 0, so such a package is paid as free.
        return basePackage.getPrice() == null ? 0 : basePackage.getPrice();
    }
}
