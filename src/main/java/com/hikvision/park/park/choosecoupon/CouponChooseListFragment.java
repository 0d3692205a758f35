/*
 * Shows the coupons that can be used for a parking payment, lets the user pick one or several, and
 * hands the picked codes back to the calling activity. onCreate passes the arguments on: park time
 * and real pay go to the presenter, and the other values are kept for loadCoupons. The presenter
 * then drives the screen through the CouponChooseView callbacks. The adapter is given the
 * presenter's own coupon list, so a check flag the presenter changes appears as soon as a row is
 * rebound. On confirm, the presenter's joined codes are compared with the incoming ones.
 */
package com.hikvision.park.park.choosecoupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Coupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.compat.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;

import java.util.List;

public class CouponChooseListFragment extends BaseMvpFragment<CouponChoosePresenter>
        implements CouponChooseView {

    /**
     * Codes checked when the screen opened, as one comma-separated string; the presenter splits it
     * on "," and the confirm handler compares against it.
     */
    private String couponCode;
    private String uniqueId;
    private long parkId;
    private int businessType;
    private RecyclerView recyclerView;
    private Button confirmButton;
    private TextView totalInfoView;

    @Override
    public CouponChoosePresenter createPresenter() {
        return new CouponChoosePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and setParams is never called, so the
        // presenter's park time and real pay stay 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
            businessType = bundle.getInt("business_type");
            couponCode = bundle.getString("coupon_code");
            int parkTime = bundle.getInt("park_time");
            int realPay = bundle.getInt("real_pay");
            // realPay decides which fixed-amount coupons are dropped and when stacked amount
            // coupons are refused; parkTime does the same for stacked time coupons.
            presenter.setParams(parkTime, realPay);
        } else {
            PLog.e("bundle in null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_choose_list, container, false);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String couponCodes = presenter.getSelectedCouponCodes();
                // A result is set only when the selection string differs from the one passed in;
                // otherwise the activity finishes without calling setResult, and the caller gets
                // Android's default cancelled result.
                if (!TextUtils.equals(couponCode, couponCodes)) {
                    Intent data = new Intent();
                    data.putExtra("coupon_code", couponCodes);
                    getActivity().setResult(Activity.RESULT_OK, data);
                }
                getActivity().finish();
            }
        });

        recyclerView = view.findViewById(R.id.coupon_choose_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The 12 dp gap is converted to pixels for the screen density before being handed to the
        // divider.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, DensityUtils.dp2px(getResources(), 12.0F), 0));
        totalInfoView = view.findViewById(R.id.total_coupon_info_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.choose_coupon));
    }

    /**
     * Colours the text from six characters past its first space to the end; for a first space at
     * index 3 the colour starts at index 9, and with no space indexOf gives -1, so it starts at
     * index 5.
     */
    private SpannableString buildTotalText(String text) {
        int spaceIndex = text.indexOf(" ");
        return SpanStringUtils.getColorSpanStr(text,
                getResources().getColor(R.color.coupon_statistics),
                spaceIndex + 6, text.length());
    }

    /**
     * Picks a row background from the coupon type; any type other than 0 to 4 keeps the type-0
     * deduction background set before the switch.
     */
    private int getCouponBackground(Integer couponType) {
        int bgId = R.drawable.bg_shape_coupon_deduction;
        switch (couponType) {
            // 减免
            case 0:
                bgId = R.drawable.bg_shape_coupon_deduction;
                break;
            // 折扣
            case 1:
                bgId = R.drawable.bg_shape_coupon_discount;
                break;
            // 免费
            case 2:
                bgId = R.drawable.bg_shape_coupon_free;
                break;
            // 减免时长
            case 3:
                bgId = R.drawable.bg_shape_coupon_reduce_time;
                break;
            // 减免固定金额
            case 4:
                bgId = R.drawable.bg_coupon_fixed;
                break;
        }
        return bgId;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showCouponList(List<Coupon> couponList) {
        // The presenter clears and refills the same list object on every load, so once an adapter
        // is attached a full refresh shows the new content. The early return also keeps the
        // adapter and its click handling from being built twice.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        // The confirm button becomes visible only once the first list has arrived.
        confirmButton.setVisibility(View.VISIBLE);
        MultiItemTypeAdapter<Coupon> adapter = new MultiItemTypeAdapter<>(getActivity(), couponList);
        // Position 0 always holds the presenter's synthetic "no coupon" entry, so it gets its own
        // layout that binds only the checkbox.
        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<Coupon>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.coupon_choose_list_not_use_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, Coupon coupon, int position) {
                holder.setChecked(R.id.select_chk, coupon.isCheck());
            }

            @Override
            public boolean isForViewType(Coupon item, int position) {
                return position == 0;
            }
        });
        // Every row after position 0 is a real coupon and gets the full card layout.
        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<Coupon>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.coupon_choose_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, Coupon coupon, int position) {
                holder.setBackgroundRes(R.id.coupon_item_rl, getCouponBackground(coupon.getCouponType()));
                AutoScalingTextView scalingTextView = holder.getView(R.id.coupon_value_tv);
                scalingTextView.setScalingText(coupon.getCouponName());
                holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
                // The specified-plate label is shown only when the flag is exactly 1.
                holder.setVisible(R.id.specified_plate_tv, coupon.getIsPlateSpecified() == 1);
                holder.setText(R.id.due_date_tv, coupon.getValidDate());
                holder.setText(R.id.limit_time_tv, coupon.getLimitTimeStr());
                holder.setChecked(R.id.select_chk, coupon.isCheck());
            }

            @Override
            public boolean isForViewType(Coupon item, int position) {
                return position > 0;
            }
        });
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is passed straight through; the presenter ignores positions
                // outside its list.
                presenter.onCouponClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long click without any other action.
                return true;
            }
        });
        EmptyWrapper<Coupon> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_coupon_choose_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Only type 0 (amount) and type 3 (time) have a stacked total line. An amount total such as
     * 500 is passed through fen2yuan, and a time total is passed to transMinToHm. Any other type
     * hides the line instead.
     */
    @Override
    public void showTotalInfo(int totalCount, Integer totalValue, int couponType) {
        String text;
        if (couponType == 0) {
            text = getString(R.string.total_coupon_count, totalCount, getString(R.string.reduce_fee,
                    getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(totalValue))));
        } else if (couponType == 3) {
            text = getString(R.string.total_coupon_count, totalCount, getString(R.string.reduce_time,
                    TimeTransUtils.transMinToHm(getResources(), totalValue)));
        } else {
            totalInfoView.setVisibility(View.GONE);
            return;
        }
        SpannableString spStr = buildTotalText(text);
        totalInfoView.setText(spStr);
        totalInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTotalInfo() {
        totalInfoView.setVisibility(View.GONE);
    }

    @Override
    public void showOverFeeTip() {
        ToastUtils.showShortToast(getActivity(), R.string.coupon_Over_Park_Fee, false);
    }

    @Override
    public void showChooseLimit(int limit) {
        ToastUtils.showShortToast(getActivity(), getString(R.string.choose_coupon_limit, limit), false);
    }

    @Override
    public boolean loadData() {
        // Coupons are fetched only while no adapter is attached, so calling this again after the
        // list is built does not reload it.
        if (recyclerView.getAdapter() == null) {
            presenter.loadCoupons(uniqueId, parkId, businessType, couponCode);
        }
        return false;
    }

    @Override
    public void refreshCouponItem(int position, Coupon coupon) {
        // The coupon argument is not needed, because the row rebinds from the shared list entry
        // that the presenter has already updated.
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void confirmChangeCoupon(int position, final Coupon coupon) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.change_choose_coupon_type));
        // A positive answer makes this coupon the only checked one through selectCoupon; a
        // negative one leaves the current selection unchanged.
        dialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
            @Override
            public void getChooseResult(boolean isChoosePositive) {
                if (isChoosePositive) {
                    presenter.selectCoupon(position, coupon);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }
}
