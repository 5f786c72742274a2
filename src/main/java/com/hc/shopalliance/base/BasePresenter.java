/*
 * Gives presenters an ApiStores built by Retrofit and runs requests through addSubscription. Each
 * request subscribes on the io scheduler, delivers results on the main thread, and is kept in one
 * CompositeDisposable.
 */
package com.hc.shopalliance.base;

import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter {
    protected ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public <M> void addSubscription(Observable<M> observable, DisposableObserver<M> observer) {
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * Disposing the composite cancels every tracked request; RxJava's CompositeDisposable also
     * disposes anything added afterwards, so the presenter can't be reused.
     */
    public void detachView() {
        compositeDisposable.dispose();
    }
}
