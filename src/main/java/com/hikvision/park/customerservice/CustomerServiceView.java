package com.hikvision.park.customerservice;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

/**
 * Callbacks from CustomerServicePresenter: hotline, feedback sent, feedback history.
 */
public interface CustomerServiceView extends BaseView {

    void showServicePhone(String phone);

    void onFeedbackSent();

    /**
     * May receive null; the activity then shows an empty list.
     */
    void showFeedbacks(List<Feedback> feedbacks);
}
