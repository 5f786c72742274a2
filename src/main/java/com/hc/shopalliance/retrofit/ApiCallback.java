/*
 * Adapts an RxJava observer to three callbacks. Each item goes to onSuccess, an error becomes one
 * onFailure message, and onFinish runs after either an error or normal completion.
 */
package com.hc.shopalliance.retrofit;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        // HTTP 504 gets a network message, and 502 or 404 gets a server message. Any other code or
        // exception keeps e.getMessage(), which may be null. Example: a 404 response gives the
        // server text, then onFinish.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 504) {
                msg = "网络不给力";
            } else if (code == 502 || code == 404) {
                msg = "服务器异常，请稍后再试";
            }
        }
        onFailure(msg);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
