/*
 * Lists the users a lock is shared with, together with the share end date and how many of the
 * allowed shares are used. A long press deletes one user. onResume asks the presenter for the
 * share info until some has arrived, and the presenter replies with showShareInfo and
 * setListTitleVisible. A long press reads the beneficiary stored as the row view's tag, asks for
 * confirmation and passes the beneficiary's ID to the presenter. After a successful delete the
 * presenter shows a toast and reloads, which calls showShareInfo again and builds a new adapter.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLockBeneficiary;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;

public class ShareInfoFragment extends BaseMvpFragment<ShareInfoPresenter> implements ShareInfoView {

    /**
     * Read from the "lock_code" argument in onCreate; used both to load the list and to delete
     * from it.
     */
    private String lockCode;
    /**
     * Hidden in onCreateView and shown only when the presenter reports a nonempty list.
     */
    private LinearLayout titleLayout;
    private RecyclerView beneficiaryRecyclerView;
    private TextView endValidDateTv;
    private TextView shareNumberTv;

    /**
     * Last share info loaded; while it is null, onResume requests it.
     */
    private HikLockBeneficiaryShareInfo shareInfo;

    /**
     * A plain tap does nothing; only a long press acts, by offering to delete that row's
     * beneficiary.
     */
    private CommonAdapter.ItemClickListener itemClickListener = new CommonAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // The pressed view is expected to be the row's convert view, which convertItem tags
            // with its item.
            final HikLockBeneficiary beneficiary = (HikLockBeneficiary) view.getTag();
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setMessage(getString(R.string.confirm_delete_lock_beneficiary,
                    beneficiary.getBeneficiaryName()));
            confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                @Override
                public void getChooseResult(boolean isConfirm) {
                    if (isConfirm) {
                        // Deletes by beneficiary ID; the presenter handles the list refresh
                        // afterwards.
                        presenter.deleteBeneficiary(lockCode, beneficiary.getBeneficiaryId());
                    }
                }
            });
            confirmDialog.show(getChildFragmentManager(), null);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    };

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public ShareInfoPresenter createPresenter() {
        return new ShareInfoPresenter();
    }

    @Override
    public void showShareInfo(HikLockBeneficiaryShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // Each call sets up a new layout manager and adapter chain, replacing the list shown
        // before.
        beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        beneficiaryRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), 0, 0, 0));
        CommonAdapter<HikLockBeneficiary> beneficiaryAdapter =
                new CommonAdapter<HikLockBeneficiary>(getActivity(),
                        R.layout.lock_beneficiary_item_layout, shareInfo.getList()) {
            @Override
            protected void convertItem(ViewHolder holder, HikLockBeneficiary item, int position) {
                holder.setText(R.id.beneficiary_name_tv, item.getBeneficiaryName());
                View converView = holder.getConvertView();
                // The tag lets the long-press listener find the beneficiary without looking up the
                // position.
                converView.setTag(item);
            }
        };
        beneficiaryAdapter.setOnItemListener(itemClickListener);
        // The empty wrapper shows the empty-list layout when there are no beneficiaries; the
        // load-more wrapper then adds a footer.
        EmptyWrapper emptyWrapper = new EmptyWrapper(beneficiaryAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_lock_sharer_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(footerView);
        TextView loadMoreTv = footerView.findViewById(R.id.load_more_tv);
        // The footer only reads as the end-of-list text; nothing here loads further pages.
        loadMoreTv.setText(R.string.no_more);

        beneficiaryRecyclerView.setAdapter(loadMoreWrapper);

        endValidDateTv.setText(shareInfo.getEndValidDate());
        // The count is the list size, or 0 for a null list; for example, 2 beneficiaries and a
        // limit of 5 fill the format with 2 and 5.
        shareNumberTv.setText(getString(R.string.share_number_total,
                shareInfo.getList() == null ? 0 : shareInfo.getList().size(),
                shareInfo.getShareLimit()));
    }

    @Override
    public void setListTitleVisible(boolean visibility) {
        // The presenter passes true only for a non-null, nonempty list.
        titleLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("bundle is null！");
        }
        lockCode = bundle.getString("lock_code");
        if (TextUtils.isEmpty(lockCode)) {
            throw new RuntimeException("lockCode is null！");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_info, container, false);

        titleLayout = view.findViewById(R.id.beneficiary_list_title_layout);
        titleLayout.setVisibility(View.GONE); // 默认隐藏，有分享数据时才显示
        beneficiaryRecyclerView = view.findViewById(R.id.beneficiary_list_recycler_view);
        endValidDateTv = view.findViewById(R.id.lock_end_valid_date_tv);
        shareNumberTv = view.findViewById(R.id.share_number_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.lock_share_info));
        // Only loads while nothing has arrived; after a deletion the presenter reloads on its own.
        if (shareInfo == null) {
            presenter.loadShareInfo(lockCode);
        }
    }

    @Override
    public void showDeleteSuccess() {
        // Only a toast; the updated list comes from the presenter's reload.
        ToastUtils.showShortToast(getActivity(), R.string.delete_lock_beneficiary_success, true);
    }
}
