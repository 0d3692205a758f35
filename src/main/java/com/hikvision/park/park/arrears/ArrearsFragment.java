/*
 * Shows the unpaid arrears of one parking record. onCreate reads the record ids from the
 * arguments, and onCreateView binds the views and hides the list. loadData asks ArrearsPresenter
 * to fetch the record detail, and the presenter answers through showArrears. On its first call
 * showArrears builds the list and its adapter, and on later calls it only refreshes them. Each row
 * shows the park, start time, parked period and amount still owed. Its complaint button opens
 * ParkRecordDetailActivity for that row's own record.
 */
package com.hikvision.park.park.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ArrearsRecord;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;

import java.util.ArrayList;

public class ArrearsFragment extends BaseMvpFragment<ArrearsPresenter> implements ArrearsView {
    Unbinder unbinder;
    @BindView(R.id.arrears_rl)
    RecyclerView mArrearsRl;
    @BindView(R.id.empty_tip_tv)
    TextView mEmptyTipTv;
    @BindView(R.id.empty_tip_layout)
    FrameLayout mEmptyTipLayout;
    @BindView(R.id.plate_no_tv)
    PlateNumTextView mPlateNoTv;

    /**
     * These ids are read from the arguments in onCreate and passed unchanged to the presenter on
     * each load.
     */
    private String uniqueId;
    private long parkId;
    private long recordId;

    /**
     * Loads the arrears on each resume; returns true because a load was started.
     */
    @Override
    public boolean loadData() {
        presenter.loadArrears(uniqueId, parkId, recordId);
        return true;
    }

    @Override
    public ArrearsPresenter createPresenter() {
        return new ArrearsPresenter();
    }

    @Override
    public void showArrears(final ArrayList<ArrearsRecord> arrearsRecords, final String plateNo) {
        // Visibility is decided on every call. With 0 records the RecyclerView is GONE and the
        // empty tip layout is VISIBLE; with 3 records it is the other way round.
        mArrearsRl.setVisibility(arrearsRecords.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyTipLayout.setVisibility(arrearsRecords.isEmpty() ? View.VISIBLE : View.GONE);

        // The adapter was built from the list object the presenter clears and refills before each
        // callback, so later calls only request a refresh. The plate text, layout manager and
        // divider set below are applied once and are not added again.
        if (mArrearsRl.getAdapter() != null) {
            mArrearsRl.getAdapter().notifyDataSetChanged();
            return;
        }
        // The empty tip text and the plate label are filled only on the first call; later calls
        // skip past this point.
        mEmptyTipTv.setText(R.string.no_arrears_list);
        mPlateNoTv.setText(plateNo);
        mArrearsRl.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArrearsRl.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        CommonAdapter<ArrearsRecord> arrearsRecordAdapter = new CommonAdapter<ArrearsRecord>(getActivity(),
                R.layout.arrears_list_item_layout, arrearsRecords) {
            @Override
            protected void convertItem(ViewHolder holder, ArrearsRecord item, int position) {
                // Only the first row shows the plate header, so the plate appears once at the top
                // of the list.
                holder.setVisible(R.id.plate_info_layout, position == 0);
                holder.setText(R.id.plate_no_tv, plateNo);
                holder.setText(R.id.park_name_tv, item.getParkingName());
                holder.setText(R.id.start_time_tv, item.getParkStartTime());
                holder.setText(R.id.park_in_time_tv, item.getParkPeriodTime());
                // The remaining amount is held in fen and fen2yuan converts it to yuan before
                // formatting with the currency sign. For example, 1250 fen stands for 12.50 yuan.
                holder.setText(R.id.arrears_fee_tv, ArrearsFragment.this.getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(item.getShouldPayLeft())));

                holder.setOnClickListener(R.id.bill_complain_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ArrearsFragment.this.getActivity(), ParkRecordDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the clicked item's own ids rather than the
                        // fragment's, nested under the "bundle" extra.
                        bundle.putString("unique_id", item.getUniqueId());
                        bundle.putLong("park_id", item.getParkId());
                        intent.putExtra("bundle", bundle);
                        ArrearsFragment.this.startActivity(intent);
                    }
                });
            }
        };
        // The wrapper supplies the empty_view_for_arrears_list layout for the case where the
        // adapter has no items.
        EmptyWrapper arrearsRecordAdapterEmptyWrapper = new EmptyWrapper<>(arrearsRecordAdapter);
        arrearsRecordAdapterEmptyWrapper.setEmptyView(R.layout.empty_view_for_arrears_list);
        mArrearsRl.setAdapter(arrearsRecordAdapterEmptyWrapper);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments are set, the ids stay null and 0, and loadData sends those values to
        // the presenter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
            recordId = bundle.getLong("record_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrears, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The list stays hidden until the first showArrears call decides between the list and the
        // empty tip.
        mArrearsRl.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; it must pair with that bind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume.
        setToolbarTitle(getString(R.string.arrears_list));
    }
}
