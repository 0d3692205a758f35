/*
 * Drives the third-party account binding screen: it loads the account list from the API, runs
 * WeChat authorization, and sends bind or unbind requests. A successful authorization yields an
 * auth id, parsed from the platform's raw response and queued on a Handler, which calls the bind
 * request 100 ms later. Each successful bind or unbind reloads the list, drops the stored platform
 * authorization and clears a matching AUTH_TYPE preference. authAccounts holds the filtered list
 * shared with the view, and dispose drops any bind still queued.
 */
package com.hikvision.park.setting.account.binding;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.cloud.api.bean.AuthAccountInfo;
import com.cloud.api.RxApiClient;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.AuthInfoBean;
import com.hikvision.park.common.external.share.ShareHelper;
import com.hikvision.park.common.third.payment.wxpay.WXAppRegister;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class AuthAccountBindPresenter extends BasePresenter<AuthAccountBindView> {

    /**
     * Message code for a queued bind: arg1 carries the auth type and obj carries the auth id
     * string.
     */
    private static final int MSG_REQUEST_BIND = 100;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_BIND:
                    bindAuthAccount(msg.arg1, (String) msg.obj);
                    break;
                default:
            }
        }
    };

    /**
     * Every callback returns early if the view is gone; otherwise it hides the loading indicator.
     */
    private AuthListener authListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
            if (getView() == null) return;
            getView().hideLoading();
            // action 1: authorization
            if (action == Platform.ACTION_AUTHORIZING) {
                // A bind follows only when an authorization returns an access token for the WeChat
                // platform. Any other action or platform only hides the loading indicator.
                if (baseResponseInfo instanceof AccessTokenInfo) {
                    AccessTokenInfo response = (AccessTokenInfo) baseResponseInfo;
                    String originData = response.getOriginData();
                    if (TextUtils.equals(platform.getName(), Wechat.Name)) {
                        handleWechatAuthResponse(originData);
                    }
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (getView() == null) return;
            getView().hideLoading();
            if (action == Platform.ACTION_AUTHORIZING) {
                // Failures are reported only for the authorizing action.
                getViewOrNull().showAuthLoginFail();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (getView() == null) return;
            getView().hideLoading();
        }

        // Parses the raw JSON response into AuthInfoBean, then queues a bind for auth type 1 with
        // its auth id. The handler runs it 100 ms later instead of calling the API inside this
        // callback.
        private void handleWechatAuthResponse(String originData) {
            AuthInfoBean authInfoBean = RxApiClient.getGson().fromJson(originData,
                    AuthInfoBean.class);
            Message message = Message.obtain();
            message.what = MSG_REQUEST_BIND;
            message.arg1 = 1;
            message.obj = authInfoBean.getAuthId();
            handler.sendMessageDelayed(message, 100);
        }
    };

    /**
     * Bind requests always use bind state 1, while unbindAuthAccount uses 0.
     */
    private void bindAuthAccount(int authType, String authContent) {
        requestBind(authContent, authType, 1);
    }

    private void requestBind(String authContent, final Integer authType, Integer bindState) {
        // On success, the list is reloaded, the share SDK authorization for this type is removed,
        // and the saved AUTH_TYPE preference is dropped only when it equals this type. For
        // example, after binding or unbinding type 1, a stored 1 is removed and a stored 2 stays.
        request(apiClient.changeAuthBindState(authContent, authType, bindState), response -> {
            loadAuthAccounts();
            ShareHelper.removeAuthorize(authType);
            // clear the stored auth type if it matches this one
            if (SPUtils.contains(getContext(), "AUTH_TYPE")) {
                int intentAuthType = (int) SPUtils.get(getContext(), "AUTH_TYPE", 0);
                if (intentAuthType == authType) {
                    SPUtils.remove(getContext(), "AUTH_TYPE");
                }
            }
        });
    }

    /**
     * Null until the first load. After that, the same list object, holding only type 1 accounts,
     * is cleared and refilled, so the view's reference stays current.
     */
    private List<AuthAccountInfo> authAccounts;

    /**
     * Appends to authAccounts, so callers must create or clear that list first.
     */
    private void filterWechatAccounts(List<AuthAccountInfo> accounts) {
        for (AuthAccountInfo account : accounts) {
            if (account.getAuthType() == 1) {
                authAccounts.add(account);
            }
        }
    }

    /**
     * Only type 1 is checked against the installed WeChat app; any other type counts as not
     * installed.
     */
    private boolean isWechatInstalled(int authType) {
        if (authType == 1) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), WXAppRegister.APP_ID);
            return wxapi.isWXAppInstalled();
        }
        return false;
    }

    /**
     * Starts the share SDK authorization with authListener when the app is installed; otherwise
     * asks the view to show the not-installed toast.
     */
    public void startAuthorize(Integer authType) {
        if (isWechatInstalled(authType)) {
            ShareHelper.authorize(authType, authListener);
        } else {
            getViewOrNull().showAppNotInstalled(authType);
        }
    }

    /**
     * The first response creates authAccounts and hands it to showAuthAccounts. Later responses
     * refill that list and only notify the view, so the adapter is built once.
     */
    public void loadAuthAccounts() {
        request(apiClient.checkAuthAccount(), response -> {
            if (authAccounts == null) {
                authAccounts = new ArrayList<>();
                filterWechatAccounts(response.getList());
                getViewOrNull().showAuthAccounts(authAccounts);
            } else {
                authAccounts.clear();
                filterWechatAccounts(response.getList());
                getViewOrNull().notifyAccountListChanged();
            }
        });
    }

    public void unbindAuthAccount(String authContent, Integer authType) {
        // bind state 0 unbinds the account
        requestBind(authContent, authType, 0);
    }

    @Override
    protected void dispose() {
        super.dispose();
        // Removes any pending MSG_REQUEST_BIND, so no bind runs after the presenter is disposed.
        handler.removeCallbacksAndMessages(null);
    }
}
