/*
 * Shows the plates bound to one card and lets the user remove one or add several. onCreate reads
 * the card id, type and park number from the arguments. loadData then asks AdminVehiclePresenter
 * either to fetch the plate list or, when plates came back from PlateListActivity, to add them.
 * The presenter answers through showVehicles, showAddSuccess and showDeleteSuccess. showVehicles
 * builds the list adapter once and afterwards only refreshes it, since the presenter refills the
 * same list object. Tapping a row asks for confirmation and then deletes by row position.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PlateNumUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>车管理界面</p>
 */
public class AdminVehicleFragment extends BaseMvpFragment<AdminVehiclePresenter>
        implements AdminVehicleView {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the three view fields
     * below are only valid between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.bag_vehicle_list_recycler_view)
    RecyclerView mBagVehicleListRecyclerView;

    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;

    @BindView(R.id.add_vehicle_layout)
    LinearLayout mAddVehicleLayout;

    /**
     * 卡编号
     */
    private String bagId;

    /**
     * 车场编号
     */
    private long parkId;

    /**
     * 卡类型
     */
    private int bagType;

    /**
     * 已选车辆
     */
    private ArrayList<PlateInfo> selectedPlates;

    /**
     * Chooses between a plain reload and adding plates picked in PlateListActivity; after an add
     * the presenter reloads the list itself, so no separate load is issued here.
     */
    @Override
    public boolean loadData() {
        // 请求车辆列表
        if (selectedPlates == null || selectedPlates.isEmpty()) {
            presenter.loadBagVehicles(bagId);
        } else { // 增加了车辆后需要重新读取车列表
            presenter.addPlates(selectedPlates);
            // Cleared so the same selection is sent only once; the next loadData call goes back to
            // a plain reload.
            selectedPlates = null;
        }
        return true;
    }

    @Override
    public AdminVehiclePresenter createPresenter() {
        return new AdminVehiclePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_admin_bag_vehicle,
                container, false);
        unbinder = ButterKnife.bind(this, root);
        mBagVehicleListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBagVehicleListRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        // Hidden until the first list result arrives through showVehicles.
        mRootLayout.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.admin_bag_vehicle));
    }

    @Override
    public void showVehicles(final List<String> plateNos) {
        mRootLayout.setVisibility(View.VISIBLE);
        // The add entry stays visible while the card has 5 or fewer plates, e.g. 5 plates show it
        // and 6 hide it.
        mAddVehicleLayout.setVisibility(plateNos.size() > 5 ? View.GONE : View.VISIBLE);
        // plateNos is the presenter's own list, cleared and refilled on every reload, so an
        // existing adapter already holds the new contents and only needs a refresh.
        if (mBagVehicleListRecyclerView.getAdapter() != null) {
            mBagVehicleListRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            CommonAdapter<String> adapter = new CommonAdapter<String>(
                    getActivity(), R.layout.bag_vehicle_list_item_layout, plateNos) {
                @Override
                protected void convertItem(ViewHolder viewHolder, String item, int position) {
                    viewHolder.setText(R.id.plate_no_tv, PlateNumUtils.formatPlateNum(getResources(),
                            item));
                    // Hides the row divider on the last plate; the size is read from the shared
                    // list, so it stays right after reloads.
                    viewHolder.setVisible(R.id.divider_line_view, position != plateNos.size() - 1);
                }
            };
            adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                        final int position) {
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.setMessage(getString(R.string.confirm_delete_bag_vehicle));
                    confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                        @Override
                        public void getChooseResult(boolean chooseResult) {
                            if (chooseResult) {
                                // The row position goes straight to the presenter, which indexes
                                // its plate list with it; this works because the adapter shows
                                // that same list in the same order.
                                presenter.deletePlate(position);
                            }
                        }
                    });
                    confirmDialog.show(getChildFragmentManager(), null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                               int position) {
                    return false;
                }
            });
            mBagVehicleListRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(getContext(), R.string.delete_bag_vehicle_success, true);
    }

    @Override
    public void showAddSuccess() {
        ToastUtils.showShortToast(getContext(), R.string.add_bag_vehicle_success, true);
    }

    /**
     * Opens PlateListActivity to pick several plates, passing the card type and park number; the
     * result comes back in onActivityResult under request code 256.
     */
    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", true);
        bundle.putInt("busi_type", 1);
        bundle.putInt("bag_type", bagType);
        bundle.putLong("park_id", parkId);
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择车牌回调
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only the 256 request from onAddVehicleLayoutClick is handled; the picked plates are
            // kept until loadData sends them.
            if (requestCode == 256) {
                selectedPlates = (ArrayList<PlateInfo>) data.getSerializableExtra(
                        "plate_infos");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments bagId stays null and the numbers stay 0; absent keys give the same
        // result.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bagId = bundle.getString("bag_id");
            bagType = bundle.getInt("bag_type", 0);
            parkId = bundle.getLong("park_id");
        }
    }
}
