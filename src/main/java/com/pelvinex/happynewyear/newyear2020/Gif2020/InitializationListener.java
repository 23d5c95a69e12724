/*
 * Reacts to the end of Mobile Ads SDK initialization in one of two ways chosen by mode. Mode 0
 * expects the application object and asks the shared rewarded and interstitial ad managers to
 * preload one ad each. Ad loading therefore starts only once the SDK is ready. Any other mode
 * expects a NewMainActivity and loads its banner.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.ContextWrapper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.InterstitialAdManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager;

public final class InitializationListener implements OnInitializationCompleteListener {
    public final ContextWrapper context;
    public final int mode;

    /**
     * The context's runtime type must match the mode, because onInitializationComplete casts it
     * without checking.
     */
    public InitializationListener(ContextWrapper contextWrapper, int mode) {
        this.mode = mode;
        this.context = contextWrapper;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (this.mode) {
            case 0:
                RewardedAdManager.Companion.getInstance().preloadAd((MyApplication) this.context);
                InterstitialAdManager.Companion.getInstance().preloadAd((MyApplication) this.context);
                return;
            default:
                ((NewMainActivity) this.context).loadBannerAd();
                return;
        }
    }
}
