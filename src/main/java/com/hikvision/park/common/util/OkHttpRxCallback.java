package com.hikvision.park.common.util;

import android.accounts.NetworkErrorException;

import h.f_2;
import h.g0;
import h.g_2;

import java.io.IOException;
import java.util.Objects;

/**
 * Bridges an OkHttp-style callback to an Rx emitter: a success response is parsed and emitted, and
 * a failure becomes onError.
 */
class OkHttpRxCallback implements g_2 {

    final HttpRequestManager owner;
    final e.a.n emitter;
    final HttpRequestManager.ResponseCallback parser;

    OkHttpRxCallback(HttpRequestManager owner, e.a.n emitter, HttpRequestManager.ResponseCallback parser) {
        this.owner = owner;
        this.emitter = emitter;
        this.parser = parser;
    }

    @Override
    public void onFailure(f_2 call, IOException e) {
        // Once the owner's disposables are disposed, failures are dropped instead of being sent to
        // a subscriber that is gone.
        if (owner.disposables.f()) {
            return;
        }
        emitter.onError(e);
    }

    @Override
    public void onResponse(f_2 call, g0 response) throws IOException {
        if (response.P()) {
            byte[] bytes = Objects.requireNonNull(response.c()).bytes();
            Object t = parser.parseBytes(bytes);
            emitter.onNext(t);
        } else {
            // A non-success response fails with its status value as the message.
            emitter.onError(new NetworkErrorException(String.valueOf(response.x())));
        }
    }
}
