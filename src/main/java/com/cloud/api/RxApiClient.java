/*
 * Builds one Retrofit instance per object and supplies the Rx transformers that turn each
 * ApiResult envelope into its data. The constructor fixes Retrofit's base URL from ApiClient. An
 * OkHttp interceptor then swaps that prefix for ApiClient's current base URL on each request, so a
 * later setBaseUrl works without rebuilding anything. Callers create a service with createService
 * and compose its Single with one of the two transformers. The static Gson is shared with
 * ApiClient, so stored beans and network answers are mapped the same way.
 */
package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.cloud.api.response.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp and Gson. Requests go to ApiClient's base URL as it is at the time of the
 * call, and each answer's envelope is turned into its data or an ApiException / NetworkException.
 */
public class RxApiClient {
    private static final Gson GSON = new Gson();
    private final Context context;
    private final Retrofit retrofit;

    public RxApiClient(Context context) {
        this.context = context;
        String builtBase = ApiClient.getInstance(context).getBaseUrl();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String base = ApiClient.getInstance(this.context).getBaseUrl();
                    String url = request.url().toString();
                    // The rewrite happens only when the base has changed since construction and
                    // the request still carries the old prefix; other absolute URLs pass
                    // unchanged. Example: built with base A and later set to B, a request for A +
                    // "park/list" is sent to B + "park/list".
                    if (!base.equals(builtBase) && url.startsWith(builtBase)) {
                        request = request.newBuilder().url(HttpUrl.get(base + url.substring(builtBase.length()))).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(builtBase)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Gson getGson() {
        return GSON;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Runs the call on the io scheduler and delivers on the main thread.
     */
    public <T> SingleTransformer<ApiResult<T>, T> getRxApiCall() {
        // The error mapping comes before flatMap, so only I/O, HTTP-status and JSON-parse failures
        // become NetworkException. An ApiException raised by unwrap reaches the subscriber
        // unchanged, and so does any other upstream error.
        return upstream -> upstream
                .onErrorResumeNext(e -> Single.error(e instanceof IOException || e instanceof HttpException
                        || e instanceof JsonParseException ? new NetworkException(e) : e))
                .flatMap(RxApiClient::unwrap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As getRxApiCall; a LoginInfo that arrives also becomes the session (token and user).
     */
    public <T> SingleTransformer<ApiResult<T>, T> getRxApiCallWithSession() {
        // doOnSuccess sits after the observeOn inside getRxApiCall, so the token and user are
        // saved on the main thread before the subscriber receives the LoginInfo. Other data types
        // pass through untouched.
        return upstream -> upstream.compose(this.<T>getRxApiCall()).doOnSuccess(data -> {
            if (data instanceof LoginInfo) {
                ApiClient.getInstance(context).setToken(((LoginInfo) data).getToken());
                ApiClient.getInstance(context).setUserInfo(((LoginInfo) data).getUserInfo());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Single<T> unwrap(ApiResult<T> result) {
        // Any non-zero code fails with that code and the envelope's message; only 0 counts as
        // success.
        if (result.getErrorCode() != 0) {
            return Single.error(new ApiException(result.getErrorCode(), result.getErrorMsg()));
        }
        // Answers without data (plain actions) still give their caller a bean to read.
        T data = result.getData() != null ? result.getData() : (T) new BaseBean();
        // A successMsg already set in the data is kept; otherwise the envelope's errorMsg is
        // copied in. Example: code 0, errorMsg "done" and no data give a BaseBean whose successMsg
        // is "done".
        if (data instanceof BaseBean && ((BaseBean) data).getSuccessMsg() == null) {
            ((BaseBean) data).setSuccessMsg(result.getErrorMsg());
        }
        return Single.just(data);
    }
}
