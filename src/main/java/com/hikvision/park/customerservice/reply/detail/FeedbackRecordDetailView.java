package com.hikvision.park.customerservice.reply.detail;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BaseView;

/**
 * Callback from FeedbackRecordDetailPresenter with one feedback record.
 */
public interface FeedbackRecordDetailView extends BaseView {

    /**
     * Called only once the record has loaded.
     */
    void showFeedback(Feedback feedback);
}
