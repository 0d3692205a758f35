/*
 * Shows the parkings returned for a park id and business type as a vertical list, and opens a
 * parking's detail page when a row is tapped. The two values are read from the fragment arguments
 * in onCreate and passed to the presenter when loadData runs. The presenter's reply comes back
 * through showParkingList, which builds a fresh adapter over that list. The RecyclerView is bound
 * by ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.hikvision.park.bag.suitableparkings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;

import java.util.List;

public class SuitableParkingListFragment
        extends BaseMvpFragment<SuitableParkingListPresenter> implements SuitableParkingListView {
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbinder.unbind in onDestroyView,
     * so it is only usable while the view exists.
     */
    @BindView(R.id.suitable_parking_list_rv)
    RecyclerView mSuitableParkingListRv;

    private long parkId;
    private int busiType;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys that the hosting activity writes into the arguments; both fall back to 0
        // when absent.
        Bundle arguments = getArguments();
        parkId = arguments.getLong("park_id");
        busiType = arguments.getInt("busi_type");
    }

    @Override
    public boolean loadData() {
        // The load is started from this hook, which the base runs on every resume.
        presenter.loadSuitableParkings(parkId, busiType);
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suitable_parking_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSuitableParkingListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuitableParkingListRv.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public SuitableParkingListPresenter createPresenter() {
        return new SuitableParkingListPresenter();
    }

    @Override
    public void showParkingList(final List<ParkingInfo> parkingList) {
        CommonAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(getActivity(),
                R.layout.parking_info_simple_list_item_layout, parkingList) {
            @Override
            protected void convertItem(ViewHolder holder, ParkingInfo item, int position) {
                // The shared item layout's title view is hidden on every row.
                holder.setVisible(R.id.title_tv, false);
                // Hides the divider under the last row: with 3 items, rows 0 and 1 show it and row
                // 2 (2 + 1 == 3) does not.
                holder.setVisible(R.id.divider_line, (position + 1) < parkingList.size());
                holder.setText(R.id.parking_name_tv, item.getParkingName());
                holder.setText(R.id.parking_addr_tv, item.getParkingAddr());
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter was built from, so the tapped
                // row's park id is sent to the detail page under park_id.
                ParkingInfo parkingInfo = parkingList.get(position);
                Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                intent.putExtra("park_id", parkingInfo.getParkId());
                startActivity(intent);
            }
            
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSuitableParkingListRv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.suitable_parkings));
    }
}
