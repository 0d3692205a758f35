/*
 * Collects a withdrawal amount and a payment password, hands every edit to WithdrawalPresenter for
 * validation, and shows the result in a tip line and the submit button. The amount text is
 * normalised as it is typed and converted to fen. It is then sent with the cached account, name
 * and password values whenever any input changes. Withdrawable info is requested through loadData,
 * and the presenter answers through the WithdrawalView callbacks. Submit only calls
 * presenter.submitWithdrawal, which sends the values from the last validation that passed. The
 * Alipay account and real-name inputs are used only when transferType is not 2, and here it is
 * fixed at 2.
 */
package com.hikvision.park.recharge.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;

public class WithdrawalFragment extends BaseMvpFragment<WithdrawalPresenter> implements WithdrawalView {

    private AdvancedEditText amountInput;
    private AdvancedEditText passwordInput;
    private Button setPasswordButton;
    private TextView tipView;
    private Button submitButton;

    /**
     * Entered amount converted to fen, or null when the field is empty; passed to every
     * validateInput call.
     */
    private Integer amountFen;
    private String alipayAccount;
    private String realName;
    private String password;
    /**
     * Explain text from the last withdrawable info, restored when the amount is cleared or comes
     * back into range after a warning.
     */
    private String explainText;
    /**
     * Never changed in this class, so the account and name inputs stay hidden and the presenter
     * does not require them.
     */
    private int transferType = 2;

    private void setTipTextPrimary(String txt) {
        tipView.setText(txt);
        tipView.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    @Override
    public void showAmountTooLarge() {
        tipView.setText(R.string.amount_bigger_than_range);
        tipView.setTextColor(getResources().getColor(R.color.red_warning));
    }

    @Override
    public void showAmountTooSmall() {
        tipView.setText(R.string.amount_smaller_than_range);
        tipView.setTextColor(getResources().getColor(R.color.red_warning));
    }

    @Override
    public void showExplain() {
        setTipTextPrimary(explainText);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    @Override
    public void showWithdrawableInfo(WithdrawableAmountInfo info) {
        explainText = info.getExplain();
        setTipTextPrimary(explainText);
    }

    @Override
    public void onWithdrawSuccess() {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putString("tip_title", getString(R.string.withdrawal_request_success));
        args.putString("tip_content", getString(R.string.withdrawal_will_finish_in_three_days));

        dialog.setArguments(args);
        // Confirming the dialog leaves the screen through the activity's back handling.
        dialog.setOnConfirmListener(new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getActivity().onBackPressed();
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    public boolean loadData() {
        // Validation is skipped in the presenter until this info arrives through
        // showWithdrawableInfo.
        presenter.loadWithdrawableInfo();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the rule item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.rule, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        tipView = root.findViewById(R.id.withdrawal_amount_tip_tv);
        amountInput = root.findViewById(R.id.amount_input_et);
        amountInput.addTextChangedListener(new TextWatcher() {

            private void setTextKeepCursor(CharSequence text) {
                amountInput.setText(text);
                amountInput.setSelection(text.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps at most two decimals, a single dot and no superfluous leading zero
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                // More than two digits after the dot cuts the text two places past the dot, e.g.
                // "12.345": dot at 2, 6 - 1 - 2 = 3 > 2, so it becomes "12.34".
                if (temp.contains(".") && ((s.length() - 1 - temp.indexOf("."))) > 2) {
                    s = s.subSequence(0, temp.indexOf(".") + 2 + 1);
                } else if (temp.contains(".") && temp.indexOf(".") != temp.lastIndexOf(".")) {
                    String afterFirstDot = temp.substring(temp.indexOf(".") + 1);
                    int index = temp.indexOf(".") + afterFirstDot.indexOf(".") + 1;
                    s = s.subSequence(0, index);
                } else if (temp.trim().equals(".")) {
                    s = "0" + s;
                } else {
                    // A leading zero followed by a digit collapses to "0", e.g. "05" becomes "0";
                    // "0" alone, "0." and "0.5" are left as they are.
                    if (temp.startsWith("0") && temp.trim().length() > 1) {
                        if (temp.charAt(1) != '.') {
                            s = s.subSequence(0, 1);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                // setText fires this watcher again with the corrected text, which then falls into
                // a return branch (e.g. "12.34" reaches the last return), so the correction does
                // not repeat; the cursor is moved to the end.
                setTextKeepCursor(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // An empty field resets the state here, because validateInput returns early on a
                // null amount without touching the button.
                if (TextUtils.isEmpty(temp)) {
                    amountFen = null;
                    submitButton.setEnabled(false);
                    setTipTextPrimary(explainText);
                } else {
                    try {
                        // If the conversion throws, the error is only printed and no validation
                        // runs for this edit.
                        amountFen = AmountUtils.yuan2fen(temp);
                        presenter.validateInput(transferType, amountFen, alipayAccount, realName, password);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        LinearLayout transferAmountInputLayout = root.findViewById(R.id.transfer_amount_input_layout);
        // With transferType 2 the watchers below are never attached, so alipayAccount and realName
        // stay null.
        if (transferType == 2) {
            transferAmountInputLayout.setVisibility(View.GONE);
        } else {
            transferAmountInputLayout.setVisibility(View.VISIBLE);
            final AdvancedEditText aliPayAccountInput = root.findViewById(R.id.alipay_account_et);
            aliPayAccountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each of these inputs re-runs full validation with the other cached field
                    // values.
                    alipayAccount = s.toString();
                    presenter.validateInput(transferType, amountFen, alipayAccount, realName, password);
                }
            });
            AdvancedEditText realNameInput = root.findViewById(R.id.realname_et);
            realNameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    realName = s.toString();
                    presenter.validateInput(transferType, amountFen, alipayAccount, realName, password);
                }
            });
        }

        passwordInput = root.findViewById(R.id.password_et);
        setPasswordButton = root.findViewById(R.id.setting_password_btn);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw password is kept here; the presenter hashes it only when every check
                // passes.
                password = s.toString();
                presenter.validateInput(transferType, amountFen, alipayAccount, realName, password);
            }
        });

        setPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
                intent.putExtra("busi_type", 2);
                startActivity(intent);
            }
        });

        submitButton = root.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the values stored by the last passing validateInput, not the current field
                // contents.
                presenter.submitWithdrawal();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyBoardUtils.closeKeyboard(amountInput);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false so they are left to other handlers.
        if (item.getItemId() == R.id.rule) {
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            intent.putExtra("web_url",
                NoticeUtils.getNoticeUrl(8, 0L));
            intent.putExtra("web_title", getString(R.string.withdrawal_notice));
            startActivity(intent);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // amountInput is set only once onCreateView has run.
        if (amountInput != null) {
            KeyBoardUtils.closeKeyboard(amountInput);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.withdrawal));
        // Checked on every resume, so after the user returns from setting a password the password
        // input replaces the set-password button.
        if (ApiClient.getInstance(getActivity()).getUserInfo().isSetPassword()) {
            setPasswordButton.setVisibility(View.GONE);
            passwordInput.setVisibility(View.VISIBLE);
        } else {
            setPasswordButton.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Run once the view exists, so the amount field has focus and the keyboard when the screen
        // opens; the keyboard is closed again in onPause and onDestroyView.
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.requestFocus();
        KeyBoardUtils.openKeyboard(amountInput);
    }
}
