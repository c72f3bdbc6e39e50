package com.evvolin.prirozo2.api;

import android.util.Log;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer for the repository's requests. Subclasses override onNext and, where they react to a
 * failure, onError (calling super); the base logs the error and ignores completion.
 */
public abstract class APIObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        Log.e("APIObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
