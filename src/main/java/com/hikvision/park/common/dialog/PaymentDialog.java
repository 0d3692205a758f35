/*
 * Full-screen payment-method picker. onCreate reads the amount, an optional balance and which of
 * balance, Alipay and WeChat are enabled from the arguments, then picks a default method;
 * onCreateView shows one row per enabled method. When there is a choice, the rows' checkboxes
 * share one listener and act as a radio group, keeping payMethod at the tag of the checked one.
 * The pay button only reports payMethod to the PayMethodListener and does not dismiss the dialog,
 * while the cancel text does dismiss it.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.common.R;
import com.hikvision.common.util.AmountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付全屏dialog
 */
public class PaymentDialog extends BaseDialogFragment {

    /**
     * Amount to pay, required; it is displayed through AmountUtils.fen2yuan and compared with
     * balance.
     */
    private Integer cost;
    /**
     * May be null; hasEnoughBalance then treats it as sufficient, and the balance amount text is
     * left unset.
     */
    private Integer balance;
    private boolean balancePayEnable;
    /**
     * 支付宝支付是否可用
     */
    private boolean alipayEnable;
    /**
     * 微信支付是否可用
     */
    private boolean wxpayEnable;
    /**
     * 选择的支付方式
     */
    private Integer payMethod;
    private TranslateAnimation slideAnimation;
    private PayMethodListener payMethodListener;

