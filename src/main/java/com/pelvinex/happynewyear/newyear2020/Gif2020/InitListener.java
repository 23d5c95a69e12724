package com.pelvinex.happynewyear.newyear2020.Gif2020;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The splash activity's Mobile Ads initialization listener; the splash does nothing on completion.
 */
public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The splash passes an empty callback to MobileAds.initialize.
    }
}
