/*
 * Shows the user's parking records as a grouped list in which state 1 records are display-only and
 * state 2 records show a fee and a checkbox, and pays the ticked bills in one batch. The presenter
 * loads bills and calls back showBills, showSelectedAmount, showNoneSelected, notifyItemChanged
 * and notifyDataSetChanged. Taps on checkboxes and on the state 2 heading go back to it through
 * toggleBill and selectAll. Paying runs navigateToPay, then startBatchPay with the chosen method,
 * and BatchPayListener reports the result; after a success, refreshPending makes onResume reload
 * the bills.
 */
package com.hikvision.park.user.park.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.external.payment.PayMethodInfo;
import com.hikvision.park.common.external.payment.PayParams;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 停车缴费列表
 *
 */
public class ParkingPayListFragment extends BaseMvpFragment<ParkingPayListPresenter> implements ParkingPayView {

    /**
     * Views bound by ButterKnife in onCreateView and released through unbinder in onDestroyView.
     */
    @BindView(R.id.bill_list_recycler_view)
    RecyclerView mBillListRecyclerView;
    @BindView(R.id.bottom_pay_layout)
    LinearLayout mBottomPayLayout;
    @BindView(R.id.bill_count_tv)
    TextView mBillCountTv;
    @BindView(R.id.pay_amount_tv)
    TextView mPayAmountTv;
    @BindView(R.id.batch_pay_btn)
    Button mBatchPayBtn;
    Unbinder unbinder;

    /**
     * Set after a successful batch payment so that onResume reloads the list once; notifyDataSetChanged
     * clears it.
     */
    boolean refreshPending = false;
    /**
     * Inflated anew in each showBills call and null before the first one, which is why onResume
     * checks it.
     */
    private View emptyView;

