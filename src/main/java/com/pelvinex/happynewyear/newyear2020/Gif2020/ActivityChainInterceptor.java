/*
 * Adapts OkHttp's Interceptor interface to the cache-control handlers on four activities. The
 * constructor fixes an activity and a mode. Each intercept call casts that activity and the chain,
 * then forwards them to the static handler the mode selects. Nothing else is stored, so one
 * instance serves every request on the client it is added to.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * OkHttp interceptor that delegates to the activity's interceptor logic chosen by mode.
 * - mode 0: ExploreFramActivity
 * - mode 1: ExploreFramesActivity
 * - mode 2: ExplorenewyearFrohes2021Activity
 * - other: ExplorenewyearFrohes2025Activity
 */
public final class ActivityChainInterceptor implements Interceptor {

    public final int mode;
    public final AppCompatActivity activity;

    public ActivityChainInterceptor(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // The activity must be an instance of the class its mode names, and the chain must be a
        // RealInterceptorChain. Otherwise the cast throws ClassCastException before the handler
        // runs.
        switch (mode) {
            case 0:
                return ExploreFramActivity.interceptCacheControl((ExploreFramActivity) activity, (RealInterceptorChain) chain);
            case 1:
                return ExploreFramesActivity.interceptCacheControl((ExploreFramesActivity) activity, (RealInterceptorChain) chain);
            case 2:
                return ExplorenewyearFrohes2021Activity.interceptCacheControl((ExplorenewyearFrohes2021Activity) activity, (RealInterceptorChain) chain);
            default:
                return ExplorenewyearFrohes2025Activity.cacheControlIntercept((ExplorenewyearFrohes2025Activity) activity, (RealInterceptorChain) chain);
        }
    }
}
