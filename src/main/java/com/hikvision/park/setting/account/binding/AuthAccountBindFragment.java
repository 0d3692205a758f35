/*
 * Shows the user's third-party login accounts as a list and lets the user bind or unbind each one.
 * The presenter loads the accounts and calls showAuthAccounts once to build the adapter, then
 * calls notifyAccountListChanged after each later reload. Tapping a row either opens an unbind
 * confirmation or starts authorization, and the presenter reports the outcome back through the
 * view methods. Views are bound in onCreateView and released in onDestroyView.
 */
package com.hikvision.park.setting.account.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.AuthAccountInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;

import java.util.List;

public class AuthAccountBindFragment extends BaseMvpFragment<AuthAccountBindPresenter> implements AuthAccountBindView {

    @BindView(R.id.auth_account_list_recycler_view)
    RecyclerView mAuthAccountListRecyclerView;

    /**
     * Set in onCreateView and released in onDestroyView; calling unbind a second time throws
     * IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    public AuthAccountBindPresenter createPresenter() {
        return new AuthAccountBindPresenter();
    }

    @Override
    public void showAuthAccounts(List<AuthAccountInfo> accounts) {

        // Builds a fresh adapter on each call. A row with bindState 1 reads as bound in gray, and
        // any other value reads as not bound in light blue.
        CommonAdapter<AuthAccountInfo> adapter = new CommonAdapter<AuthAccountInfo>(getActivity(),
                R.layout.auth_account_bind_list_item_layout, accounts) {
            @Override
            protected void convertItem(ViewHolder holder, AuthAccountInfo account, int position) {
                holder.setText(R.id.auth_account_item_tv, account.getAuthName());
                TextView tv = holder.getView(R.id.auth_account_item_tv);
                // Every row gets the WeChat icon on its left, which matches the presenter keeping
                // only accounts of auth type 1.
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wx_logo, 0, 0, 0);
                holder.setText(R.id.auth_account_bind_state_tv, getBindStateText(account.getBindState()));
                holder.setTextColor(R.id.auth_account_bind_state_tv, getBindStateColor(account.getBindState()));
            }

            private String getBindStateText(Integer bindState) {
                //已绑定 : 未绑定
                return getString(bindState == 1 ? R.string.has_binded : R.string.not_bind_yet);
            }

            private int getBindStateColor(Integer bindState) {
                return getResources().getColor(bindState == 1 ? R.color.form_light_gray : R.color.light_blue);
            }
        };

        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the list passed to showAuthAccounts. The presenter refills that same
                // list object on each reload, so positions stay in step with the rows.
                AuthAccountInfo account = accounts.get(position);
                if (account.getBindState() == 1) {
                    //已绑定,显示解绑对话框
                    showUnbindDialog(account);
                } else {
                    //执行授权操作,绑定第三方账号
                    presenter.startAuthorize(account.getAuthType());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        mAuthAccountListRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showAuthLoginFail() {
        ToastUtils.showShortToast(getActivity(), R
                .string.auth_login_fail, false);
    }

    @Override
    public void showAppNotInstalled(int authType) {
        // Auth type 1 names WeChat in the toast; any other type uses the generic authorize string.
        String appName = getString(authType != 1 ? R.string.authorize : R.string.wxchat);
        ToastUtils.showShortToast(getActivity(), getString(R.string.app_not_installed_format, appName),
                false);
    }

    /**
     * Cancel is the first button and confirm the second. Only a true result, the confirm choice,
     * sends the unbind request with the account's auth id and auth type.
     */
    private void showUnbindDialog(final AuthAccountInfo account) {
        ConfirmDialog unbindDialog = new ConfirmDialog();
        unbindDialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                getString(com.hikvision.common.R.string.confirm));
        unbindDialog.setMessage(getString(R.string.confirm_to_unbind_auth_account, account.getAuthName()));
        unbindDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
            @Override
            public void getChooseResult(boolean chooseValue) {
                if (chooseValue) {
                    presenter.unbindAuthAccount(account.getAuthId(), account.getAuthType());
                }
            }
        });
        unbindDialog.show(getChildFragmentManager(),null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_account_bind, container, false);
        // Binding must come before the RecyclerView is configured, because ButterKnife assigns
        // mAuthAccountListRecyclerView here.
        unbinder = ButterKnife.bind(this, view);
        mAuthAccountListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAuthAccountListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),0,0,0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void notifyAccountListChanged() {
        // Assumes showAuthAccounts has already set an adapter. The presenter calls this only after
        // its first load has done so.
        mAuthAccountListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Loads the account list each time the screen shows.
     */
    @Override
    public boolean loadData() {
        // The presenter chooses between building the list for the first time and refreshing it, so
        // repeated loads reuse the same list.
        presenter.loadAuthAccounts();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.third_auth_account_binding));
    }
}
