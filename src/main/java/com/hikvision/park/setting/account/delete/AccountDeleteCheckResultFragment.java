/*
 * Shows the second account deletion step: each check item with a pass or fail icon, and a button
 * to confirm deletion. The presenter loads the results, fills the list through showCheckResults
 * and switches the button on or off through setConfirmEnabled. Confirming in the dialog calls
 * deleteAccount, and onAccountDeleted then clears the user's privacy consent, logs out and returns
 * to MainActivity.
 */
package com.hikvision.park.setting.account.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.AccountDeleteCheckInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.MainActivity;

import java.util.List;

/**
 * 注销检查结果页面
 * <p>
 */
public class AccountDeleteCheckResultFragment extends BaseMvpFragment<AccountDeletePresenter> implements
        AccountDeleteCheckResultView {

    @BindView(R.id.check_result_rv)
    RecyclerView mCheckResultRv;
    @BindView(R.id.confirm_account_delete_btn)
    Button mConfirmAccountDeleteBtn;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_delete_check_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        mCheckResultRv.setLayoutManager(new LinearLayoutManager(context));
        mCheckResultRv.addItemDecoration(new RecyclerViewDivider(context, 0,
                DensityUtils.dp2px(getResources(), 10), 0));
        mCheckResultRv.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.delete_account));
    }

    @Override
    public AccountDeletePresenter createPresenter() {
        return new AccountDeletePresenter();
    }

    @Override
    public boolean loadData() {
        // Loads the check results; confirming is possible only when every check passes.
        presenter.loadCheckResults();
        return false;
    }

    /**
     * Unlike the unbind dialog, the delete text is on the first button, so deletion runs when the
     * dialog reports false. The second button, cancel, does nothing.
     */
    @OnClick(R.id.confirm_account_delete_btn)
    public void onViewClicked() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(R.string.confirm_delete_account),
                getString(com.hikvision.common.R.string.cancel));
        confirmDialog.setMessage(getString(R.string.delete_account_dialog_tip));
        confirmDialog.setChooseResultListener(chooseValue -> {
            if (!chooseValue) { // 确认注销
                presenter.deleteAccount();
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        mConfirmAccountDeleteBtn.setEnabled(enabled);
    }

    @Override
    public void showCheckResults(List<AccountDeleteCheckInfo> checkInfos) {
        // Builds a new adapter on every call, replacing any earlier one.
        CommonAdapter adapter = new CommonAdapter<AccountDeleteCheckInfo>(context,
            R.layout.account_delete_check_list_item, checkInfos) {
            @Override
            protected void convertItem(ViewHolder holder, AccountDeleteCheckInfo accountDeleteCheckInfo, int position) {
                holder.setText(R.id.serial_number_tv, String.valueOf(position + 1));
                holder.setText(R.id.check_item_title_tv, accountDeleteCheckInfo.getItemName());
                // The result icon, which the check list screen does not set, is made visible here.
                // It shows the pass drawable when isCheckPass is true and the fail drawable
                // otherwise.
                holder.setVisible(R.id.check_item_result_iv, true);
                holder.setImageResource(R.id.check_item_result_iv,
                    accountDeleteCheckInfo.isCheckPass() ? R.drawable.account_delete_pass
                            : R.drawable.account_delete_fail);
                holder.setText(R.id.check_item_content, accountDeleteCheckInfo.getItemContent());
            }
        };
        mCheckResultRv.setAdapter(adapter);
    }

    @Override
    public void onAccountDeleted() {
        ToastUtils.showShortToast(context, R.string.account_delete_success, true);
        // Runs before logout, so the user id is still taken from the active session.
        PrivacyCollectPermissions.clearPrivacyConsent(requireContext(), userSession.getUserId());
        userSession.logout();
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if a MainActivity already exists in the task, the activities above it
        // are finished; this activity is also finished explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();
    }
}
