package com.tencent.qcloud.tim.demo.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer whose subscription needs no handling: subclasses give onNext, onError and onComplete. */
public abstract class CommonObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
