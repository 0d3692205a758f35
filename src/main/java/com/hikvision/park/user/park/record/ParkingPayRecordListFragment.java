/*
 * Shows the paged list of finished parking records and opens a record's detail screen on tap.
 * onCreateView binds and sets up the RecyclerView, and loadData asks the presenter for the first
 * page. The presenter answers with showRecords once, then with notifyDataChanged for reloads and
 * later pages. showRecords nests the item adapter in an empty-state wrapper and then a load-more
 * wrapper, whose footer triggers loadNextPage. showNoMoreData rewrites that footer's text when the
 * server reports no further pages.
 */
package com.hikvision.park.user.park.record;

import android.content.Intent;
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

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;

import java.util.List;

/**
 * 缴费记录
 **/
public class ParkingPayRecordListFragment
    extends BaseMvpFragment<ParkingPayRecordListPresenter> implements ParkingPayRecordListView {

  @BindView(R.id.parking_record_list_rv)
  RecyclerView mParkingRecordListRv;

  /**
   * Set in onCreateView and released in onDestroyView, so the views are unbound each time the view
   * hierarchy is torn down.
   */
  Unbinder unbinder;

  /**
   * The footer is created in showRecords. showNoMoreData uses it, so that call must follow
   * showRecords.
   */
  private View loadMoreView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_parking_pay_record_list, container, false);
    unbinder = ButterKnife.bind(this, view);

    mParkingRecordListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mParkingRecordListRv.addItemDecoration(new RecyclerViewDivider(getActivity(),
        LinearLayoutManager.HORIZONTAL, 0, 0));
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
    setToolbarTitle(getString(R.string.payment_record));
  }

  @Override
  public boolean loadData() {
    // Starting id 0 tells the presenter to load, or reload, from the first page.
    presenter.loadPage(0);
    return false;
  }

  @Override
  public ParkingPayRecordListPresenter createPresenter() {
    return new ParkingPayRecordListPresenter();
  }

  @Override
  public void notifyDataChanged() {
    // getAdapter returns the outermost LoadMoreWrapper set in showRecords.
    mParkingRecordListRv.getAdapter().notifyDataSetChanged();
  }

  @Override
  public void showRecords(List<ParkRecordInfo> records) {
    final CommonAdapter adapter = new CommonAdapter<ParkRecordInfo>(getActivity(),
        R.layout.park_record_list_item_layout, records) {

      @Override
      protected void convertItem(ViewHolder holder, ParkRecordInfo parkRecordInfo,
          int position) {
        bindRecordItem(holder, parkRecordInfo);
      }
    };

    adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // records is the list the presenter passed in, so the clicked position indexes the
        // presenter's current records.
        openRecordDetail(records.get(position));
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
      }
    });

    // Wrapped so an empty list shows the no-payment-record text set below instead of a blank list.
    EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View emptyView = inflater.inflate(R.layout.empty_view_for_park_record_list,
        mParkingRecordListRv, false);
    ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_payment_record);
    emptyWrapper.setEmptyView(emptyView);

    LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
    // Tips:添加FooterView
    inflater = LayoutInflater.from(getActivity());
    // Kept in loadMoreView so showNoMoreData can change the footer's text later.
    loadMoreView = inflater.inflate(R.layout.load_more, null, false);
    loadMoreWrapper.addFooter(loadMoreView);
    loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Each load-more request goes to the presenter. It either fetches the page after the last
        // record or calls showNoMoreData.
        presenter.loadNextPage();
      }
    });
    mParkingRecordListRv.setAdapter(loadMoreWrapper);
  }

  @Override
  public void showNoMoreData() {
    ((TextView) loadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
  }

  private void bindRecordItem(ViewHolder holder, ParkRecordInfo parkRecord) {
    // The title in the shared item layout is hidden in this list.
    holder.setVisible(R.id.title_tv, false);
    holder.setText(R.id.park_in_time_tv, parkRecord.getParkStartTime());
    // A virtual plate flag of 1 hides the plate number; any other value shows getPlateNo.
    if (parkRecord.getVirtualPlate() == 1) {
      holder.setVisible(R.id.plate_num_tv, false);
    } else {
      holder.setVisible(R.id.plate_num_tv, true);
      holder.setText(R.id.plate_num_tv, parkRecord.getPlateNo());
    }
    holder.setText(R.id.park_name_tv, parkRecord.getParkingName());
    holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon,
        parkRecord.getParkPeriodTime()));
    // Fee text: null shows nothing, 0 shows the free string, and any other amount shows the
    // currency sign followed by AmountUtils.fen2yuan of the total.
    Integer shouldPayTotal = parkRecord.getShouldPayTotal();
    String fee = "";
    if (shouldPayTotal == null) {
    } else if (shouldPayTotal == 0) {
      fee = getString(R.string.free);
    } else{
      fee = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
    }

    holder.setText(R.id.fee_tv, fee);
    // Every row here shows the finished state, whatever the record's own fields hold.
    holder.setText(R.id.park_state_tv, getString(R.string.finished));
  }

  public void openRecordDetail(ParkRecordInfo record) {
    Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
    Bundle bundle = new Bundle();
    // These values go inside a nested Bundle under the "bundle" extra, so the detail screen must
    // read them from there. is_finished is true only when getIsFinished returns 1.
    bundle.putString("unique_id", record.getUniqueId());
    bundle.putLong("park_id", record.getParkId());
    bundle.putLong("record_id", record.getRecordId());
    bundle.putBoolean("is_finished", record.getIsFinished() == 1);
    intent.putExtra("bundle", bundle);
    getActivity().startActivity(intent);
  }
}
