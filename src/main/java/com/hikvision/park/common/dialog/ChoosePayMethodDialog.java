/*
 * Shows a full-window dialog for choosing how to pay an order. Codes 1, 2 and 3 get the Alipay,
 * WeChat Pay and wallet-balance icons. onCreate checks the cost, reads the balance and supported
 * methods, and picks a starting method. That choice is copied into payItems as method and selected
 * pairs, which the adapter displays. A balance row is disabled when the balance is below the cost.
 * Depending on show_confirm_btn, a tap either reports the method at once and closes, or only moves
 * the selection until the confirm button reports payMethod.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Function: 选择支付方式弹出框
 */

public class ChoosePayMethodDialog extends BaseDialogFragment {

    private PayMethodChooseListener payMethodListener;

    private TranslateAnimation animation;
    private List<Integer> supportMethods;

    /**
     * Currently chosen payment code; read by the row binding, the click handler and the confirm
     * button alike.
     */
    private int payMethod = -1;
    private int cost; // 订单费用（分）
    private int balance; // 钱包余额（分）
    private RecyclerView recyclerView;
    private List<Pair<Integer, Boolean>> payItems; //Pair<支付方式, 是否选中>
    private boolean showConfirmBtn;

    public ChoosePayMethodDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    private void buildPayItems() {
        payItems = new ArrayList<>();
        for (Integer payment : supportMethods) {
            // Compares the Integer with an int, so it unboxes and checks by value; at most the
            // entry equal to payMethod is marked true.
            Pair<Integer, Boolean> item = new Pair<>(payment, payment == payMethod);
            payItems.add(item);
        }
    }

    private void initAnimation() {
        animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.f);
        animation.setDuration(500);
    }

    public void setPayMethodListener(PayMethodChooseListener payMethodListener) {
        this.payMethodListener = payMethodListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new RuntimeException("Bundle is null");
        }
        cost = getArguments().getInt("cost", -1);
        // A missing cost defaults to -1, and zero or negative costs are rejected, so balance
        // comparisons always run against a positive amount.
        if (cost <= 0) {
            throw new IllegalArgumentException("Cost is illegal");
        }
        balance = getArguments().getInt("balance", 0);
        // The list must hold at least one code when pay_method is absent, since its first entry is
        // read unguarded.
        supportMethods = (List<Integer>) getArguments().getSerializable("support_methods");
        payMethod = getArguments().getInt("pay_method", -1);
        //   如果没有传入支付方式
        if (payMethod == -1) {
            int defaultPayType = supportMethods.get(0);
            //   余额充足则默认选择余额支付
            if (defaultPayType == 3) {
                if (balance >= cost || supportMethods.size() == 1) {
                    payMethod = 3;
                } else {
                    payMethod = supportMethods.get(1);
                }
            } else {
                //   否则使用配置的第一个支付类型
                payMethod = defaultPayType;
            }
        }
        buildPayItems();
        // getBoolean defaults to false, so without this argument a tap reports the method and
        // closes right away.
        showConfirmBtn = getArguments().getBoolean("show_confirm_btn");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_choose_pay_method, container, false);
        recyclerView = view.findViewById(R.id.rv_pay_method_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        CommonAdapter<Pair<Integer, Boolean>> adapter = new CommonAdapter<Pair<Integer, Boolean>>(getActivity(),
                R.layout.pay_method_list_item_layout,
                payItems) {

            private int getPayIcon(int payment) {
                int icon = 0;
                switch (payment) {
                    case 3:
                        // The balance icon switches to the unusable one whenever the balance is
                        // below the cost.
                        icon = balance >= cost ? R.drawable.ic_balance_normal :
                                R.drawable.ic_balance_unusable;
                        break;
                    case 1:
                        icon = R.drawable.ic_alipay;
                        break;
                    case 2:
                        icon = R.drawable.ic_wxpay;
                        break;
                    default:
                        break;
                }
                return icon;
            }

            private String getPayName(int payment) {
                int nameRes = 0;
                switch (payment) {
                    case 2:
                        nameRes = R.string.wxpay_payment;
                        break;
                    case 1:
                        nameRes = R.string.alipay_payment;
                        break;
                    default:
                        break;
                }
                return getString(nameRes);
            }

            @Override
            protected void convertItem(ViewHolder holder, Pair<Integer, Boolean> item, int position) {
                int payment = item.first;
                TextView payMethodTv = holder.getView(R.id.tv_pay_method_name);
                // The balance row shows the balance amount, converted with fen2yuan, in place of a
                // plain method name.
                String payName = payment == 3 ?
                        getString(R.string.pay_method_balance_number, AmountUtils.fen2yuan(Long.valueOf(balance))) :
                        getPayName(payment);
                payMethodTv.setText(payName);
                payMethodTv.setCompoundDrawablesWithIntrinsicBounds(
                        getPayIcon(payment),
                        0, 0, 0);
                payMethodTv.setCompoundDrawablePadding(
                        DensityUtils.dp2px(getResources(), 12.f));
                CheckBox checkBox = holder.getView(R.id.cb_pay_method);
                // A short balance row shows the not-enough text in place of a checkbox graphic,
                // and its checked state is left untouched.
                if (payment == 3 && balance < cost) {
                    checkBox.setText(R.string.balance_not_enough);
                    checkBox.setBackground(null);
                } else {
                    checkBox.setText("");
                    checkBox.setBackgroundResource(R.drawable.choose_pay_method_checkbox_selector);
                    // Checked state comes from payMethod, not from the pair's flag.
                    checkBox.setChecked(payMethod == payment);
                }
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            // Pairs cannot be changed in place, so each affected entry is removed and a new one
            // inserted at the same index, keeping size and order so the loop indices stay valid.
            private void updateChecked(int position) {
                int itemCount = payItems.size();
                for (int i = 0; i < itemCount; i++) {
                    Pair<Integer, Boolean> item = payItems.get(i);
                    if (i == position && !item.second) {
                        payItems.remove(i);
                        payItems.add(i, Pair.create(item.first, true));
                        payMethod = item.first;
                    } else if (i != position && item.second) {
                        payItems.remove(i);
                        payItems.add(i, Pair.create(item.first, false));
                    }
                }

                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Pair<Integer, Boolean> item = payItems.get(position);
                // Taps on a balance row that cannot cover the cost are ignored, so it can never
                // become the chosen method.
                if (item.first == 3 && balance < cost) {
                    return;
                }
                payMethod = item.first;
                if (showConfirmBtn) { // 用户点击是先选择，确认后关闭对话框
                    updateChecked(position);
                } else { // 直接点击item并关闭对话框
                    if (payMethodListener != null) {
                        payMethodListener.onPayMethodChosen(payMethod);
                    }
                    // Closes even when no listener is set, so the choice is then lost.
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.cancel_tv_btn).setOnClickListener(v -> dismiss());

        Button confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        if (showConfirmBtn) {
            confirmBtn.setOnClickListener(v -> {
                // Reports whatever payMethod holds, which may still be the default picked in
                // onCreate if the user tapped nothing.
                if (payMethodListener != null) {
                    payMethodListener.onPayMethodChosen(payMethod);
                }
                dismiss();
            });
        }

        initAnimation();
        LinearLayout rootLayout = view.findViewById(R.id.payment_layout);
        rootLayout.startAnimation(animation);
        rootLayout.setVisibility(View.VISIBLE);
        return view;
    }

    public interface PayMethodChooseListener {

        void onPayMethodChosen(int payMethod);
    }
}
