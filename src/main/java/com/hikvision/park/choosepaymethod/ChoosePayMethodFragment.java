/*
 * Shows the payment choices for one order: up to two methods as radio buttons, plus a dialog with
 * the full list that opens from the more button or the selected-method text. The host calls
 * newInstance with the order type, then loadPayMethods with the cost and order id. The presenter
 * answers through showPayMethods, which binds the radios and picks a default. The fields
 * payMethod, cost and payMethodInfo are shared by the radio listener, the dialog callback and the
 * balance checks, so the balance method (code 3) is moved away from whenever the balance is below
 * the cost. After a dialog choice, showPayMethods leaves the radios alone.
 */
package com.hikvision.park.choosepaymethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.external.payment.PayMethodInfo;
import com.hikvision.park.hongya.R;

import java.io.Serializable;
import java.util.List;

/**
 * 选择支付方式fragment
 */
public class ChoosePayMethodFragment extends
        BaseMvpFragment<ChoosePayMethodPresenter> implements ChoosePayMethodView {

    private TextView payMethodText;
    private RadioGroup payMethodGroup;
    private RadioButton payMethod1Radio;
    private RadioButton payMethod2Radio;
    private ImageButton moreButton;
    /**
     * Selected method code; -1 until a default or user choice is set, and getPayMethod returns it
     * as is.
     */
    private int payMethod = -1;
    private View rootView;
    /**
     * Stays -1 unless the arguments carry order_type; it is sent to the presenter with each
     * request.
     */
    private int orderType = -1;
    /**
     * Read from the is_padding argument; when true, showPayMethods adds horizontal padding to the
     * root view.
     */
    private boolean isPadding;

    @Override
    public boolean loadData() {
        return false;
    }

    /**
     * Set by showPayMethods, so it is null until the first answer arrives; the click listener
     * checks for that first.
     */
    private PayMethodInfo payMethodInfo;
    /**
     * Order amount from loadPayMethods, compared with the balance and passed to the dialog.
     */
    private int cost;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the first answer, or with no methods, a tap does nothing.
            if (payMethodInfo == null
                    || payMethodInfo.getPayMethods() == null
                    || payMethodInfo.getPayMethods()
                                    .size()
                            == 0) {
                return;
            }
            ChoosePayMethodDialog choosePayMethodDialog = new ChoosePayMethodDialog();
            choosePayMethodDialog.setPayMethodListener(new ChoosePayMethodDialog.PayMethodChooseListener() {
                @Override
                public void onPayMethodChosen(int payMethod) {
                    // A dialog choice swaps the radio group for the single text line, and
                    // showPayMethods then updates only that text.
                    payMethodText.setVisibility(View.VISIBLE);
                    payMethodGroup.setVisibility(View.GONE);
                    ChoosePayMethodFragment.this.payMethod = payMethod;
                    updatePayMethodText();
                }
            });

            // The dialog receives the cost, the current choice, the full method list and the
            // balance under these keys.
            Bundle args = new Bundle();
            args.putInt("cost", cost);
            args.putInt("pay_method", payMethod);
            args.putSerializable("support_methods",
                    (Serializable) payMethodInfo.getPayMethods());
            args.putInt("balance", payMethodInfo.getBalance());
            choosePayMethodDialog.setArguments(args);
            choosePayMethodDialog.show(getChildFragmentManager(), null);
        }
    };

    @Override
    public ChoosePayMethodPresenter createPresenter() {
        return new ChoosePayMethodPresenter();
    }

    /**
     * The pay methods of orders of this type, which the payment capacity of loadPayMethods' id gives.
     */
    public static ChoosePayMethodFragment newInstance(int orderType) {
        ChoosePayMethodFragment fragment = new ChoosePayMethodFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    public int getPayMethod() {
        return payMethod;
    }

    /**
     * Call this after onCreate so that orderType has been read. The cost is stored before the
     * request because showPayMethods compares it with the balance, even when the presenter answers
     * from its cache.
     */
    public void loadPayMethods(int cost, long id) {
        this.cost = cost;
        presenter.requestPayMethods(id, orderType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // 订单类型
            orderType = args.getInt("order_type");
            isPadding = args.getBoolean("is_padding");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choose_pay_method_layout, container, false);
        payMethodText = rootView.findViewById(R.id.pay_method_tv);
        payMethodText.setClickable(true);
        payMethodText.setOnClickListener(clickListener);
        payMethodGroup = rootView.findViewById(R.id.choose_pay_method_rg);
        payMethod1Radio = rootView.findViewById(R.id.pay_method_1_rb);
        // Both radios and the more button start hidden; showPayMethods reveals only as many as
        // there are methods.
        payMethod1Radio.setVisibility(View.GONE);
        payMethod2Radio = rootView.findViewById(R.id.pay_method_2_rb);
        payMethod2Radio.setVisibility(View.GONE);
        moreButton = rootView.findViewById(R.id.choose_more_pay_method_btn);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(clickListener);
        // The first radio maps to list index 0 and any other id maps to index 1. Picking balance
        // while it is below the cost switches to another method and checks that method's radio,
        // which fires this listener again with the new choice.
        payMethodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int selectPos = checkedId == R.id.pay_method_1_rb ? 0 : 1;
            int selectPayMethod = payMethodInfo.getPayMethods().get(selectPos);
            if (selectPayMethod == 3 && !hasEnoughBalance()) {
                // 判断余额是否足够, 不足则选择可用支付方式
                autoSwitchPayMethod(true);
                checkSelectedRadio();
            } else {
                payMethod = selectPayMethod;
            }
        });
        return rootView;
    }

    @Override
    public void showPayMethods(PayMethodInfo payMethodInfo) {
        this.payMethodInfo = payMethodInfo;
        List<Integer> payMethods = payMethodInfo.getPayMethods();
        if (payMethods.size() == 0) {
            PLog.w("No pay method!");
            return;
        }
        if (payMethodText.getVisibility() == View.VISIBLE) {
            // 已显示选定的支付方式时, 只在余额不足时切换并更新文字
            if (this.payMethod == 3) {
                if (!hasEnoughBalance()) {
                    autoSwitchPayMethod(true);
                }
                updatePayMethodText();
            }
            return;
        }
        // Only the first two methods get radio buttons; any further ones are reached through the
        // more button.
        int payMethod1 = payMethods.get(0);
        payMethod1Radio.setVisibility(View.VISIBLE);
        bindRadioButton(payMethod1Radio, payMethod1);
        if (payMethods.size() > 1) {
            int payMethod2 = payMethods.get(1);
            payMethod2Radio.setVisibility(View.VISIBLE);
            bindRadioButton(payMethod2Radio, payMethod2);
        }
        // With no choice yet, the first method is the candidate. Example: methods [3, 1], balance
        // 500, cost 800, payMethod -1. The candidate is 3 and the balance is short, so payMethod
        // becomes 1 with no toast, because payMethod was not above 0.
        int supportPayMethod = this.payMethod == -1 ?
                payMethods.get(0) : this.payMethod;
        // 如果支持余额方式且用户在金额不足时选择了余额支付, 则选择可用支付方式
        if (supportPayMethod == 3 && !hasEnoughBalance()) {
            autoSwitchPayMethod(this.payMethod > 0);
        }
        // This only fills in the default. With methods [3] and a short balance, the switch leaves
        // payMethod at -1, so it becomes 3 here.
        if (this.payMethod == -1) {
            this.payMethod = supportPayMethod;
        }
        checkSelectedRadio();
        // The more button appears only with three or more methods; the right padding is 15 dp
        // beside it and 33 dp without it.
        moreButton.setVisibility(payMethods.size() > 2 ? View.VISIBLE : View.GONE);
        if (isPadding) {
            rootView.setPadding(DensityUtils.dp2px(getResources(), 15),
                    0, DensityUtils.dp2px(getResources(), moreButton
                            .getVisibility() == View.VISIBLE ? 15 : 33), 0);
        }
    }

    /**
     * Sets the icon on the left, the method's name as text, and equal left and right padding based
     * on the name's length.
     */
    private void bindRadioButton(RadioButton radioButton, int payMethod) {
        radioButton.setText(getPayMethodNameRes(payMethod));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(payMethod), 0, 0, 0);
        int padding = getTextPadding(payMethod);
        radioButton.setPadding(padding, 0, padding, 0);
    }

    private void updatePayMethodText() {
        payMethodText.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(payMethod), 0, 0, 0);
        payMethodText.setText(getPayMethodNameRes(payMethod));
    }

    /**
     * 自动切换支付方式
     */
    private void autoSwitchPayMethod(boolean showHint) {
        // Picks a method other than balance: if balance is first, the second entry, or no change
        // when it is alone; otherwise the first entry. Examples: [3, 2] gives 2, [1, 3] gives 1,
        // [3] leaves payMethod unchanged.
        List<Integer> payMethods = payMethodInfo.getPayMethods();
        int index = payMethods.indexOf(3);
        if (index == 0) {
            if (index < payMethods.size() - 1) {
                payMethod = payMethods.get(index + 1);
            }
        } else {
            payMethod = payMethods.get(0);
        }
        // A toast names the new method only when the result is not balance and the caller asked
        // for a hint.
        boolean useBalance = payMethod
                == 3;
        if (!useBalance && showHint) {
            String hint = getString(R.string.pay_method_auto_switch_for_balance_not_enough,
                    getString(getPayMethodNameRes(payMethod)));
            ToastUtils.showShortToast(requireContext(), hint, true);
        }
    }

    private boolean hasEnoughBalance() {
        // Equal amounts count as enough: a balance of 800 with a cost of 800 returns true.
        return payMethodInfo.getBalance() >= cost;
    }

    private void checkSelectedRadio() {
        // Only indexes 0 and 1 have radios, so a method at a later index, or one not in the list,
        // checks nothing. Checking a radio fires the group listener.
        int selectedPos = payMethodInfo.getPayMethods().indexOf(payMethod);
        RadioButton selectedRadio = null;
        if (selectedPos == 0) {
            selectedRadio = payMethod1Radio;
        } else if (selectedPos == 1) {
            selectedRadio = payMethod2Radio;
        }
        if (selectedRadio != null) {
            selectedRadio.setChecked(true);
        }
    }

    private int getPayMethodNameRes(int payMethod) {
        int res = 0;
        // Codes 1, 2 and 3 map to strings; any other code yields 0.
        switch (payMethod) {
            case 1:
                res = R.string.alipay;
                break;
            case 2:
                res = R.string.wxchat;
                break;
            case 3:
                res = R.string.pay_method_balance;
                break;
        }
        return res;
    }

    @DrawableRes
    private int getPayMethodIcon(int payMethod) {
        int res = 0;
        switch (payMethod) {
            case 1:
                res = R.drawable.ic_alipay_small;
                break;
            case 2:
                res = R.drawable.ic_wxpay_small;
                break;
            case 3:
                // The balance icon depends on hasEnoughBalance, so payMethodInfo must already be
                // set.
                res = hasEnoughBalance() ? R.drawable.ic_balance_normal_small : R.drawable.ic_balance_unusable_small;
                break;
            default:
        }
        return res;
    }

    private int getTextPadding(int payMethod) {
        String name = getString(getPayMethodNameRes(payMethod));
        int padding = 0;
        // Two-character names get 12 dp, three-character names 6 dp and all others none, converted
        // to pixels.
        if (name.length() == 2) {
            padding = 12;
        } else if (name.length() == 3) {
            padding = 6;
        }
        return DensityUtils.dp2px(getResources(), padding);
    }
}
