/*
 * Adapts one Kotlin Function1 to two ad listener interfaces. A loaded native ad is handed to
 * AdManager.deliverNativeAd along with the callback, while a task success value goes straight to
 * callback.invoke.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.AdManager;

import kotlin.jvm.functions.Function1;

public final class AdLoadCallback implements OnSuccessListener, NativeAd.OnNativeAdLoadedListener {
    public final Function1 callback;

    public AdLoadCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.deliverNativeAd(callback, nativeAd);
    }

    @Override
    public void onSuccess(Object obj) {
        callback.invoke(obj);
    }
}
