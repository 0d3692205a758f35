/*
 * Builds the "mine" tab screen: a user header, a message badge, two role-gated entries and three
 * grids of MineItem tiles, each grid filled by a presenter callback. loadData asks the presenter
 * for each grid only while that grid has no adapter. The presenter then calls a show method, which
 * sets up the grid's adapter and click listener, and later calls the notify methods to redraw.
 * onResume refreshes the header, badge and role entries on every return, because login state and
 * roles come from userSession. Each tap is switched on the item type, records an analytics event,
 * and opens a screen or a dialog.
 */
package com.hikvision.park.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.compat.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.common.external.share.ShareHelper;
import com.hikvision.park.controllock.LockControlListActivity;
import com.hikvision.park.customerservice.CustomerServiceActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.AdminInvoiceActivity;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.merchant.coupon.MerchantCouponListActivity;
import com.hikvision.park.monitor.MonitoredVehicleListActivity;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.hikvision.park.recharge.RechargeActivity;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.user.UserInfoEditActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.book.UserBookOrderListActivity;
import com.hikvision.park.user.collection.UserCollectionListActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;
import com.hikvision.park.user.vehicle.deduction.open.DeductionOpenActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.util.List;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {

    @BindView(R.id.login_register_tv)
    TextView mLoginRegisterTv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.user_info_layout)
    RelativeLayout mUserInfoLayout;
    @BindView(R.id.message_hint_view)
    View mMessageHintView;
    @BindView(R.id.various_count_info_recycler_view)
    RecyclerView mVariousCountInfoRecyclerView;
    @BindView(R.id.main_business_recycler_view)
    RecyclerView mMainBusinessRecyclerView;
    @BindView(R.id.service_item_recycler_view)
    RecyclerView mServiceItemRecyclerView;
    /**
     * Holds the binding from the latest onCreateView; onDestroyView releases it, so it is replaced
     * on every view creation.
     */
    Unbinder unbinder;
    @BindView(R.id.merchant_manage_layout)
    RelativeLayout mMerchantManageLayout;
    @BindView(R.id.monitored_vehicle_manage_tv)
    TextView mMonitoredVehicleManageTv;
    /**
     * Cached inflated layout, kept after onDestroyView. Because of this, the RecyclerViews and
     * their adapters outlive view recreation.
     */
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so adapters already set on its
        // RecyclerViews survive and loadData does not reload them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // A View can have only one parent, and returning a cached view still attached to an old
        // container would fail when it is added again. So it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding is needed on every call because onDestroyView unbinds, which nulls the bound
        // fields even though rootView is reused.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Nothing may touch them until the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so logging in, logging out or a role change made on another screen
        // shows up when the user comes back.
        refreshUserInfo();
        refreshMessageHint();
        // The merchant entry is shown only to a logged-in user with hasRole2, and the
        // monitored-vehicle entry below only with hasRole3. Otherwise they are GONE and take no
        // space.
        mMerchantManageLayout
                .setVisibility(userSession.isLoggedIn() && userSession.hasRole2() ? View.VISIBLE
                        : View.GONE);
        mMonitoredVehicleManageTv
                .setVisibility(userSession.isLoggedIn() && userSession.hasRole3()
                        ? View.VISIBLE
                        : View.GONE);
    }

    private void refreshMessageHint() {
        // The count is stored per user under a key built from the user id; for example, user id 42
        // reads "MESSAGE_RECEIVED_COUNT_42". A missing key defaults to 0, so the dot is hidden.
        // The dot is also hidden whenever no one is logged in, whatever is stored.
        if (userSession.isLoggedIn() && (int) SPUtils
                .get(getActivity(), "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(),
                        0) > 0) {
            mMessageHintView.setVisibility(View.VISIBLE);
        } else {
            mMessageHintView.setVisibility(View.GONE);
        }
    }

    private void refreshUserInfo() {
        // Logged in: the nickname and masked phone replace the login/register prompt. Logged out:
        // only the prompt is shown.
        if (userSession.isLoggedIn()) {
            mLoginRegisterTv.setVisibility(View.GONE);
            mNickNameTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setVisibility(View.VISIBLE);
            mNickNameTv.setText(userSession.getNickName());

            String phoneNum = maskPhoneNumber(userSession.getPhone());
            mPhoneNumTv.setText(phoneNum);
        } else {
            mLoginRegisterTv.setVisibility(View.VISIBLE);
            mNickNameTv.setVisibility(View.GONE);
            mPhoneNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: phoneNum has at least 11 characters, or substring throws. For "13812345678"
     * the result is "138****5678".
     */
    private String maskPhoneNumber(String phoneNum) {
        // Keeps the first three and the last four digits, the middle four become '****'
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public boolean loadData() {
        // Each grid is requested only while it has no adapter, which is normally just the first
        // load. The cached rootView keeps those adapters afterwards.
        if (mVariousCountInfoRecyclerView.getAdapter() == null) {
            presenter.loadVariousCounts();
        }
        if (mMainBusinessRecyclerView.getAdapter() == null) {
            presenter.loadMainBusiness();
        }
        if (mServiceItemRecyclerView.getAdapter() == null) {
            presenter.loadServiceItems();
        }
        // The counts are refreshed on every call for a logged-in user, even when the grids already
        // exist.
        if (userSession.isLoggedIn()) {
            presenter.refreshVariousCounts();
        }
        return true;
    }

    @Override
    public void showVariousCounts(final List<MineItem> list) {
        // Sets the column count before the adapter, so the grid lays the items out in at most four
        // columns.
        setGridColumns(mVariousCountInfoRecyclerView, list.size());
        CommonAdapter<MineItem> adapter = new CommonAdapter<MineItem>(getActivity(),
                R.layout.mine_various_count_info_item_layout, list) {

            @Override
            protected void convertItem(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.item_name_tv, getString(item.getTitleRes()));
                // A count of -1 is shown as 0. The add hint below still tests the raw count, so
                // for a type 1 item with count -1 it stays hidden, because -1 is not 0.
                int count = (int) item.getCount();
                String countStr = String.valueOf(count == -1 ? 0 : count);
                holder.setText(R.id.item_num_tv, countStr);

                // For a logged-in user whose type 1 count is exactly 0, the add_tv hint shows next
                // to the zero.
                if (item.getType() == 1 && userSession.isLoggedIn() && (int) item.getCount() == 0) {
                    holder.setVisible(R.id.add_tv, true);
                } else {
                    holder.setVisible(R.id.add_tv, false);
                }
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Uses the item type, not the position, to decide where to go, so reordering the
                // list does not change what each tile opens.
                onVariousCountClick(list.get(position).getType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mVariousCountInfoRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMainBusiness(final List<MineItem> list) {
        setGridColumns(mMainBusinessRecyclerView, list.size());
        // Two delegates with opposite isForViewType tests (type == 1 and type != 1) mean every
        // item matches exactly one layout.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), list);
        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_main_business_item_parking_pay_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                // A null count is treated as 0, which hides the badge.
                int count = list.get(position).getCount() == null ? 0 : (int) list
                        .get(position).getCount();
                if (count == 0) {
                    // Rows are recycled, so a hidden badge must be shown again explicitly; the
                    // else branch does that with setVisibility.
                    holder.setVisible(R.id.parking_bill_num_tv, false);
                } else {
                    TextView tv = holder.getView(R.id.parking_bill_num_tv);
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    if (count < 10) {
                        // 账单数目小于10时，设置宽度为 16dp
                        layoutParams.width = DensityUtils.dp2px(getResources(), 16);
                        tv.setPadding(0, 0, 0, 0);
                    } else {
                        // From 10 up the width follows the text and 5dp is added on each side. For
                        // example, a count of 3 gets the fixed 16dp width with no padding, while
                        // 12 grows to fit "12".
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tv.setPadding(DensityUtils.dp2px(getResources(), 5), 0, DensityUtils.dp2px(getResources(), 5), 0);
                    }
                    // The badge width was changed in the LayoutParams object, so it is applied
                    // again to take effect.
                    tv.setLayoutParams(layoutParams);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(String.valueOf(count));
                }
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getType() == 1;
            }
        });

        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_common_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                // Non-type-1 tiles show only a title, with the icon placed above the text as a top
                // compound drawable.
                holder.setText(R.id.item_tv, getString(item.getTitleRes()));
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getType() != 1;
            }
        });
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onMainBusinessClick(list.get(position).getType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mMainBusinessRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showServiceItems(final List<MineItem> list) {
        setGridColumns(mServiceItemRecyclerView, list.size());
        // Same two-delegate split as the main business grid: type 1 gets the balance layout, and
        // every other type gets the plain tile.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), list);
        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_service_item_account_balance_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.amount_tv, getString(item.getTitleRes()));
                TextView amountTv = holder.getView(R.id.amount_tv);
                amountTv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);

                // The amount shows only for a logged-in user with a non-null count above 0. The
                // count is converted with AmountUtils.fen2yuan and formatted with rmb_sign_format;
                // otherwise the value view is hidden.
                if (userSession.isLoggedIn() && item.getCount() != null &&
                        (int) item.getCount() > 0) {
                    holder.setText(R.id.amount_value_tv, getString(R.string.rmb_sign_format,
                            AmountUtils.fen2yuan(Long.valueOf((int) item.getCount()))));
                    holder.setVisible(R.id.amount_value_tv, true);
                } else {
                    holder.setVisible(R.id.amount_value_tv, false);
                }
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getType() == 1;
            }
        });

        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_common_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.item_tv, getString(item.getTitleRes()));
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getType() != 1;
            }
        });
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onServiceItemClick(list.get(position).getType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mServiceItemRecyclerView.setAdapter(adapter);
    }

    @Override
    public void notifyVariousCountsChanged() {
        // Precondition for this and the other notify methods: the matching show method has already
        // set an adapter. Otherwise getAdapter() returns null and the call throws.
        mVariousCountInfoRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyServiceItemsChanged() {
        mServiceItemRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyMainBusinessChanged() {
        mMainBusinessRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyMainBusinessItemChanged(int pos) {
        // pos is a position in the list given to showMainBusiness. Only that row is rebound.
        mMainBusinessRecyclerView.getAdapter().notifyItemChanged(pos);
    }

    @Override
    public void notifyServiceItemChanged(int pos) {
        mServiceItemRecyclerView.getAdapter().notifyItemChanged(pos);
    }

    private void onVariousCountClick(int itemType) {
        Class<? extends Activity> toActivityClazz = null;
        // Unknown types leave toActivityClazz null, so the tap does nothing. The case order has no
        // effect.
        switch (itemType) {
            case 1:
                AnalyticsUtils.recordEvent(getActivity(), "plate_manager");
                toActivityClazz = PlateListActivity.class;
                break;
            case 4:
                AnalyticsUtils.recordEvent(getActivity(), "mine_lock");
                toActivityClazz = LockListActivity.class;
                break;
            case 2:
                AnalyticsUtils
                        .onEventWithLabel(getActivity(), "collection_list", "我的界面收藏入口");
                toActivityClazz = UserCollectionListActivity.class;
                break;
            case 3:
                AnalyticsUtils.recordEvent(getActivity(), "mine_coupon");
                toActivityClazz = UserCouponListActivity.class;
                break;
            default:
        }
        if (toActivityClazz != null) {
            startPage(toActivityClazz);
        }
    }

    private void onMainBusinessClick(int itemType) {
        Class<? extends Activity> toActivityClazz = null;
        switch (itemType) {
            case 1:
                AnalyticsUtils
                        .onEventWithLabel(getActivity(), "bill_list", "我的界面入口");
                toActivityClazz = ParkingPayListActivity.class;
                break;
            case 2:
                AnalyticsUtils.recordEvent(getActivity(), "park_records");
                toActivityClazz = ParkingPayRecordListActivity.class;
                break;
            case 3:
                AnalyticsUtils.recordEvent(getActivity(), "book_list");
                toActivityClazz = UserBookOrderListActivity.class;
                break;
            case 4:
                AnalyticsUtils.recordEvent(getActivity(), "bag_list");
                toActivityClazz = UserBagListActivity.class;
                break;
            default:
        }
        if (toActivityClazz != null) {
            startPage(toActivityClazz);
        }
    }

    private void onServiceItemClick(int itemType) {
        Class<? extends Activity> toActivityClazz = null;
        switch (itemType) {
            // Types 8 and 3 open their screens without recording an analytics event.
            case 8:
                toActivityClazz = ScanQRCodeActivity.class;
                break;
            case 1:
                AnalyticsUtils.recordEvent(getActivity(), "balance");
                toActivityClazz = RechargeActivity.class;
                break;
            case 3:
                toActivityClazz = LockControlListActivity.class;
                break;
            case 4:
                AnalyticsUtils.recordEvent(getActivity(), "invoice_manager");
                toActivityClazz = AdminInvoiceActivity.class;
                break;
            case 5:
                AnalyticsUtils.recordEvent(getActivity(), "customer_service");
                toActivityClazz = CustomerServiceActivity.class;
                break;
            case 2:
                // Type 2 opens only after checkLogin succeeds. When the stored AUTH_TYPE is not
                // 1, removeAuthorize(1) is called before the screen starts.
                checkLogin(new Action() {

                    @Override
                    public void execute() {
                        int authType = (int) SPUtils.get(getActivity(), "AUTH_TYPE", 0);
                        if (authType != 1) {
                            ShareHelper.removeAuthorize(1);
                        }
                        AnalyticsUtils.recordEvent(getActivity(), "withhold_list");
                        Intent intent = new Intent(getActivity(), DeductionOpenActivity.class);
                        startActivity(intent);
                    }
                });
                // Types 2, 6 and 7 handle their own navigation and return early, skipping the
                // shared startPage call at the end.
                return;
            case 6:
                AnalyticsUtils.recordEvent(getActivity(), "share_app");
                // The dialog gets share_type 2 as an argument. It is shown on the child fragment
                // manager, so it belongs to this fragment.
                ShareDialog shareDialog = new ShareDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("share_type", 2);
                shareDialog.setArguments(bundle);
                shareDialog.show(getChildFragmentManager(), null);
                return;
            case 7:
                AnalyticsUtils.recordEvent(getActivity(), "set");
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                return;
            default:
        }
        if (toActivityClazz != null) {
            startPage(toActivityClazz);
        }
    }

    /**
     * Caps the grid at four columns: 6 items give 4 columns in two rows (4 + 2), and 3 items give
     * 3 columns. An empty list gives a span count of 0, which GridLayoutManager rejects, so each
     * list must be non-empty.
     */
    private void setGridColumns(RecyclerView recyclerView, int columnCount) {
        recyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), columnCount > 4 ? 4 : columnCount));
    }

    /**
     * Bound to four views. message_btn has no field of its own and only routes its clicks here.
     */
    @OnClick({R.id.user_info_layout, R.id.monitored_vehicle_manage_tv, R.id.merchant_manage_layout, R.id.message_btn})
    public void onViewClicked(View view) {
        // The user info entry starts its intent directly, choosing between the login and edit
        // screens. The other three go through startPage via cls.
        Class<? extends Activity> cls = null;
        switch (view.getId()) {
            case R.id.user_info_layout:
                Intent intent;
                // A logged-out user who taps the header is sent to the login screen, and no
                // analytics event is recorded.
                if (!userSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    // 如果已经登录，则跳转用户信息修改页
                    AnalyticsUtils.recordEvent(getActivity(), "user_info");
                    intent = new Intent(getActivity(), UserInfoEditActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.message_btn:
                AnalyticsUtils.onEventWithLabel(getActivity(), "msg_list", "我的界面消息入口");
                cls = UserMessageListActivity.class;
                break;
            case R.id.merchant_manage_layout:
                AnalyticsUtils.recordEvent(getActivity(), "merchant_manager");
                cls = MerchantCouponListActivity.class;
                break;
            case R.id.monitored_vehicle_manage_tv:
                AnalyticsUtils.recordEvent(getActivity(), "monitored_manager");
                cls = MonitoredVehicleListActivity.class;
                break;
            default:
        }
        if (cls != null) {
            startPage(cls);
        }
    }
}
