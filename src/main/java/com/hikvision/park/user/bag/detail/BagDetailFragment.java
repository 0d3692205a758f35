/*
 * Shows the details of one month or time card order: the parkings it covers, followed by its
 * purchase records. onCreate takes the BagOrderInfo from the arguments, and loadData asks
 * BagDetailPresenter for the detail by card type and id. The presenter calls showDetails with a
 * mixed list, parking entries first and card records after. showDetails builds a two-type adapter
 * whose headers and dividers depend on that ordering, and tapping a parking row opens its detail
 * page.
 */
package com.hikvision.park.user.bag.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagRecord;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.compat.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.payrecord.PayRecordActivity;

import java.util.List;

/**
 * 点击用户月卡或时间卡记录详情
 */
public class BagDetailFragment extends BaseMvpFragment<BagDetailPresenter>
        implements BagDetailView {

    private RecyclerView recyclerView;

    /**
     * Read from the "bagOrderInfo" argument in onCreate; loadData and the record rows dereference
     * it, so the arguments must carry it.
     */
    private BagOrderInfo orderInfo;

    @Override
    public boolean loadData() {
        presenter.loadDetail(orderInfo.getBagType(), orderInfo.getBagId());
        return false;
    }

    @Override
    public BagDetailPresenter createPresenter() {
        return new BagDetailPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfo = (BagOrderInfo) getArguments().getSerializable("bagOrderInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bag_detail,
                container, false);
        recyclerView = root.findViewById(R.id.bag_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        return root;
    }

    @Override
    public void showDetails(final List<BaseBean> details) {
        // A new adapter is built on every call rather than refreshed, since the presenter hands
        // over a freshly built list each time.
        recyclerView.setVisibility(View.VISIBLE);
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), details);
        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<BaseBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.parking_info_simple_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean bean, int position) {
                // Only the row at position 0 shows the title, so the parking section gets a single
                // header; this relies on parking entries coming first.
                holder.setVisible(R.id.title_tv, position == 0);
                // The divider is drawn unless the next row is a card record, e.g. for [parking,
                // parking, record] the first parking row shows it, the second hides it, and a
                // parking row that ends the list shows it.
                holder.setVisible(R.id.divider_line, position + 1 >= details.size()
                        || !(details.get(position + 1) instanceof BagRecord));
                ParkingInfo parkingInfo = (ParkingInfo) bean;
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                holder.setText(R.id.parking_addr_tv, parkingInfo.getParkingAddr());
            }

            @Override
            public boolean isForViewType(BaseBean item, int position) {
                // Picks this layout for ParkingInfo items, which the cast in convert above relies
                // on.
                return item instanceof ParkingInfo;
            }
        });
        adapter.addDefaultItemViewDelegate(new ItemViewDelegate<BaseBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.user_bag_detail_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean bean, int position) {
                BagRecord bagRecord = (BagRecord) bean;
                // The records title shows only on the first record that follows a parking row; if
                // the list starts with a record, no title appears.
                holder.setVisible(R.id.title_tv, position - 1 >= 0
                        && details.get(position - 1) instanceof ParkingInfo);
                holder.setText(R.id.title_tv, getString(orderInfo.getBagType() == 1
                        ? R.string.bag_month_order : R.string.bag_time_order));
                // A record with a null or empty order number shows only the tip text and hides the
                // detail block.
                if (TextUtils.isEmpty(bagRecord.getOrderNo())) {
                    holder.setVisible(R.id.private_order_tip_tv, true);
                    holder.setVisible(R.id.root_layout, false);
                } else {
                    holder.setVisible(R.id.private_order_tip_tv, false);
                    holder.setText(R.id.bag_time_tv, bagRecord.getPurchaseTime());
                    // Berth info applies to type 1 cards only and the package line to every other
                    // type, so each row shows exactly one of the two.
                    holder.setVisible(R.id.berth_no_tv, orderInfo.getBagType() == 1);
                    // More than one berth shows the count; otherwise the single berth number
                    // shows, or the no-lock-berth text when that number is empty, e.g. a count of
                    // 3 uses berth_count_format with 3.
                    holder.setText(R.id.berth_no_tv, bagRecord.getBerthCount() > 1
                            ? getString(R.string.berth_count_format, bagRecord.getBerthCount())
                            : getString(R.string.berth_number,
                            TextUtils.isEmpty(bagRecord.getBerthNo()) ? getString(R.string.no_lock_berth) : bagRecord.getBerthNo()));
                    holder.setVisible(R.id.package_tv, orderInfo.getBagType() != 1);
                    holder.setText(R.id.package_tv,
                            getString(R.string.purchased_package_format, bagRecord.getBagPackage()));
                    holder.setText(R.id.effective_date_tv, getString(R.string.effective_date,
                            bagRecord.getValidDate()));
                    holder.setText(R.id.pay_method_tv,
                            getString(R.string.pay_type_colon,
                                    PayRecordActivity.getPayTypeName(getActivity(), bagRecord.getPayType())));
                    holder.setText(R.id.order_no_tv, getString(R.string.order_no_format,
                            bagRecord.getOrderNo()));


                    String statusDesc = "";
                    // Maps the order state to a prefix: 2 cancelling, 3 refund with amount for
                    // type 1 cards or cancelled otherwise, 4 expired, 5 used up; any other state
                    // gets no prefix.
                    if (bagRecord.getOrderState() == 2) {
                        statusDesc = getString(R.string.cancelling);
                    } else if (bagRecord.getOrderState() == 3) {
                        if (BagDetailFragment.this.orderInfo.getBagType() == 1) {
                            statusDesc = getString(R.string.refund_success) + getString(R.string.rmb_sign) +
                                    AmountUtils.fen2yuan(bagRecord.getRefundMoney());
                        } else {
                            statusDesc = getString(R.string.cancelled);
                        }
                    } else if (bagRecord.getOrderState() == 4) {
                        statusDesc = getString(R.string.expired);
                    } else if (bagRecord.getOrderState() == 5) {
                        statusDesc = getString(R.string.use_up);
                    }
                    // The separator is added only when there is a prefix, so state 4 gives the
                    // expired text, " | ", then the price, while state 1 gives the price alone.
                    if (!TextUtils.isEmpty(statusDesc)) {
                        statusDesc = statusDesc + " | ";
                    }
                    holder.setText(R.id.pay_money_and_bag_state_tv, statusDesc +
                            getString(R.string.rmb_sign) + AmountUtils.fen2yuan(bagRecord.getPrice(), false));
                }
            }

            @Override
            public boolean isForViewType(BaseBean bean, int position) {
                return bean instanceof BagRecord;
            }
        });
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only parking rows react to taps; taps on record rows are ignored.
                if (details.get(position) instanceof ParkingInfo) {
                    ParkingInfo info = (ParkingInfo) details.get(position);
                    Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                    intent.putExtra("park_id", info.getParkId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.detail));
    }
}
