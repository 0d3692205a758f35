/*
 * Shows the first account deletion step: the masked phone number, a numbered list of check items
 * loaded by the presenter, a link to the deletion notice, and a Next button. loadData asks the
 * presenter for the items, which arrive through showCheckList. The first arrival builds the
 * adapter and enables Next, and Next swaps this fragment for AccountDeleteCheckResultFragment in
 * the activity's container.
 */
package com.hikvision.park.setting.account.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;

import java.util.List;

/**
 * 注销检查项列表
 * <p>
 */
public class AccountDeleteCheckListFragment extends BaseMvpFragment<AccountDeletePresenter> implements
        AccountDeleteCheckListView {

    @BindView(R.id.pre_delete_account_tv)
    TextView mPreDeleteAccountTv;
    @BindView(R.id.account_delete_check_list_rv)
    RecyclerView mAccountDeleteCheckListRv;
    @BindView(R.id.account_delete_notice)
    TextView mAccountDeleteNotice;
    @BindView(R.id.next_btn)
    Button mNextBtn;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_delete_check_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mPreDeleteAccountTv.setText(getString(R.string.account_delete_with_phone,
            maskPhoneNumber(userSession.getPhone())));
        mAccountDeleteCheckListRv.setLayoutManager(new LinearLayoutManager(context));
        // Puts a 10 dp divider between check items, converted to pixels for the current screen
        // density.
        mAccountDeleteCheckListRv.addItemDecoration(new RecyclerViewDivider(context, 0,
                DensityUtils.dp2px(getResources(), 10), 0));
        // Stops the list from taking part in nested scrolling with its parent.
        mAccountDeleteCheckListRv.setNestedScrollingEnabled(false);
        return view;
    }

    /**
     * Keeps the first three and last four of eleven characters; for example, 12345678901 becomes
     * 123****8901. A string shorter than eleven characters throws StringIndexOutOfBoundsException,
     * and any characters after the eleventh are dropped.
     */
    private String maskPhoneNumber(String phone) {
        String preFix = phone.substring(0, 3);
        String suffix = phone.substring(7, 11);
        return preFix + "****" + suffix;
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

    /**
     * Loads the check items; the list shows when they arrive.
     */
    @Override
    public boolean loadData() {
        presenter.loadCheckList();
        return true;
    }

    @OnClick({R.id.account_delete_notice, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_delete_notice: //注销须知
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                // Opens the deletion notice page in the shared web view activity, passing its URL
                // and title as extras.
                intent.putExtra("web_url", NoticeUtils.getNoticeUrl(97, 0L));
                intent.putExtra("web_title", getString(R.string.account_delete_notice));
                startActivity(intent);
                break;
            case R.id.next_btn:
                // Uses the activity's fragment manager because ui_container belongs to
                // AccountDeleteActivity; the result fragment replaces this one.
                ActivityUtils.replaceFragmentToActivity(requireActivity().getSupportFragmentManager(),
                    new AccountDeleteCheckResultFragment(), R.id.ui_container);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCheckList(List<AccountDeleteCheckInfo> checkInfos) {
        // Later calls only refresh the existing adapter. The first call builds the adapter with
        // this list and enables Next, so Next keeps its layout state until items first arrive.
        if (mAccountDeleteCheckListRv.getAdapter() != null) {
            mAccountDeleteCheckListRv.getAdapter().notifyDataSetChanged();
        } else {
            CommonAdapter adapter = new CommonAdapter<AccountDeleteCheckInfo>(context,
                R.layout.account_delete_check_list_item, checkInfos) {
                @Override
                protected void convertItem(ViewHolder holder, AccountDeleteCheckInfo accountDeleteCheckInfo, int position) {
                    // Numbers rows from 1 by adding one to the zero-based position.
                    holder.setText(R.id.serial_number_tv, String.valueOf(position + 1));
                    holder.setText(R.id.check_item_title_tv, accountDeleteCheckInfo.getItemName());
                    holder.setText(R.id.check_item_content, accountDeleteCheckInfo.getItemContent());
                }
            };
            mAccountDeleteCheckListRv.setAdapter(adapter);
            mNextBtn.setEnabled(true);
        }
    }
}
