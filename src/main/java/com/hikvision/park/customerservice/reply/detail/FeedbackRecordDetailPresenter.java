package com.hikvision.park.customerservice.reply.detail;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads one feedback record and its reply.
 */
public class FeedbackRecordDetailPresenter extends BasePresenter<FeedbackRecordDetailView> {

    /**
     * The activity passes its long id, so this is 0 when the extra was missing.
     */
    public void loadFeedback(Long recordId) {
        // getFeedback reaches getFeedBackRecordDetailInfo(recordId).
        request(apiClient.getFeedback(recordId), feedback -> getViewOrNull().showFeedback(feedback));
    }
}
