package com.hikvision.park.book.checkorder;

import com.hikvision.park.common.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cancels a booking: the server first previews the cancel (it refuses one that cannot be
 * cancelled), then the booking is cancelled as of now.
 */
public class BookDetailCommonPresenter extends BasePresenter<BookDetailCommonFragment> {

    /**
     * confirmCancel is called from the preview's answer, not directly, so the server decides
     * first.
     */
    public void previewCancel(String orderNo) {
        request(apiClient.getBookOrderCancelPreview(orderNo), preview -> getViewOrNull().confirmCancel());
    }

    public void cancel(String orderNo) {
        // The cancel time is the device clock at this call, formatted as yyyy-MM-dd HH:mm:ss.
        String cancelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        request(apiClient.cancelBookOrder(orderNo, cancelTime), result -> getViewOrNull().showCanceled());
    }
}
