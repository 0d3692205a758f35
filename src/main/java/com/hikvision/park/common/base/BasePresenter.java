/*
 * Base for MVP presenters: it keeps a weak reference to its view and runs RxJava Single API calls
 * with shared loading, toast and error handling. attachView must run first, because it stores the
 * view, creates the CompositeDisposable that every request joins, and fetches the API client and
 * user helper. The shorter request helpers all end in doRequest with fixed flags, which hands
 * results to the caller's consumer and sends failures to a caller-supplied handler or to the
 * default logout, login redirect and handleError path.
 */
package com.hikvision.park.common.base;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.home.HomeFragment;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * @ClassName: BasePresenter
 * @Description: Presenter基类
 */

public abstract class BasePresenter<T> {

    /**
     * v层弱引用
     */
    private WeakReference<T> viewRef;
    /**
     * RxJava统一管理对象
     */
    private CompositeDisposable disposables;
    /**
     * 请求API接口用到的客户端
     */
    protected CloudApiClient apiClient;
    /**
     * 用户数据获取和存取类
     */
    protected UserInfoHelper userSession;

    /*使用ApplicationContext*/
    protected boolean useAppContext = false;

    /**
     * @param disposable
     * @Description: 添加到RxJava统一管理
     */
    protected void addDisposable(Disposable disposable) {
        // disposables is only created in attachView, so this and every request helper need
        // attachView to have run first.
        disposables.add(disposable);
    }

    /**
     * @param observable
     * @param onNext
     * @Description:请求统一封装
     */
    protected <K extends BaseBean> void request(Single<K> observable, Consumer<K> onNext) {
        // Shows the loading indicator and error toasts, no success toast, and failures take the
        // default handling.
        requestWithErrorHandler(observable, onNext, null);
    }

    /**
     * @param observable
     * @param onNext
     * @param onError
     * @Description: 请求统一封装.onError自定义处理失败逻辑
     */
    protected <K extends BaseBean> void requestWithErrorHandler(Single<K> observable, Consumer<K> onNext, Consumer<Throwable> onError) {
        requestWithLoading(observable, true, onNext, onError);
    }

    /**
     * @param observable
     * @param isShowLoading
     * @param onNext
     * @Description:请求统一封装.isShowLoading 是否显示请求loading
     */
    protected <K extends BaseBean> void requestWithLoadingFlag(Single<K> observable,
                                                               boolean isShowLoading, Consumer<K> onNext) {
        requestWithLoading(observable, isShowLoading, onNext, null);
    }

    /**
     * @param observable
     * @param isShowLoading
     * @param onNext
     * @param onError
     * @Description:请求统一封装.isShowLoading是否显示请求loading.onError自定义处理失败逻辑
     */
    protected <K extends BaseBean> void requestWithLoading(Single<K> observable,
                                                           boolean isShowLoading,
                                                           Consumer<K> onNext,
                                                           Consumer<Throwable> onError) {
        // Error toasts are fixed on and success toasts off; only a direct doRequest call can show
        // a success toast.
        doRequest(observable, isShowLoading, true, false, onNext, onError);
    }

