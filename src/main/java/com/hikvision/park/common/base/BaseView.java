/*
 * Callbacks each presenter's view provides: loading display, messages by kind, and going to login
 * or closing the page.
 */
package com.hikvision.park.common.base;

/**
 * @ClassName: BaseView
 * @Description: View接口基类
 */

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showSuccessMessage(String message);

    void showErrorMessage(String message);

    void showNetworkError();

    void showBizError(String errorMsg);

    void showUnknownError();

    void navigateToLogin();

    void finishCurrentPage();
}