    public PaymentDialog() {
        // 全屏dialog
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public void setPayMethodListener(PayMethodListener payMethodListener) {
        this.payMethodListener = payMethodListener;
    }

    /**
     * Starts the layout one own height below its place and moves it into place over 500 ms, so the
     * panel slides up.
     */
    private void createSlideAnimation() {
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(500);
    }

    /**
     * True when balance is unknown or covers the cost: with cost 500, a balance of 800 gives true,
     * 300 gives false, and null gives true.
     */
    private boolean hasEnoughBalance() {
        return balance == null || balance >= cost;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required: a missing bundle or cost throws, while missing boolean flags
        // read as false.
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("Bundle is null");
        }
        cost = (Integer) bundle.get("cost");
        if (cost == null) {
            throw new IllegalArgumentException("Cost is empty");
        }
        // balance可能为null
        balance = (Integer) bundle.get("balance");
        balancePayEnable = bundle.getBoolean("balance_pay_enable");
        alipayEnable = bundle.getBoolean("alipay_enable");
        wxpayEnable = bundle.getBoolean("wxpay_enable");
        // 默认选择方式（1：支付宝，2：微信，3：余额）
        if (balancePayEnable && hasEnoughBalance()) {
            payMethod = 3;
        } else if (alipayEnable) {
            payMethod = 1;
        } else {
            payMethod = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.hikvision.park.hongya.R.layout.dialog_fragment_payment, container,
                false);
        TextView amountTv = view.findViewById(com.hikvision.park.hongya.R.id.amount_tv);
        amountTv.setText(AmountUtils.fen2yuan(Long.valueOf(cost)));

        // The list is a field that outlives a recreated view, so stale checkboxes from an earlier
        // view are dropped before this view's are added.
        checkBoxes.clear();

        final RelativeLayout balancePaymentRl = view
                .findViewById(com.hikvision.park.hongya.R.id.balance_payment_rl);
        if (!balancePayEnable) {
            // 余额支付隐藏
            balancePaymentRl.setVisibility(View.GONE);
        } else {
            balancePaymentRl.setVisibility(View.VISIBLE);
            if (balance != null) {
                TextView balanceTv = view.findViewById(com.hikvision.park.hongya.R.id.balance_tv);
                balanceTv.setText(getString(com.hikvision.park.hongya.R.string.yuan, AmountUtils.fen2yuan
                        (Long.valueOf(balance))));
            }
            TextView balancePaymentTv = view
                    .findViewById(com.hikvision.park.hongya.R.id.balance_payment_tv);
            TextView balanceNotEnoughTv = view
                    .findViewById(com.hikvision.park.hongya.R.id.balance_not_enough_tv);
            CheckBox balanceChk = view.findViewById(com.hikvision.park.hongya.R.id.balance_chk);
            // A balance that covers the cost matches the default of 3 chosen in onCreate, so its
            // checkbox starts checked; if balance is the only method, no checkbox is needed
            // because onCreate already selected it.
            if (hasEnoughBalance()) {
                // 余额足够
                if (!alipayEnable && !wxpayEnable) {
                    // 若没有其他支付方式可选，则无需显示单选按钮
                    balanceChk.setVisibility(View.GONE);
                } else {
                    // 设置tag标记支付方式
                    balanceChk.setChecked(true);
                    // The tag is the method code (1, 2 or 3) that the shared listener copies into
                    // payMethod.
                    balanceChk.setTag(3);
                    balanceChk.setVisibility(View.VISIBLE);
                    balanceChk.setOnCheckedChangeListener(checkedChangeListener);
                    checkBoxes.add(balanceChk);
                }
                balancePaymentTv.setTextColor(getResources().getColor(
                        com.hikvision.park.hongya.R.color.textColorPrimary));
                balancePaymentTv.setCompoundDrawablesWithIntrinsicBounds(com.hikvision.park.hongya.R
                        .drawable.ic_balance_normal, 0, 0, 0);
                balanceNotEnoughTv.setVisibility(View.GONE);
            } else {
                // With insufficient balance, the checkbox is hidden and never added to checkBoxes,
                // so balance cannot be chosen, and the row is greyed out with the not-enough note.
                balanceChk.setVisibility(View.GONE);
                balancePaymentTv.setTextColor(getResources().getColor(
                        com.hikvision.park.hongya.R.color.gray_dis));
                balancePaymentTv.setCompoundDrawablesWithIntrinsicBounds(com.hikvision.park.hongya.R
                        .drawable.ic_balance_unusable, 0, 0, 0);
                balanceNotEnoughTv.setVisibility(View.VISIBLE);
            }
        }

        RelativeLayout alipayPaymentRl = view
                .findViewById(com.hikvision.park.hongya.R.id.alipay_payment_rl);
        if (!alipayEnable) {
            // 支付宝支付不可用
            alipayPaymentRl.setVisibility(View.GONE);
        } else {
            alipayPaymentRl.setVisibility(View.VISIBLE);
            CheckBox alipayChk = view.findViewById(com.hikvision.park.hongya.R.id.alipay_chk);
            // Alipay as the only method needs no checkbox; in that case onCreate has already set
            // payMethod to 1.
            if (!balancePayEnable && !wxpayEnable) {
                // 若没有其他支付方式可选，则无需显示单选按钮
                alipayChk.setVisibility(View.GONE);
            } else {
                alipayChk.setTag(1);
                alipayChk.setChecked(payMethod == 1);
                alipayChk.setOnCheckedChangeListener(checkedChangeListener);
                checkBoxes.add(alipayChk);
            }
        }

        RelativeLayout wxpayPaymentRl = view
                .findViewById(com.hikvision.park.hongya.R.id.wxpay_payment_rl);
        if (!wxpayEnable) {
            // 微信支付不可用
            wxpayPaymentRl.setVisibility(View.GONE);
        } else {
            wxpayPaymentRl.setVisibility(View.VISIBLE);
            CheckBox wxpayChk = view.findViewById(com.hikvision.park.hongya.R.id.wxpay_chk);
            // Same rule for WeChat: on its own it needs no checkbox, and onCreate has then left
            // payMethod at 2.
            if (!balancePayEnable && !alipayEnable) {
                wxpayChk.setVisibility(View.GONE);
            } else {
                wxpayChk.setTag(2);
                wxpayChk.setChecked(payMethod == 2);
                wxpayChk.setOnCheckedChangeListener(checkedChangeListener);
                checkBoxes.add(wxpayChk);
            }
        }

        // 支付
        Button payBtn = view.findViewById(com.hikvision.park.hongya.R.id.pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payMethodListener != null) {
                    // Sends the method selected at the moment of the click.
                    payMethodListener.onPayMethodSelected(payMethod);
                }
            }
        });

        // 取消
        TextView cancelBtn = view.findViewById(com.hikvision.park.hongya.R.id.cancel_tv_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 支付滑入动画
        createSlideAnimation();
        LinearLayout payLayout = view.findViewById(com.hikvision.park.hongya.R.id.payment_layout);
        payLayout.startAnimation(slideAnimation);
        payLayout.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface PayMethodListener {

        void onPayMethodSelected(int payMethod);
    }

    /**
     * Holds only the checkboxes that were shown and tagged, so the listener never touches a hidden
     * one or one without a tag.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton
                                             buttonView, boolean isChecked) {
            // Unchecking the other boxes calls this listener again with isChecked false, which
            // does nothing, so the loop does not cascade.
            if (isChecked) {
                for (CheckBox checkBox : checkBoxes) {
                    if (buttonView == checkBox) {
                        // 处于选中状态的按钮不可用(不可取消)
                        checkBox.setEnabled(false);
                        payMethod = (Integer) buttonView.getTag();
                        // 记录选择的支付方式
                    } else {
                        // 其他按钮取消选中
                        checkBox.setEnabled(true);
                        checkBox.setChecked(false);
                    }
                }
            }
        }
    };
}
