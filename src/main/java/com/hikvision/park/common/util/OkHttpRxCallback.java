/*
 * Adapts an OkHttp callback to the RxJava emitter of a HttpRequestManager request. A successful
 * response body is read in full, parsed by the ResponseCallback on OkHttp's callback thread and
 * emitted. A network failure or a non-2xx status becomes an error on the emitter.
 */
package com.hikvision.park.common.util;

import android.accounts.NetworkErrorException;

import io.reactivex.ObservableEmitter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

class OkHttpRxCallback implements Callback {

    final HttpRequestManager owner;
    final ObservableEmitter emitter;
    final HttpRequestManager.ResponseCallback parser;

    OkHttpRxCallback(HttpRequestManager owner, ObservableEmitter emitter, HttpRequestManager.ResponseCallback parser) {
        this.owner = owner;
        this.emitter = emitter;
        this.parser = parser;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // After cancelRequests disposes the subscriptions, the IOException from the cancelled call
        // is dropped.
        if (owner.disposables.isDisposed()) {
            return;
        }
        emitter.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // bytes() reads the whole body into memory before parsing.
            byte[] bytes = Objects.requireNonNull(response.body()).bytes();
            Object t = parser.parseBytes(bytes);
            emitter.onNext(t);
        } else {
            // The HTTP status code is the exception message, e.g. "404", which reaches
            // ResponseCallback.onError on the main thread.
            emitter.onError(new NetworkErrorException(String.valueOf(response.code())));
        }
    }
}
