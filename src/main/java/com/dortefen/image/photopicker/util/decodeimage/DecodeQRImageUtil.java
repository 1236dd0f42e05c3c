/*
 * Decodes QR codes from bitmaps on the io scheduler and hands the text to the listener on the main
 * thread. URL requests load the bitmap through Glide and then take the bitmap path. The delayed
 * variant first queues a Handler message. Running decodes are tracked in the composite disposable
 * and pending delays in the handler, so cancelDecode can stop both.
 */
package com.dortefen.image.photopicker.util.decodeimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.qcloud.tuicore.base.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;

public class DecodeQRImageUtil implements DecodeImage {
    /**
     * Holds each live decode subscription so that clear() can dispose them and no listener
     * callback runs after cancelDecode.
     */
    private CompositeDisposable mCompositeDisposable;

    public DecodeQRImageUtil() {
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public void decodeQR(final Bitmap bitmap, final int delay, final DecodeQRListener listener) {
        // With a null bitmap nothing is scheduled, and the listener is never called.
        if( bitmap == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // This blocking decode runs on an io thread because of subscribeOn below.
                CodeResult result = BarcodeReader.getInstance().read(bitmap);
                // When no code is found, only onComplete is emitted, so the listener is not called
                // at all.
                if( emitter != null && result != null){
                    emitter.onNext(result.getText());
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if(listener!=null){
                            listener.decodeQR(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("result","no qr code");
                        // Finished subscriptions are removed so the composite does not keep
                        // growing with one entry per decode.
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(mDisposable);
                    }
                });

    }

    @Override
    public void decodeQR(String url, DecodeQRListener listener) {
        crawBitmap(url, 0, listener);
    }

    @Override
    public void decodeQRDelay(String url, int delay, DecodeQRListener listener) {
        Message message = new Message();
        Bundle bundle = new Bundle(1);
        bundle.putString("url", url);
        message.setData(bundle);
        message.obj = listener;
        // The delay is in milliseconds. The URL travels in the bundle and the listener in obj, and
        // handleMessage reads both back.
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void cancelDecode() {
        // Removing messages stops delayed decodes that have not started yet, and clear() disposes
        // decodes already running on the io thread.
        handler.removeCallbacksAndMessages(null);
        mCompositeDisposable.clear();
    }

    /**
     * Looper.myLooper() is read when the instance is built, so delayed messages run on the looper
     * of the constructing thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = msg.getData().getString("url");
            DecodeQRListener listener = (DecodeQRListener) msg.obj;
            // After the delay has passed, the load itself starts at once.
            crawBitmap(url, 0, listener);
        }
    };

    private void crawBitmap(String url, final int delay, final DecodeQRListener listener) {
        // Empty URLs are skipped, and so is any URL ending in "gif" regardless of case, such as
        // "a.GIF". In that case only a log line is written and the listener never hears back.
        if (!TextUtils.isEmpty(url) && !url.toLowerCase().endsWith("gif")) {
            // The application context ties the load to the app rather than to a screen's
            // lifecycle.
            Glide.with(BaseApplication.instance())
                    .asBitmap()
                    .load(url)
                    .dontAnimate()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Glide delivers the bitmap on the main thread, and decodeQR then
                            // moves the decoding work to the io scheduler.
                            decodeQR(resource, delay, listener);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        } else {
            Log.i("decode image","the image don't support");
        }
    }


}
