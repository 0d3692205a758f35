/*
 * Binds invoice-choice orders into rows grouped under sticky month headers. Each row's colours and
 * checkbox image come from the order's enable and choose flags. The header id is taken from digits
 * in the order's bargain month. Row taps go to a single OnItemClickListener with the order and its
 * current position. The list is kept by reference, so the adapter shows whatever it holds when
 * next notified.
 */
package com.hikvision.park.invoice.hikinvoice.chooseoder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikInvoiceOrder;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

import java.util.List;

/**
 * 类描述：嗨付开票选择账单 列表适配器
 */

public class RecordListStickyAdapter
        extends RecyclerView.Adapter<ViewHolder>
        implements StickyHeaderAdapter<ViewHolder> {

    /**
     * Stored as passed in, not copied; a null list yields zero rows.
     */
    private List<HikInvoiceOrder> orders;

    private Context context;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(HikInvoiceOrder order, int position);
    }

    public RecordListStickyAdapter(List<HikInvoiceOrder> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Disabled orders get muted colours on every text field, with the pay time in its own title
     * colour. The type label always takes textColorID, so it follows whichever branch ran.
     */
    private void bindOrderItem(ViewHolder holder, final HikInvoiceOrder order) {
        int textColorID;
        if (order.isEnable()) {
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(com.hikvision.common.R.color.shallow_black));
            holder.setTextColor(R.id.plate_no_tv, context.getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            holder.setTextColor(R.id.parking_name_tv, context.getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            holder.setTextColor(R.id.invoice_amount_tv, context.getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            textColorID = context.getResources().getColor(R.color.text_color_shallow_black);
        } else {
            textColorID = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(R.color.invoice_unenable_title_color));
            holder.setTextColor(R.id.plate_no_tv, textColorID);
            holder.setTextColor(R.id.parking_name_tv, textColorID);
            holder.setTextColor(R.id.invoice_amount_tv, textColorID);
        }
        holder.setTextColor(R.id.invoice_type_tv, textColorID);

        int rid;
        // Chosen wins over enabled, so an order flagged both chosen and disabled still shows the
        // selected box.
        if (order.isChoose()) {
            rid = R.drawable.chk_selected;
        } else if (order.isEnable()) {
            rid = R.drawable.chk_unselected_usable;
        } else {
            rid = R.drawable.chk_unselected_unusable;
        }
        holder.setBackgroundRes(R.id.select_cb, rid);
        holder.setText(R.id.pay_time_tv, order.getPurchaseTime());
        holder.setText(R.id.plate_no_tv, order.getPlateNo());
        holder.setText(R.id.parking_name_tv, order.getParkingName());
        // The amount goes through Long.valueOf and AmountUtils.fen2yuan before filling
        // rmb_sign_format.
        holder.setText(R.id.invoice_amount_tv,
                context.getString(R.string.rmb_sign_format,
                        AmountUtils.fen2yuan(Long.valueOf(order.getInvoiceAmount()))));
        holder.setText(R.id.invoice_type_tv, order.getBusiTypeText());
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose month text yields the same digits get the same id and so share one header.
        // Integer.valueOf throws if those digits are empty or too large for an int.
        return Integer.valueOf(StringUtils.getDigitsFromText(orders.get(position).getBargainMonth()));
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type; headers are drawn by the sticky decoration, not as adapter
        // rows.
        return 0;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bill_record_for_invoice_list_header, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder viewholder, int position) {
        // Shows the bargain month of the row at position, the same field getHeaderId reads.
        viewholder.setText(R.id.head_year_month_tv, orders.get(position).getBargainMonth());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hik_invoice_bag_order_list_item_layout, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener is read at bind time, so it must be set before rows bind; the fragment sets
        // it before setAdapter.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the reported order and position
                    // follow the row's current place rather than where it was bound.
                    listener.onItemClick(orders.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }
        bindOrderItem(holder, orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