    /**
     * The batch pay button only hands over to the presenter; the fragment keeps no selection of
     * its own.
     */
    @OnClick(R.id.batch_pay_btn)
    public void onBatchPayBtnClicked() {
        presenter.batchPay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置一条item的数据
     */
    private void bindItem(final ViewHolder holder, final List<ModifierData<ParkRecordInfo, Boolean>> data, final int pos) {
        // lastType is the state of this row, not of the row above.
        final ParkRecordInfo record = data.get(pos).getData();
        // 设置列表标题
        final int lastType = record.getParkState();
        // A heading appears on the first row and wherever the state differs from the row above, so
        // each run of same-state rows gets one heading. This relies on records of the same state
        // arriving together.
        if (pos == 0 || data.get(pos - 1).getData().getParkState() != lastType) {
            holder.setText(R.id.title_tv, getString(lastType == 1 ? R.string.parking_unfinished : R.string.pay_parking_arrears));
            holder.setVisible(R.id.title_tv, true);
            TextView title = holder.getView(R.id.title_tv);
            // For state 2 the heading acts as a select-all box: its icon is checked only when
            // every state 2 row is ticked, and a tap asks the presenter for the opposite.
            if (lastType == 2) {
                final boolean all = areAllChecked(data);
                int leftId = all ? R.drawable.chk_selected_for_batch_pay
                        : R.drawable.chk_unselected_for_batch_pay;
                title.setCompoundDrawablesWithIntrinsicBounds(leftId, 0, 0, 0);
                title.setClickable(true);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View pageView) {
                        // all was captured when the row was bound, so the toggle uses the state
                        // shown at that time.
                        presenter.selectAll(!all);
                    }
                });
            } else {
                // Rows are recycled, so the icon and click handling left by a state 2 heading must
                // be cleared here.
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                title.setClickable(false);
            }
        } else {
            holder.setVisible(R.id.title_tv, false);
        }
        // State 1 rows hide the checkbox and the total time; all other rows show both.
        if (lastType == 1) {
            holder.setVisible(R.id.item_check_layout, false);
            holder.setVisible(R.id.park_total_time_tv, false);
        } else {
            holder.setVisible(R.id.item_check_layout, true);
            holder.setOnClickListener(R.id.item_check_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to tell the presenter which bill to
                    // toggle.
                    presenter.toggleBill(pos);
                }
            });
            // 设置 勾选框 和 回调
            ModifierData<ParkRecordInfo, Boolean> item = data.get(pos);
            holder.setChecked(R.id.item_chk, item.getMod());
            holder.setVisible(R.id.park_total_time_tv, true);
            holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon, record.getParkPeriodTime()));
        }
        holder.setText(R.id.park_in_time_tv, record.getParkStartTime());
        // 设置虚拟车牌
        if (record.getVirtualPlate() == 1) {
            // A virtual plate value of 1 hides the plate number.
            holder.setVisible(R.id.plate_num_tv, false);
        } else {
            holder.setVisible(R.id.plate_num_tv, true);
            holder.setText(R.id.plate_num_tv, record.getPlateNo());
        }
        holder.setText(R.id.park_name_tv, record.getParkingName());

        // stateTip is the arrears label for state 2 and the in-progress label for every other
        // state.
        final int stateTip;
        if (lastType == 2) {
            // A null remaining fee gives an empty amount, leaving only the label text.
            final Integer fee = record.getShouldPayLeft();
            final String rmbStr = fee == null ? "" : getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(fee));
            TextView feeTv = holder.getView(R.id.fee_tv);
            feeTv.setText(buildArrearsText(rmbStr));
            holder.setVisible(R.id.fee_tv, true);
            stateTip = R.string.parking_arrears;
        } else {
            holder.setVisible(R.id.fee_tv, false);
            stateTip = R.string.ing;
        }
        holder.setText(R.id.park_state_tv, getString(stateTip));
    }

    /**
     * The span covers as many leading characters as the format yields with an empty amount. So
     * when the amount comes last, only the label is coloured and set to 12 dp, and the amount
     * keeps the view's style.
     */
    private SpannableString buildArrearsText(final String arrears) {
        String text = getString(R.string.arrearage_format, arrears);
        String tip = getString(R.string.arrearage_format, "");
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.form_title_text_color)),
                0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true),
                0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Colours from the first occurrence of the count's digits to the end; for example, with count
     * 3 the colour starts at the first "3".
     */
    private SpannableString buildBillCountText(int count) {
        String text = getString(R.string.bill_count_format, count);
        SpannableString ss = new SpannableString(text);
        final int start = text.indexOf(String.valueOf(count));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
                start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Formats the cent amount with AmountUtils.fen2yuan and colours from the currency sign to the
     * end.
     */
    private SpannableString buildPayAmountText(int cent) {
        String text = getString(R.string.batch_pay_amount_format, AmountUtils.fen2yuan(cent));
        SpannableString ss = new SpannableString(text);
        final String rmb = getString(R.string.rmb_sign);
        final int start = text.indexOf(rmb);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
                start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Opens the bill check screen as a batch payment, with the order number and amount in a nested
     * bundle under the key "bundle".
     */
    final void openBillCheck(final String orderNo, final int cost) {
        Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle b = new Bundle();
        b.putString("order_no", orderNo);
        b.putInt("pay_amount", cost);
        b.putBoolean("is_batch_pay", true);
        intent.putExtra("bundle", b);
        startActivity(intent);
    }

    /**
     * True when no state 2 record is unticked; other states are ignored, so a list without state 2
     * records counts as all checked.
     */
    private boolean areAllChecked(final List<ModifierData<ParkRecordInfo, Boolean>> list) {
        for (ModifierData<ParkRecordInfo, Boolean> info : list) {
            if (info.getData().getParkState() == 2 && !info.getMod()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void notifyItemChanged(int position) {
        // The adapter is the EmptyWrapper set in showBills, and the position is passed to it
        // unchanged.
        mBillListRecyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * Reloads through the presenter on every resume.
     */
    @Override
    public boolean loadData() {
        presenter.loadBills();
        return false;
    }

    /**
     * With no bound plate, the empty view prompts the user to add a vehicle and its button opens
     * PlateBindingActivity; otherwise it shows the no-record tip and hides the button.
     */
    private void updateEmptyView() {
        TextView tip = emptyView.findViewById(R.id.empty_tip_tv);
        Button btn = emptyView.findViewById(R.id.btn);
        if (userSession.getPlateInfo() == null) {
            tip.setText(R.string.check_bill_only_after_adding_vehicle);
            btn.setVisibility(View.VISIBLE);
            btn.setText(R.string.add_vehicle);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(getActivity(), PlateBindingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            tip.setText(R.string.no_park_record);
            btn.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout manager and divider are set once here; showBills only swaps the adapter.
        View rootView = inflater.inflate(R.layout.fragment_parking_pay_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mBillListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBillListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0)
        );
        return rootView;
    }

    /**
     * Builds a new adapter on every call, so each load rebinds the whole list. Rows are bound from
     * the given list by position, and the empty view is inflated and filled before the wrapper is
     * attached.
     */
    @Override
    public void showBills(final List<ModifierData<ParkRecordInfo, Boolean>> list) {
        final CommonAdapter adapter = new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(getActivity(),
                R.layout.park_record_list_item_with_check_layout,
                list) {
            @Override
            protected void convertItem(ViewHolder holder, ModifierData<ParkRecordInfo, Boolean> item, int position) {
                bindItem(holder, list, position);
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ParkRecordInfo item = list.get(position).getData();
                // A record in state 1 sends the parking analytics key; any other state sends the
                // parked key.
                final String key = item.getParkState() == 1 ? "bill_details_parking" : "bill_details_parked";
                AnalyticsUtils.onEventWithLabel(getActivity(), key, "\u505c\u8f66\u7f34\u8d39\uf99c\u8868\u5165\u53e3");
                openParkRecordDetail(item);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        EmptyWrapper wrapper = new EmptyWrapper(adapter);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_with_button,
                mBillListRecyclerView, false);
        updateEmptyView();
        wrapper.setEmptyView(emptyView);
        mBillListRecyclerView.setAdapter(wrapper);
    }

    @Override
    public ParkingPayListPresenter createPresenter() {
        return new ParkingPayListPresenter();
    }

    @Override
    public void showNoneSelected() {
        // Hides the bottom bar, and with it the pay button, while nothing is selected.
        this.mBottomPayLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSelectedAmount(int billCount, int payAmount) {
        mBillCountTv.setText(buildBillCountText(billCount));
        mPayAmountTv.setText(buildPayAmountText(payAmount));
        mBottomPayLayout.setVisibility(View.VISIBLE);
        // Exactly one bill shows the single payment label; any other count shows the batch label.
        mBatchPayBtn.setText(billCount == 1 ? R.string.payment : R.string.batch_pay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which the bound views must not be used.
        unbinder.unbind();
    }

    /**
     * Opens the record's detail screen with its unique id, park id and record id in a nested
     * bundle.
     */
    public void openParkRecordDetail(final ParkRecordInfo record) {
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", record.getUniqueId());
        bundle.putLong("park_id", record.getParkId());
        bundle.putLong("record_id", record.getRecordId());
        intent.putExtra("bundle", bundle);
        requireActivity().startActivity(intent);
    }

    /**
     * Packs the bill ids, amount, business type and coupon into PayParams and starts payment
     * through OrderCreateAndPayDialog with the chosen method; BatchPayListener receives the
     * outcome.
     */
    public void startBatchPay(final List<String> arrearsIds, final int cost, final int busiType, final String couponCode, int payMethod) {
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        PayParams payParams = new PayParams();
        payParams.arrearsIds = arrearsIds;
        payParams.cost = cost;
        payParams.busiType = busiType;
        payParams.couponCode = couponCode;
        builder.setPayParam(payParams);
        builder.setPayType(payMethod);
        builder.setPayListener(new BatchPayListener(this, cost, payMethod));
        OrderCreateAndPayDialog dialog = builder.build();
        dialog.pay();
    }

    /**
     * Shows the pay method chooser with the amount, the supported methods and the balance;
     * choosing a method continues in startBatchPay with the same bills and coupon.
     */
    @Override
    public void navigateToPay(final List<String> arrearsIds, final int cost, final int busiType, final String couponCode, final PayMethodInfo supportInfo) {
        ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
        dialog.setPayMethodListener(new ChoosePayMethodDialog.PayMethodChooseListener() {
            @Override
            public void onPayMethodChosen(int payMethod) {
                startBatchPay(arrearsIds, cost, busiType, couponCode, payMethod);
            }
        });
        Bundle b = new Bundle();
        b.putInt("cost", cost);
        b.putSerializable("support_methods", (Serializable) supportInfo.getPayMethods());
        b.putBoolean("show_confirm_btn", true);
        b.putInt("balance", supportInfo.getBalance());
        dialog.setArguments(b);
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showNoBillError() {
        ToastUtils.showShortToast(getActivity(), R.string.check_the_batch_pay_bills, false);
    }

    /**
     * Refreshes the empty view in case a vehicle was bound in the meantime, and reloads the bills
     * after a successful batch payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.pay_parking_fee));
        if (emptyView != null) {
            updateEmptyView();
        }
        if (refreshPending) {
            presenter.loadBills();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mBillListRecyclerView.getAdapter().notifyDataSetChanged();
        refreshPending = false;
    }
}
