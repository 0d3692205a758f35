/*
 * Shows orders of four InvoiceOrder subtypes in one list, grouped under sticky month headers.
 * getItemViewType maps each subtype to a number, onCreateViewHolder turns that number into the
 * subtype's row layout, and onBindViewHolder dispatches to a per-subtype bind method. Each bind
 * method sets texts, colours and the selection box from the order's enable and choose flags.
 * getHeaderId and onBindHeaderViewHolder read the same start-month string per subtype for the
 * StickyHeaderDecoration. The list is the caller's own object, and row clicks reach the listener
 * with the row's current layout position.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceBagOrder;
import com.cloud.api.bean.InvoiceBookOrder;
import com.cloud.api.bean.InvoiceMerchantCouponOrder;
import com.cloud.api.bean.InvoiceOrder;
import com.cloud.api.bean.InvoiceParkBillOrder;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

import java.util.List;

public class RecordListStickyAdapter extends RecyclerView.Adapter<ViewHolder> implements StickyHeaderAdapter<ViewHolder> {

    private Context context;

    /**
     * The caller's list itself, not a copy, so the caller's edits show after notifyDataSetChanged.
     * A null list gives zero rows.
     */
    private List<InvoiceOrder> orders;
    /**
     * Read each time a row is bound, so rows bound before setOnItemClickListener get no click
     * handler.
     */
    private OnItemClickListener itemClickListener;

    public RecordListStickyAdapter(List<InvoiceOrder> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // For any other subtype the method returns without touching head_year_month_tv.
        InvoiceOrder order = orders.get(position);
        String date;
        if (order instanceof InvoiceParkBillOrder) {
            date = ((InvoiceParkBillOrder) order).getParkStartMonth();
        } else if (order instanceof InvoiceBookOrder) {
            date = ((InvoiceBookOrder) order).getBookStartMonth();
        } else if (order instanceof InvoiceBagOrder) {
            date = ((InvoiceBagOrder) order).getBagStartMonth();
        }else if (order instanceof  InvoiceMerchantCouponOrder){
            date = ((InvoiceMerchantCouponOrder) order).getStartMonth();
        }
        else {
            return;
        }
        holder.setText(R.id.head_year_month_tv, date);
    }

    @Override
    public long getHeaderId(int position) {
        // Orders whose start-month strings give the same digits get the same id. Orders of other
        // subtypes use "0".
        InvoiceOrder order = orders.get(position);
        String headId;
        if (order instanceof InvoiceParkBillOrder) {
            headId = ((InvoiceParkBillOrder) order).getParkStartMonth();
        } else if (order instanceof InvoiceBookOrder) {
            headId = ((InvoiceBookOrder) order).getBookStartMonth();
        } else if (order instanceof InvoiceBagOrder) {
            headId = ((InvoiceBagOrder) order).getBagStartMonth();
        }
        else if (order instanceof InvoiceMerchantCouponOrder){
            headId = ((InvoiceMerchantCouponOrder) order).getStartMonth();
        }
        else {
            headId = "0";
        }
        // The digit text is parsed with Integer.valueOf and widened to long, so it must be an
        // int-range number or a NumberFormatException is thrown.
        return Integer.valueOf(StringUtils.getDigitsFromText(headId));
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // These numbers match the cases in onCreateViewHolder and the invoice_busi values the
        // fragment switches on. Any other subtype gets 0.
        InvoiceOrder order = orders.get(position);
        if (order instanceof InvoiceParkBillOrder) {
            return 5;
        } else if (order instanceof InvoiceBookOrder) {
            return 4;
        } else if (order instanceof InvoiceBagOrder) {
            return 2;
        }else if (order instanceof InvoiceMerchantCouponOrder){
            return 6;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getLayoutPosition is read at tap time rather than at bind time, so the listener gets the
        // row's current place even if rows moved after binding.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(orders.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }
        // Rows of any other subtype get only the click handler and no content.
        InvoiceOrder order = orders.get(position);
        if (order instanceof InvoiceParkBillOrder) {
            bindParkBillOrder(holder, (InvoiceParkBillOrder) order);
        } else if (order instanceof InvoiceBookOrder) {
            bindBookOrder(holder, (InvoiceBookOrder) order);
        } else if (order instanceof InvoiceBagOrder) {
            bindBagOrder(holder, (InvoiceBagOrder) order);
        }
        else if (order instanceof InvoiceMerchantCouponOrder){
            bindCouponOrder(holder, (InvoiceMerchantCouponOrder) order);
        }

    }

    /**
     * Colours are set in both branches because holders are reused. Without that, a row last bound
     * to an enabled order would keep dark text when rebound to a disabled one.
     */
    private void bindBagOrder(ViewHolder holder, InvoiceBagOrder order) {
        int textColor;
        if (order.isEnable()) {
            textColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            holder.setTextColor(R.id.bag_pay_time_tv, context.getResources().getColor(com.hikvision.common.R.color.shallow_black));
            holder.setTextColor(R.id.plate_no_tv, textColor);
            holder.setTextColor(R.id.parking_name_tv, textColor);
            holder.setTextColor(R.id.bag_start_end_time_tv, textColor);
            holder.setTextColor(R.id.invoice_amount_tv, textColor);
            holder.setTextColor(R.id.invoice_bag_hint_tv, context.getResources().getColor(R.color.invoice_bag_hint_color));
        } else {
            textColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            holder.setTextColor(R.id.bag_pay_time_tv, context.getResources().getColor(R.color.invoice_unenable_title_color));
            holder.setTextColor(R.id.plate_no_tv, textColor);
            holder.setTextColor(R.id.parking_name_tv, textColor);
            holder.setTextColor(R.id.bag_start_end_time_tv, textColor);
            holder.setTextColor(R.id.invoice_amount_tv, textColor);
            holder.setTextColor(R.id.invoice_bag_hint_tv, context.getResources().getColor(R.color.invoice_unenable_bag_hint_color));
        }

        // Chosen outranks enabled: a chosen order always shows chk_selected. An unchosen order
        // shows the usable box if enabled and the unusable box otherwise; for example, unchosen
        // and disabled gives chk_unselected_unusable.
        holder.setBackgroundRes(R.id.select_cb, order.isChoose() ? R.drawable.chk_selected :
                (order.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable));

        holder.setText(R.id.bag_pay_time_tv, order.getPurchaseTime());
        holder.setText(R.id.plate_no_tv, order.getPlateNo());
        holder.setText(R.id.parking_name_tv, order.getParkingName());
        holder.setText(R.id.bag_start_end_time_tv, context.getString(R.string.use_period_format,
                order.getStartTime(), order.getEndTime()));


        // A pkgType of null or 1 shows the invoice amount in rmb_sign_format; any other value
        // shows getBagPackageStr instead. The null test runs first, so a null Integer is never
        // unboxed by the == 1 comparison.
        holder.setText(R.id.invoice_amount_tv, order.getPkgType() == null
                || order.getPkgType() == 1
                ?
                context.getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(Long.valueOf(order.getInvoiceAmount())))
                :
                order.getBagPackageStr());


        // The deduction text is set even when empty and then hidden, so a reused row never shows a
        // stale value; the other binders follow the same pattern.
        holder.setText(R.id.tv_deduct_money, order.getTotalDeductMoneyStr());
        // Shown only when the deduction text is non-empty and the amount branch above was taken.
        holder.setVisible(R.id.tv_deduct_money, !TextUtils.isEmpty(order.getTotalDeductMoneyStr()) && (order.getPkgType() == null
                || order.getPkgType() == 1));

        // The hint is visible only when pkgType is null or 1 and orderState is exactly 1. The null
        // check on orderState likewise avoids unboxing null.
        holder.setVisible(R.id.invoice_bag_hint_tv, (order.getPkgType() == null
                || order.getPkgType() == 1) && order.getOrderState() != null
                && order.getOrderState() == 1);

    }

    /**
     * Uses the bag rows' colour scheme, but the highlighted line is book_effective_time_tv and
     * there is no hint view. The shared colours are applied once after the branch.
     */
    private void bindBookOrder(ViewHolder holder, InvoiceBookOrder order) {
        int textColor;
        if (order.isEnable()) {
            textColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            holder.setTextColor(R.id.book_effective_time_tv, context.getResources().getColor(com.hikvision.common.R.color.shallow_black));
        } else {
            textColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            holder.setTextColor(R.id.book_effective_time_tv, context.getResources().getColor(R.color.invoice_unenable_title_color));
        }
        holder.setTextColor(R.id.plate_no_tv, textColor);
        holder.setTextColor(R.id.parking_name_tv, textColor);
        holder.setTextColor(R.id.book_pack_time_tv, textColor);
        holder.setTextColor(R.id.invoice_amount_tv, textColor);
        holder.setBackgroundRes(R.id.select_cb, order.isChoose() ? R.drawable.chk_selected :
                (order.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable));
        holder.setText(R.id.book_effective_time_tv, order.getStartTime());
        holder.setText(R.id.plate_no_tv, order.getPlateNo());
        holder.setText(R.id.parking_name_tv, order.getParkingName());
        // getPeriodTime is formatted into the book_time string.
        holder.setText(R.id.book_pack_time_tv, context.getString(R.string.book_time, order.getPeriodTime()));


        holder.setText(R.id.invoice_amount_tv,
                context.getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(Long.valueOf(order.getInvoiceAmount()))));

        holder.setText(R.id.tv_deduct_money, order.getTotalDeductMoneyStr());
        holder.setVisible(R.id.tv_deduct_money,!TextUtils.isEmpty(order.getTotalDeductMoneyStr()));
    }

    private void bindParkBillOrder(ViewHolder holder, InvoiceParkBillOrder order) {
        int textColor;
        if (order.isEnable()) {
            textColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(com.hikvision.common.R.color.shallow_black));
        } else {
            textColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(R.color.invoice_unenable_title_color));
        }
        holder.setTextColor(R.id.plate_no_tv, textColor);
        holder.setTextColor(R.id.parking_name_tv, textColor);
        holder.setTextColor(R.id.invoice_amount_tv, textColor);
        holder.setBackgroundRes(R.id.select_cb, order.isChoose() ? R.drawable.chk_selected :
                (order.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable));

        holder.setText(R.id.pay_time_tv, order.getPurchaseTime());

        // A value of 1 hides the plate. The else branch must make it visible again, because a
        // reused holder may still be hidden from an earlier virtual-plate row.
        if (order.getVirtualPlate()==1) {
            // 虚拟车牌
            holder.setVisible(R.id.plate_no_tv, false);
        } else {
            holder.setVisible(R.id.plate_no_tv, true);
            holder.setText(R.id.plate_no_tv, order.getPlateNo());
        }

        holder.setText(R.id.parking_name_tv, order.getParkingName());

        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(Long.valueOf(order.getInvoiceAmount()))));

        holder.setText(R.id.tv_deduct_money, order.getTotalDeductMoneyStr());
        holder.setVisible(R.id.tv_deduct_money, !TextUtils.isEmpty(order.getTotalDeductMoneyStr()));
    }

    /**
     * Picks colours inline. For disabled orders the body text uses invoice_unenable_title_color,
     * whereas the other binders use invoice_bill_unenable_text_color.
     */
    private void bindCouponOrder(ViewHolder holder, InvoiceMerchantCouponOrder order) {
        holder.setTextColor(R.id.pay_time_tv,context.getResources().getColor(order.isEnable() ?
                com.hikvision.common.R.color.shallow_black:R.color.invoice_unenable_title_color));
        int textColor = context.getResources().getColor(order.isEnable()
                ? R.color.invoice_bill_text_color : R.color.invoice_unenable_title_color);
        holder.setTextColor(R.id.coupon_bill_info_tv, textColor);
        holder.setTextColor(R.id.invoice_amount_tv, textColor);
        holder.setBackgroundRes(R.id.select_cb, order.isChoose() ? R.drawable.chk_selected :
                (order.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable));
        holder.setText(R.id.pay_time_tv, order.getPurchaseTime());
        holder.setText(R.id.coupon_bill_info_tv, order.getCouponDesc());
        // getInvoiceAmount goes straight to fen2yuan here, without the Long.valueOf the other
        // binders apply.
        holder.setText(R.id.invoice_amount_tv,context.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(order.getInvoiceAmount())));

        holder.setText(R.id.tv_deduct_money, order.getTotalDeductMoneyStr());
        holder.setVisible(R.id.tv_deduct_money, !TextUtils.isEmpty(order.getTotalDeductMoneyStr()));

    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // One header layout serves every subtype; onBindHeaderViewHolder fills its
        // head_year_month_tv.
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_record_for_invoice_list_header, parent, false));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type from getItemViewType selects one row layout. The bind methods set views
        // by ids from those layouts.
        int layoutId = 0;
        switch (viewType) {
            case 4:
                layoutId = R.layout.invoice_book_order_list_item_layout;
                break;
            case 2:
                layoutId = R.layout.invoice_bag_order_list_item_layout;
                break;
            case 5:
                layoutId = R.layout.invoice_bill_order_list_item_layout;
                break;
            case 6:
                layoutId = R.layout.invoice_merchant_coupon_order_list_item_layout;
                break;
        }
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Takes effect for rows bound afterwards; the fragment calls it before setAdapter, so every
     * row gets the handler.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receives the tapped order and its layout position; the fragment uses only the position.
     */
    public interface OnItemClickListener {
        void onItemClick(InvoiceOrder invoiceOrder, int position);
    }
}
