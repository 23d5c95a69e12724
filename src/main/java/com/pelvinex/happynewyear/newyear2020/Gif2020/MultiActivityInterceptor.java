/*
 * Routes OkHttp interceptor calls to one of several static request handlers, using a mode fixed at
 * construction. Unlike ActivityChainInterceptor it holds no activity, so every handler works from
 * the chain alone. The mode is the instance's only state.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * OkHttp interceptor that delegates to the interceptor logic chosen by mode.
 * - mode 0: ExploreFramActivity
 * - mode 1: ExploreFramesActivity
 * - mode 2: ExplorenewyearFrohes2021Activity
 * - mode 3: ExplorenewyearFrohes2025Activity
 * - mode 4, 5: MyApplication
 * - other: MyGlideModule
 */
public final class MultiActivityInterceptor implements Interceptor {

    public final int mode;

    public MultiActivityInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // The chain is cast to RealInterceptorChain in every branch, so any other Chain
        // implementation throws ClassCastException. Every value outside 0 to 5, including
        // negatives, goes to MyGlideModule.interceptRequest.
        switch (mode) {
            case 0:
                return ExploreFramActivity.rewriteCacheControl((RealInterceptorChain) chain);
            case 1:
                return ExploreFramesActivity.rewriteCacheControl((RealInterceptorChain) chain);
            case 2:
                return ExplorenewyearFrohes2021Activity.rewriteCacheControl((RealInterceptorChain) chain);
            case 3:
                return ExplorenewyearFrohes2025Activity.rewriteCacheControl((RealInterceptorChain) chain);
            case 4:
                return MyApplication.addBrowserHeaders((RealInterceptorChain) chain);
            case 5:
                return MyApplication.rewriteCacheControl((RealInterceptorChain) chain);
            default:
                return MyGlideModule.interceptRequest((RealInterceptorChain) chain);
        }
    }
}
