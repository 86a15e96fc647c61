// Replacement for the EasyHttp library (no registry serves it): receives the events of one request on the main thread, written from the app's calls.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}
