/*
 * Fetches a URL with OkHttp and delivers the parsed body to a ResponseCallback on the main thread,
 * cancelling outstanding work when the lifecycle owner is destroyed. request wraps the call in an
 * RxJava Observable subscribed on the io scheduler and observed on the main thread.
 * OkHttpRxCallback reads the body, parses it with parseBytes and emits the result into that
 * Observable. The manager keeps only the latest Call, and shares its CompositeDisposable with
 * OkHttpRxCallback, which checks it before reporting a failure.
 */
package com.hikvision.park.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述: HTTP请求统一管理
 * 随生命周期销毁取消请求
 */
public class HttpRequestManager {

    private Call call;
    /**
     * Package-private so OkHttpRxCallback can tell whether requests were cancelled.
     */
    CompositeDisposable disposables;
    /**
     * Zero leaves OkHttp's default connect timeout in place.
     */
    private int timeoutMs;

    public HttpRequestManager(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                cancelRequests();
            }
        });
        disposables = new CompositeDisposable();
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // A disposed CompositeDisposable cannot hold new subscriptions, which is why request
        // replaces it.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * 请求指定url，并将解析后的结果回调
     *
     * @param url      请求地址
     * @param callback 回调结果
     * @param <T>      返回对象类型
     */
    public <T> void request(String url, ResponseCallback<T> callback) {
        // Anything added to a disposed CompositeDisposable is disposed at once, so a fresh one
        // lets requests run again after cancelRequests.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(Observable.create((ObservableEmitter<T> emitter) -> {
            final Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            if (timeoutMs != 0) {
                okHttpBuilder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            }
            OkHttpClient httpClient = okHttpBuilder.build();
            // Only one Call is tracked: starting a new request cancels the previous one once it
            // has been enqueued, and that call then ends through OkHttpRxCallback.onFailure.
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
            call = httpClient.newCall(request);
            call.enqueue(new OkHttpRxCallback(HttpRequestManager.this, emitter, callback));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((T t) -> {
                    if (t != null) {
                        callback.onSuccess(t);
                    } else {
                        callback.onError(new NullPointerException());
                    }
                }, callback::onError));
    }

    /**
     * 对应过程： 取得数据 -> 对字节数组进行解析 -> 返回T
     */
    public interface ResponseCallback<T> {
        /**
         * Runs on OkHttp's callback thread before the switch to the main thread, so parsing must
         * not touch views.
         */
        T parseBytes(byte[] data);

        void onSuccess(T t);

        void onError(Throwable e);
    }
}
