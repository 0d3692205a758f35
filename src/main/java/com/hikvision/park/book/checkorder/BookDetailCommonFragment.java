/*
 * Shows one booking taken from the fragment arguments in onCreate. The lock button is visible only
 * when the order has a lock, and it opens ControlLockActivity with that lock. Cancelling takes two
 * requests. The cancel button asks the presenter for a preview, the presenter calls confirmCancel,
 * and only a confirmed dialog sends the cancel. showCanceled then shows a toast and notifies the
 * listener. loadData starts nothing, so resuming does not reload the booking.
 */
package com.hikvision.park.book.checkorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.controllock.ControlLockActivity;
import com.hikvision.park.hongya.R;

/**
 * The details of an active booking (plate, booked time, price) with its lock control and its
 * cancel button. Arguments: order (BookOrderInfo), is_from_order_check. A cancel is reported to
 * the OrderChangeListener.
 */
public class BookDetailCommonFragment extends BaseMvpFragment<BookDetailCommonPresenter> {

    /**
     * Every view and handler below reads this order, so the arguments must carry it under "order".
     */
    private BookOrderInfo order;
    /**
     * Optional; when no listener is set, a cancel only shows the toast.
     */
    private OrderChangeListener orderChangeListener;

    public interface OrderChangeListener {
        void onOrderChanged();
    }

    public void setOnOrderChangeListener(OrderChangeListener orderChangeListener) {
        this.orderChangeListener = orderChangeListener;
    }

    @Override
    public BookDetailCommonPresenter createPresenter() {
        return new BookDetailCommonPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before onCreate, or getArguments() is null and this line
        // throws.
        order = (BookOrderInfo) getArguments().getSerializable("order");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A null price is shown as 0 yuan, not as an error.
        View view = inflater.inflate(R.layout.fragment_book_detail_common, container, false);
        ((TextView) view.findViewById(R.id.book_plate_tv)).setText(order.getPlateNo());
        ((TextView) view.findViewById(R.id.book_start_time_tv)).setText(formatTime(order.getStartTime()));
        ((TextView) view.findViewById(R.id.book_end_time_tv)).setText(formatTime(order.getEndTime()));
        ((TextView) view.findViewById(R.id.book_price_tv)).setText(getString(R.string.yuan,
                AmountUtils.fen2yuan(order.getPrice() == null ? 0 : order.getPrice())));
        View lockBtn = view.findViewById(R.id.book_control_lock_btn);
        // GONE rather than INVISIBLE, so the layout takes no space for the button when there is no
        // lock.
        lockBtn.setVisibility(order.getLock() != null ? View.VISIBLE : View.GONE);
        lockBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The lock goes under hik_lock inside a nested "bundle" extra.
            bundle.putSerializable("hik_lock", order.getLock());
            Intent intent = new Intent(getActivity(), ControlLockActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        });
        // The confirm dialog appears only after the preview request succeeds.
        view.findViewById(R.id.book_cancel_btn).setOnClickListener(v -> presenter.previewCancel(order.getOrderNo()));
        return view;
    }

    @Override
    public boolean loadData() {
        // Returns false because the details come from the arguments and no request is started.
        return false;
    }

    /**
     * Times come as millisecond time stamps.
     */
    private String formatTime(String time) {
        try {
            // A numeric string such as "1700000000000" is formatted as a time. Text like "abc", or
            // a null time, falls into the catch and is returned as it came.
            return DateUtils.timeStampToTime(Long.valueOf(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Called by the presenter once the preview succeeds; the cancel request is sent only when the
     * user confirms.
     */
    void confirmCancel() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.home_book_cancel_confirm));
        dialog.setChooseResultListener(confirmed -> {
            if (confirmed) {
                presenter.cancel(order.getOrderNo());
            }
        });
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Called after the cancel request succeeds; the listener, not this fragment, decides how to
     * refresh.
     */
    void showCanceled() {
        ToastUtils.showShortToast(getActivity(), R.string.home_book_canceled, true);
        if (orderChangeListener != null) {
            orderChangeListener.onOrderChanged();
        }
    }
}
