/*
 * Builds a countdown stream that emits the remaining seconds, one value per second, with values
 * delivered on the Android main thread.
 */
package com.syrirex.ro.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时工具类
 */
public class RxCountDown {

    public static Observable<Integer> countdown(int time) {
        // A negative time is treated as 0, and the stream then emits a single 0 at once.
        if (time < 0)
            time = 0;

        final int countTime = time;
        // The first tick comes immediately and take(time + 1) keeps the last one. countdown(3)
        // emits 3, 2, 1, 0 and then completes.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return countTime - aLong.intValue();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
