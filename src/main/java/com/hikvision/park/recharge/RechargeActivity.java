/*
 * Recharges the account balance. loadData has the presenter fetch the balance, which is shown in
 * yuan, with 0 for a missing value. The recharge button converts the typed yuan amount to fen,
 * rejects anything not above zero, and pays it through OrderCreateAndPayDialog with the pay type
 * from the radio group. A successful payment clears the amount and reloads the balance.
 */
package com.hikvision.park.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.external.payment.BalancePayInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.recharge.withdrawal.WithdrawalActivity;

/**
 * 余额充值: shows the balance, takes an amount in yuan and pays it as a BalancePayInfo
 * (rechargeOrder) with Alipay or WeChat; the withdrawal button opens WithdrawalActivity.
 */
public class RechargeActivity extends BaseMvpActivity<RechargePresenter> implements RechargeView {

    private TextView balanceTv;
    private EditText amountEt;
    private RadioGroup payMethodRg;

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        setToolbarTitle(getString(R.string.park_recharge_title));
        balanceTv = findViewById(R.id.balance_tv);
        amountEt = findViewById(R.id.recharge_amount_et);
        payMethodRg = findViewById(R.id.recharge_pay_method_rg);
    }

    @Override
    protected void initListener() {
        Button rechargeBtn = findViewById(R.id.recharge_btn);
        rechargeBtn.setOnClickListener(v -> recharge());
        findViewById(R.id.withdrawal_btn).setOnClickListener(
                v -> startActivity(new Intent(this, WithdrawalActivity.class)));
    }

    @Override
    public boolean loadData() {
        presenter.loadBalance();
        return true;
    }

    @Override
    public void showBalance(Integer balance) {
        // A null balance is shown as zero.
        balanceTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(balance == null ? 0 : balance)));
    }

    private void recharge() {
        int amount;
        try {
            // Example: typing 12.5 gives 1250 fen. Text that does not parse is caught and treated
            // as 0, which the check below rejects.
            amount = AmountUtils.yuan2fen(amountEt.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtils.showShortToast(this, R.string.park_recharge_amount_hint, false);
            return;
        }
        BalancePayInfo payInfo = new BalancePayInfo();
        payInfo.amount = amount;
        // The WeChat button gives type 2; any other choice, including none, gives 1, the code that
        // getPayTypeName names Alipay.
        int payType = payMethodRg.getCheckedRadioButtonId() == R.id.recharge_wxpay_rb ? 2 : 1;
        new OrderCreateAndPayDialog.Builder(this)
                .setPayParam(payInfo)
                .setPayType(payType)
                .setPayListener(new OrderCreateAndPayDialog.PayListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // On error the amount stays in place for another try.
                        ToastUtils.showShortToast(RechargeActivity.this, msg, false);
                    }

                    @Override
                    public void onSuccess(String orderNo) {
                        ToastUtils.showShortToast(RechargeActivity.this, R.string.park_recharge_success, true);
                        // The field is cleared, and the balance is fetched again from the server
                        // rather than added to locally.
                        amountEt.setText("");
                        presenter.loadBalance();
                    }
                })
                .build()
                .pay();
    }
}
