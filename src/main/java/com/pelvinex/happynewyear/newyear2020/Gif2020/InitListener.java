package com.pelvinex.happynewyear.newyear2020.Gif2020;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Forwards the Mobile Ads initialization status to the splash activity's static handler.
 */
public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        stickerdeutschSplashActivity.onMobileAdsInitialized(initializationStatus);
    }
}