    /**
     * @param observable
     * @param isShowLoading
     * @param isShowErrorToastMsg
     * @param isShowSucessToastMsg
     * @param onNext
     * @param onError
     * @Description:请求统一封装
     */
    protected <K extends BaseBean> void doRequest(Single<K> observable,
                                                  boolean isShowLoading,
                                                  boolean isShowErrorToastMsg,
                                                  boolean isShowSucessToastMsg,
                                                  Consumer<K> onNext,
                                                  Consumer<Throwable> onError) {
        // The view is read once and captured by both callbacks, which hold it strongly until the
        // Single ends or is disposed; T must implement BaseView for this cast.
        BaseView baseView = (BaseView) getViewOrNull();
        if (isShowLoading) {
            baseView.showLoading();
        }
        // The Disposable is added to the composite at the end, so clearDisposables or dispose can
        // cancel this request.
        Disposable disposable = observable.subscribe(t -> {
            // Runs even when isShowLoading was false, so hideLoading must cope with no loading
            // being shown.
            baseView.hideLoading();
            // After dispose() a late result is dropped here, though hideLoading above has already
            // run.
            if (!isDisposed()) {
                try {
                    // Exceptions from the caller's consumer are logged and swallowed, so they
                    // never reach the error callback and the success toast below still shows.
                    onNext.accept(t);
                } catch (Exception e) {
                    PLog.e(e);
                }
                if (isShowSucessToastMsg) {
                    // The view is read again here rather than reusing the captured one; the text
                    // comes from the bean's getSuccessMsg.
                    BaseView baseView1 = (BaseView) getViewOrNull();
                    baseView1.showSuccessMessage(t.getSuccessMsg());

                }

            }
        }, e -> {
            PLog.e(e);
            baseView.hideLoading();
            // A caller's onError replaces all default handling below, including the logout for
            // codes 10008 and 10009 and the error toast.
            if (onError != null) {
                try {
                    onError.accept(e);
                } catch (Exception ex) {
                    PLog.e(ex);
                }
            } else {
                if (e instanceof ApiException) {
                    int errorCode = ((ApiException) e).getErrorCode();
                    // For these codes the session is logged out whatever the page; what follows
                    // depends on which view made the request.
                    if (errorCode == 10008 || errorCode == 10009) {
                        userSession.logout();
                        boolean isLoginMainPage = baseView instanceof LoginActivity;
                        if (isLoginMainPage) {
                            SPUtils.remove(getContext(), "PHONE_NUM");
                        }
                        //非登录页和首页时，跳转登录页并关闭当前页
                        if (!isLoginMainPage && !(baseView instanceof HomeFragment)) {
                            // The return skips handleError, so a redirected page shows no error
                            // toast; LoginActivity and HomeFragment stay open and fall through to
                            // it.
                            baseView.navigateToLogin();
                            baseView.finishCurrentPage();
                            return;
                        }
                    }
                }
                if (isShowErrorToastMsg) {
                    handleError(e);
                }
            }
        });
        addDisposable(disposable);
    }

    /**
     * Each call makes a fresh composite; the view is stored first because getContext below reads
     * it. The client and helper are fetched only once and kept across later attaches.
     */
    protected void attachView(T view) {
        viewRef = new WeakReference<>(view);
        disposables = new CompositeDisposable();
        if (apiClient == null) {
            apiClient = CloudApiClient.getInstance(getContext());
        }
        if (userSession == null) {
            userSession = UserInfoHelper.getInstance(getContext());
        }
    }

    protected void clearDisposables() {
        // Cancels pending requests but leaves the composite usable for new ones.
        disposables.clear();
    }

    /**
     * @Description: 解除View绑定，清除弱引用
     */
    protected void detachView() {
        // Pending requests are not cancelled; their callbacks still hold the view they captured.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * @Description: 清除Disposable
     */
    protected void dispose() {
        // Afterwards isDisposed is true, so doRequest skips late results, and RxJava disposes
        // anything added later at once.
        disposables.dispose();
    }

    /**
     * @return
     * @Description: 获取view层对象
     */
    protected BaseView getView() {
        if (viewRef != null) {
            return (BaseView) viewRef.get();
        }
        return null;
    }

    public Context getContext() {
        if (useAppContext) {
            return apiClient.getContext();
        } else {
            // A BaseMvpFragment view yields its host activity, null while detached; any other view
            // must itself be a Context, such as an Activity.
            if (viewRef.get() instanceof BaseMvpFragment) {
                return ((BaseMvpFragment) (viewRef.get())).getActivity();
            }
            return (Context) viewRef.get();
        }
    }

    /**
     * @return
     * @Description: 同getView()
     */
    protected T getViewOrNull() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * @return
     * @Description: Disposables是否销毁
     */
    protected boolean isDisposed() {
        return disposables.isDisposed();
    }

    /**
     * @return
     * @Description: 是否登录
     */
    protected boolean isLoggedIn() {
        // Logged in means the ApiClient instance holds a token that is neither null nor empty.
        return !TextUtils.isEmpty(ApiClient.getInstance(getContext()).getToken());
    }

    /**
     * @param e
     * @Description: 错误处理
     */
    protected void handleError(Throwable e) {
        // ApiException code 10100 goes to showBizError, any other code to showErrorMessage with
        // the server message, NetworkException to showNetworkError, anything else to
        // showUnknownError.
        BaseView baseView = (BaseView) getViewOrNull();
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            int errorCode = exception.getErrorCode();
            String tipMsg = exception.getErrorMsg();
            if (errorCode == 10100) {
                baseView.showBizError(tipMsg);
            } else {
                baseView.showErrorMessage(tipMsg);
            }

        } else if (e instanceof NetworkException) {
            baseView.showNetworkError();
        } else {
            baseView.showUnknownError();
        }
    }
}
