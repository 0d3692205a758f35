package com.hikvision.park.customerservice;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Customer service: the hotline, sending feedback, and the user's feedback history.
 */
public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> {

    public void loadServicePhone() {
        requestWithLoadingFlag(apiClient.getCustomerService(), false,
                info -> getViewOrNull().showServicePhone(info.getPhone()));
    }

    public void sendFeedback(String content) {
        // submitFeedback reaches feedback(content, advisor, userId); advisor 1 marks an app user.
        request(apiClient.submitFeedback(content, userSession.getUserId(), 1), result -> {
            getViewOrNull().onFeedbackSent();
            // Only a signed-in user's history is reloaded; a signed-out sender just gets
            // onFeedbackSent.
            if (userSession.isLoggedIn()) {
                loadFeedbacks();
            }
        });
    }

    /**
     * Always asks from lastId 0, so each call fetches the same first page, never a later one.
     */
    public void loadFeedbacks() {
        // listFeedbacks reaches getFeedbackRecordList(lastId, pageSize): the first 20 records.
        requestWithLoadingFlag(apiClient.listFeedbacks(0, 20), false,
                result -> getViewOrNull().showFeedbacks(result.getList()));
    }
}
