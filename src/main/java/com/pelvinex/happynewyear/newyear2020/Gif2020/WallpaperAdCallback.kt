/*
 * Handles a full-screen ad shown from the slider activity. It clears the activity's
 * winterstitialAd reference when the ad shows, is dismissed or fails to show. Only dismissal goes
 * on to open the wallpaper dialog for the pager's current item.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class WallpaperAdCallback(private val activity: newYearstickerdeutschSliderActivity) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d("SliderPagerActivity", "Ad dismissed fullscreen content.")
        activity.winterstitialAd = null
        // The safe call skips the dialog when pager is null. A failed show never opens the dialog.
        newYearstickerdeutschSliderActivity.pager?.apply {
            val getSelectedItem = currentItem
            this@WallpaperAdCallback.activity.alertDialogWallpaper(getSelectedItem)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        activity.winterstitialAd = null
        Log.e("SliderPagerActivity", "Ad failed to show fullscreen content: ${adError.message}")
    }

    override fun onAdImpression() {
        Log.d("SliderPagerActivity", "Ad recorded an impression.")
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("SliderPagerActivity", "Ad showed fullscreen content.")
        activity.winterstitialAd = null
    }

    override fun onAdClicked() {
        Log.d("SliderPagerActivity", "Ad was clicked.")
    }
}
