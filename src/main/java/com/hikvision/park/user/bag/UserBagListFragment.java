/*
 * Shows the user's parking bags in two tabs, month cards and time cards, each with its own
 * RecyclerView, and acts as the view for UserBagListPresenter. Selecting a tab, resuming after
 * markNeedRefresh, or loadData asks the presenter to load that type. The presenter answers through
 * showMonthCardList or showTimeCardList with a list it keeps and refills, so the adapter built on
 * the first answer is only notified afterwards. Each row is bound by bindBagItem, whose buttons
 * open detail, vehicle management, renewal, rebuy or the cancel flow. Cancelling runs presenter
 * preview, then a confirm dialog, then presenter cancel.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.PlateNoAdapter;
import com.hikvision.park.bag.renew.RenewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.common.dialog.ParkingOverviewDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.bag.adminvehicle.AdminBagVehicleActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月列表
 */
public class UserBagListFragment extends BaseMvpFragment<UserBagListPresenter>
        implements BagListView {

    private RecyclerView monthCardRecyclerView;
    private RecyclerView timeCardRecyclerView;
    private TabLayout tabLayout;
    /**
     * Set when the hosting activity receives a new intent; onResume consumes it once, reloading
     * the selected tab and clearing the flag.
     */
    private boolean needRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_bag_list, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        // Tabs are added before the listener is registered, so the automatic selection of the
        // first added tab triggers no load while the recycler fields assigned further down are
        // still null.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bag_month_card));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bag_time_card));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the month card (type 1) and position 1 the time card (type 2),
                // matching getCurrentBagType; only the chosen list is made visible before its data
                // is requested.
                if (tab.getPosition() == 0) {
                    monthCardRecyclerView.setVisibility(View.VISIBLE);
                    timeCardRecyclerView.setVisibility(View.GONE);
                    presenter.loadBagList(1);
                } else if (tab.getPosition() == 1) {
                    monthCardRecyclerView.setVisibility(View.GONE);
                    timeCardRecyclerView.setVisibility(View.VISIBLE);
                    presenter.loadBagList(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the already selected tab does not reload anything.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        monthCardRecyclerView = view.findViewById(R.id.bag_month_list_recycler_view);
        monthCardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        monthCardRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        timeCardRecyclerView = view.findViewById(R.id.bag_time_list_recycler_view);
        timeCardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeCardRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bag_manage));
        // The flag is cleared before loading, so a later resume without a new intent does not
        // reload through this path again.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadBagList(getCurrentBagType());
        }
    }

    @Override
    public void showMonthCardList(final List<BagOrderInfo> list) {
        // On refresh the list argument is not used: the existing adapter still holds the list
        // passed on the first call. New data shows here only because the presenter passes the same
        // monthCardList instance, cleared and refilled, every time.
        if (monthCardRecyclerView.getAdapter() != null) {  // 刷新
            monthCardRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        CommonAdapter<BagOrderInfo> adapter = new CommonAdapter<BagOrderInfo>(getActivity(),
                R.layout.parking_bag_list_item_layout, list) {
            @Override
            protected void convertItem(ViewHolder holder, BagOrderInfo item, int position) {
                bindBagItem(holder, item);
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click resolves its order from the list captured here, the same instance the
                // adapter displays.
                goToBagDetail(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The item adapter is wrapped in EmptyWrapper, with the month-card empty layout set on the
        // wrapper for when the list has no orders.
        EmptyWrapper<BagOrderInfo> adapterWrapper = new EmptyWrapper<>(adapter);
        adapterWrapper.setEmptyView(R.layout.empty_view_for_bag_month_card_list);
        monthCardRecyclerView.setAdapter(adapterWrapper);
    }

    @Override
    public void showTimeCardList(final List<BagOrderInfo> list) {
        // Same refresh rule as the month list: this relies on the presenter reusing its
        // timeCardList instance.
        if (timeCardRecyclerView.getAdapter() != null) { // 刷新
            timeCardRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        CommonAdapter<BagOrderInfo> adapter = new CommonAdapter<BagOrderInfo>(getActivity(),
                R.layout.parking_bag_list_item_layout, list) {
            @Override
            protected void convertItem(ViewHolder holder, BagOrderInfo item, int position) {
                bindBagItem(holder, item);
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                goToBagDetail(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        EmptyWrapper<BagOrderInfo> adapterWrapper = new EmptyWrapper<>(adapter);
        adapterWrapper.setEmptyView(R.layout.empty_view_for_bag_time_card_list);
        timeCardRecyclerView.setAdapter(adapterWrapper);
    }

    private void bindBagItem(ViewHolder holder, final BagOrderInfo bagOrderInfo) {
        // The type comes from the selected tab, not from the order, so the tab decides which
        // buttons apply. Bag states 1 and 2 count as usable and switch the row, plate, description
        // and detail-button styling between the usable and expired looks.
        final int bagType = getCurrentBagType();
        int bagState = bagOrderInfo.getBagState();
        boolean isUsableBag = (bagState == 1) || (bagState == 2);
        holder.setBackgroundRes(R.id.root_layout, isUsableBag ? R.drawable.bg_bag_list_usable :
                R.drawable.bg_bag_list_expire);
        // 车牌号
        PlateNoGridView plateNoGridView = holder.getView(R.id.plate_num_gv);
        List<String> plateInfo = new ArrayList<>();
        // Only the plate numbers of every plate on the order go to the grid; a new PlateNoAdapter
        // is built on each bind.
        for (PlateInfo info : bagOrderInfo.getPlateInfos()) {
            plateInfo.add(info.getPlateNo());
        }
        PlateNoAdapter plateNoAdapter = new PlateNoAdapter(getActivity(),
                plateInfo, R.layout.plate_no_bg_white_list_item, 0, 3,
                isUsableBag ? R.drawable.bg_bag_useful_list_plate_no_list_item
                        : R.drawable.bg_bag_expire_list_plate_no_list_item, -1);
        plateNoGridView.setAdapter(plateNoAdapter);
        // 套餐剩余（仅时租卡显示）
        holder.setVisible(R.id.package_remaining_tv, bagType == 2);
        // The describe text is set on every row but shown only on the time-card tab; month cards
        // show it in bag_describe_tv through buildBagDescribe instead.
        holder.setText(R.id.package_remaining_tv, bagOrderInfo.getBagDescribe());
        // 车辆管理
        if (bagOrderInfo.getCanEditPlate() == 1) {
            holder.setOnClickListener(R.id.plate_info_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToVehicleManage(bagOrderInfo);
                }
            });
            holder.setVisible(R.id.next_img, true);
            holder.setOnClickListener(R.id.next_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToVehicleManage(bagOrderInfo);
                }
            });
        } else {
            // Rows are recycled, so the tap listener and arrow left by an editable order bound
            // earlier must be cleared or hidden here.
            holder.setOnClickListener(R.id.plate_info_layout, null);
            holder.setVisible(R.id.next_img, false);
        }
        // 停车场信息
        holder.setText(R.id.parking_name_tv, bagOrderInfo.getParkingInfos().size() > 1 ?
                getString(R.string.see_parkings_in_detail) : bagOrderInfo.getParkingInfos()
                .get(0).getParkingName());
        // 车位号
        if (bagOrderInfo.getBerthCount() > 1) {
            holder.setVisible(R.id.berth_no_tv, true);
            holder.setText(R.id.berth_no_tv,
                    getString(R.string.berth_count_format, bagOrderInfo.getBerthCount()));
        } else {
            // With a berth count of 0 or 1, the number line appears only when getBerthNo is
            // non-empty; a count of 3 takes the branch above and shows the formatted count
            // instead.
            holder.setVisible(R.id.berth_no_tv, !TextUtils.isEmpty(bagOrderInfo.getBerthNo()));
            holder.setText(R.id.berth_no_tv, getString(R.string.berth_number,
                    bagOrderInfo.getBerthNo()));
        }
        // 有效期
        holder.setText(R.id.effective_date_tv, getString(R.string.effective_date,
                bagOrderInfo.getValidDate()));
        // 包月状态文字描述
        holder.setText(R.id.bag_describe_tv, buildBagDescribe(bagOrderInfo));
        holder.setTextColor(R.id.bag_describe_tv, getResources().getColor(isUsableBag ?
                R.color.bag_state_describe : com.hikvision.common.R.color.shallow_black));
        // 取消按钮（月租卡且状态可用时显示）
        if (bagType == 1 && bagState == 1) {
            // Reached only for month cards in state 1, and then visible only when
            // getCancelBagState is 1. The tap asks the presenter for a cancel preview, which
            // answers with showCancelPreview or showCancelFailed.
            holder.setVisible(R.id.cancel_btn, bagOrderInfo.getCancelBagState() == 1);
            holder.setTextColor(R.id.cancel_btn, Color.WHITE);
            holder.setOnClickListener(R.id.cancel_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.previewCancel(bagOrderInfo);
                }
            });
        } else {
            holder.setVisible(R.id.cancel_btn, false);
        }
        // 续费按钮（时租卡以及不可续费的不显示）
        if (bagType == 1 && bagOrderInfo.getIsRenewable() == 1) {
            // Renewal is offered only on the month-card tab for renewable orders; RenewActivity
            // receives the whole order serialized under key bag_order_info inside a bundle extra
            // named bundle.
            holder.setVisible(R.id.renew_btn, true);
            holder.setTextColor(R.id.renew_btn, Color.WHITE);
            holder.setOnClickListener(R.id.renew_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RenewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bag_order_info", bagOrderInfo);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.setVisible(R.id.renew_btn, false);
        }
        // 详情按钮（默认显示）
        holder.setVisible(R.id.detail_btn, true);
        // Detail is shown on every row, styled by usability, and opens the same screen as tapping
        // the row itself.
        holder.setBackgroundRes(R.id.detail_btn, isUsableBag ? R.drawable.white_hollow_button_for_useful_bag_list
                : R.drawable.white_hollow_button_for_expire_bag_list);
        holder.setTextColor(R.id.detail_btn, isUsableBag ? Color.WHITE
                : getResources().getColor(R.color.renew_color));
        holder.setOnClickListener(R.id.detail_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBagDetail(bagOrderInfo);
            }
        });
        // 重新购买
        if (bagOrderInfo.canReBag()) {
            holder.setVisible(R.id.rebag_btn, true);
            holder.setBackgroundRes(R.id.rebag_btn, R.drawable.white_hollow_button_for_expire_bag_list);
            holder.setTextColor(R.id.rebag_btn, getResources().getColor(R.color.renew_color));
            holder.setOnClickListener(R.id.rebag_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Bundle bundle = new Bundle();
                    // Rebuy hands the first parking's id, name and address to
                    // ParkingOverviewDialog, with the multi-plate flag and the order's bag type.
                    // That bag type was stamped by the presenter from the requested list type.
                    ParkingInfo parkingInfo = bagOrderInfo.getParkingInfos().get(0);  // 默认取第一个停车场信息
                    bundle.putLong("park_id", parkingInfo.getParkId());
                    bundle.putString("park_name", parkingInfo.getParkingName());
                    bundle.putString("park_addr", parkingInfo.getParkingAddr());
                    bundle.putBoolean("is_support_multiple", bagOrderInfo.isSupportMultiple());
                    bundle.putInt("rebag_type", bagOrderInfo.getBagType());
                    ParkingOverviewDialog parkingOverview = new ParkingOverviewDialog(getActivity(), bundle);
                    parkingOverview.show();
                }
            });
        } else {
            holder.setVisible(R.id.rebag_btn, false);
        }
    }

    /**
     * 包月状态文字描述
     */
    private String buildBagDescribe(BagOrderInfo bagOrderInfo) {
        // On the month-card tab the server describe and the coming-due text are joined. With
        // describe X and getIsComingDue 1 the result is X · plus coming_due; an empty describe
        // gives only coming_due, and flag 0 gives X alone. On the time-card tab the result is only
        // the coming-due text or an empty string.
        int bagType = getCurrentBagType();
        String bagDescribe = "";
        if (bagType == 1) {  // 描述 · 即将到期
            if (!TextUtils.isEmpty(bagOrderInfo.getBagDescribe())) {
                bagDescribe = bagOrderInfo.getBagDescribe();
            }
            if (!TextUtils.isEmpty(bagDescribe) && bagOrderInfo.getIsComingDue() == 1) {
                bagDescribe += " · ";
            }
            bagDescribe += bagOrderInfo.getIsComingDue() == 1 ? getString(R.string.coming_due) : "";
        } else {  // 即将到期
            bagDescribe = bagOrderInfo.getIsComingDue() == 1 ? getString(R.string.coming_due) : "";
        }
        return bagDescribe;
    }

    /**
     * 车辆管理
     */
    private void goToVehicleManage(BagOrderInfo bagOrderInfo) {
        Intent intent = new Intent(getActivity(), AdminBagVehicleActivity.class);
        intent.putExtra("bag_id", bagOrderInfo.getBagId());
        intent.putExtra("bag_type", bagOrderInfo.getBagType());
        // Like the row's parking name, rebuy and cancel, this reads the first parking entry, so
        // each order must carry at least one.
        intent.putExtra("park_id", bagOrderInfo.getParkingInfos().get(0).getParkId());
        startActivity(intent);
    }

    /**
     * 详情
     */
    private void goToBagDetail(BagOrderInfo bagOrderInfo) {
        Intent intent = new Intent(getActivity(), BagDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen reads the order serialized under key bagOrderInfo, inside a bundle
        // extra named bundle.
        bundle.putSerializable("bagOrderInfo", bagOrderInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    // 第一个标签为月租卡(1)，否则为时租卡(2)
    private int getCurrentBagType() {
        // With no tab selected the position is -1, which also maps to type 2.
        return tabLayout.getSelectedTabPosition() == 0 ? 1 : 2;
    }

    @Override
    public void showCancelPreview(BagOrderCancelPreviewInfo cancelPreviewInfo,
                                  BagOrderInfo bagOrderInfo) {
        OrderCancelPreviewDialog dialog = new OrderCancelPreviewDialog();
        Bundle bundle = new Bundle();
        // The dialog shows the refundable deposit and explanation from the preview. Only a yes
        // answer cancels, sending the order id, its first parking id and the cancel time taken
        // from this same preview.
        bundle.putInt("refundable_deposit", cancelPreviewInfo.getRefundableDeposit());
        bundle.putString("explain", cancelPreviewInfo.getExplain());
        dialog.setArguments(bundle);
        dialog.setOnChooseResultListener(new OrderCancelPreviewDialog.OnChooseResultListener() {
            @Override
            public void getChooseResult(boolean yesOrNo) {
                if (yesOrNo) {
                    presenter.cancelBag(
                            bagOrderInfo.getBagId(),
                            bagOrderInfo.getParkingInfos().get(0).getParkId(),
                            cancelPreviewInfo.getCancelTime()
                    );
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showCancelSuccess() {
        // The presenter reloads the last requested list type right after calling this.
        ToastUtils.showShortToast(getActivity(), R.string.request_cancel_bag_order_success, true);
    }

    @Override
    public void showCancelFailed() {
        // Reached when the preview's isCancelable is null or not 1, so no confirm dialog is shown.
        ToastUtils.showShortToast(getActivity(), R.string.order_can_not_be_canceled, false);
    }

    @Override
    public boolean loadData() {
        // Reloads the current tab on every resume.
        presenter.loadBagList(getCurrentBagType());
        return false;
    }

    @Override
    public UserBagListPresenter createPresenter() {
        return new UserBagListPresenter();
    }

    public void markNeedRefresh() {
        // Called by the hosting activity on a new intent; the reload itself is deferred to the
        // next onResume.
        needRefresh = true;
    }

}
