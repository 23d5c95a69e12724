/*
 * Starts the slider activity's LongTask when a full-screen ad ends. It also keeps
 * AppOpenManager.isOpenAdAllowedToShow false only while that ad is on screen. Dismissal and
 * failure to show both set the flag back to true and then start a new LongTask, passing the
 * pager's current item as its argument.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager

class LongTaskAdCallback(private val activity: newYearstickerdeutschSliderActivity) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d("SliderPagerActivity", "Ad dismissed fullscreen content.")
        AppOpenManager.isOpenAdAllowedToShow = true
        // LongTask runs after the ad is dismissed or fails to show. This throws if
        // pager is null.
        activity.LongTask().execute(newYearstickerdeutschSliderActivity.pager!!.currentItem)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        AppOpenManager.isOpenAdAllowedToShow = true
        activity.LongTask().execute(newYearstickerdeutschSliderActivity.pager!!.currentItem)
    }

    override fun onAdImpression() {
        Log.d("SliderPagerActivity", "Ad recorded an impression.")
    }

    override fun onAdShowedFullScreenContent() {
        // The flag is cleared while this ad covers the screen. The dismiss and failure handlers
        // set it back to true.
        AppOpenManager.isOpenAdAllowedToShow = false
        Log.d("SliderPagerActivity", "Ad showed fullscreen content.")
    }

    override fun onAdClicked() {
        Log.d("SliderPagerActivity", "Ad was clicked.")
    }
}
