package com.hikvision.park.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import h.b0;
import h.e0;
import h.f_2;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述: HTTP请求统一管理
 * 随生命周期销毁取消请求
 */
public class HttpRequestManager {

    private f_2 call;
    /**
     * Package-private so that OkHttpRxCallback can check its disposed state.
     */
    e.a.b0.a disposables;
    private int timeoutMs;

    public HttpRequestManager(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Cancels the in-flight call and disposes the subscriptions when the owner is
                // destroyed.
                cancelRequests();
            }
        });
        disposables = new e.a.b0.a();
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        if (!disposables.f()) {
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
        if (disposables.f()) {
            // A disposed composite cannot accept new subscriptions, so a fresh one is created to
            // allow requests after cancelRequests.
            disposables = new e.a.b0.a();
        }
        disposables.c(e.a.l.create((e.a.n<T> emitter) -> {
            final e0.a builder = new e0.a();
            builder.m(url);
            e0 request = builder.b();
            b0.a okHttpBuilder = new b0.a();
            // A timeout of 0 means the client's default timeout is kept.
            if (timeoutMs != 0) {
                okHttpBuilder.c(timeoutMs, TimeUnit.MILLISECONDS);
            }
            b0 httpClient = okHttpBuilder.b();
            // Only one call is tracked; an already executed previous call is cancelled before it
            // is replaced.
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
            call = httpClient.a(request);
            call.c(new OkHttpRxCallback(HttpRequestManager.this, emitter, callback));
        }).subscribeOn(e.a.j0.a.b())
                .observeOn(e.a.a0.b.a.a())
                .subscribe((T t) -> {
                    // A null parse result is reported as a NullPointerException through onError.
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
        T parseBytes(byte[] data);

        void onSuccess(T t);

        void onError(Throwable e);
    }
}
