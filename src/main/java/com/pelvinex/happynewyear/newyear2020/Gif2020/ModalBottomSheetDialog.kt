/*
 * Shows a bottom sheet that offers a rewarded ad. Tapping "watch now" checks connectivity, shows
 * the progress bar and loads a RewardedAd. A successful load shows the ad at once and then closes
 * the sheet. When the user earns the reward, the host slider activity runs its wallpaper dialog
 * for the pager's current page. While the ad covers the screen,
 * AppOpenManager.isOpenAdAllowedToShow is false, and either way the ad closes sets it back to
 * true.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.databinding.ModalBottomsheetDialogBinding
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.isInternetConnected
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.setSmartClickListener

class ModalBottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var binding: ModalBottomsheetDialogBinding
    /**
     * Holds the ad between load and show. It is reset to null once the ad is dismissed or fails to
     * show, which lets a later tap load a fresh ad.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Set before a request starts and cleared in both load callbacks, so repeated taps while a
     * request is running start no second load.
     */
    var isLoading = false
    var mResources: List<WallModel>? = ArrayList<WallModel>()
    var actionCheck: String = ""

    private fun loadRewardedInterstitialAd() {
        // A new load starts only when no ad is held and none is loading. A held ad is not shown from here.
        if (rewardedAd == null && !isLoading) {
            isLoading = true
            val adRequest: AdRequest = AdRequest.Builder().build()

            RewardedAd.load(requireContext(),
                getString(R.string.rewarded_ad_key),
                adRequest,
                object : RewardedAdLoadCallback() {
                    // On failure only the spinner is hidden and the sheet stays open, so the user
                    // can tap again or cancel.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        rewardedAd = null
                        isLoading = false
                        binding.progressBar.visibility = View.GONE
                    }

                    // The ad is shown before dismiss() so that showRewardedVideo reads activity
                    // while this fragment is still attached.
                    override fun onAdLoaded(rewardAd: RewardedAd) {
                        this@ModalBottomSheetDialog.rewardedAd = rewardAd
                        isLoading = false
                        showRewardedVideo()
                        dismiss()
                    }
                })
        }
    }

    private fun showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.")
            return
        }

        // The callback is installed before show() so that the showed, dismissed and failed events
        // are all caught.
        rewardedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                AppOpenManager.isOpenAdAllowedToShow = true
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AppOpenManager.isOpenAdAllowedToShow = true
                rewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {
                AppOpenManager.isOpenAdAllowedToShow = false
            }
        })
        rewardedAd?.let { ad ->
            activity?.let { acti ->
                ad.show(acti) {
                    Log.d("TAG", "The user earned the reward.")
                    (acti as newYearstickerdeutschSliderActivity).alertDialogWallpaper(newYearstickerdeutschSliderActivity.pager!!.currentItem, this)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ModalBottomsheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not close the sheet; only the three click handlers
        // or an ad load dismiss it.
        setCancelable(false)

        binding.imageCancel.setSmartClickListener {
            dismiss()
        }

        binding.tvWatchNow.setSmartClickListener {
            // If activity is null, the chain stops and the tap does nothing.
            activity?.let { isInternetConnected(it) }?.let {
                if (it){
                    binding.progressBar.visibility = View.VISIBLE
                    loadRewardedInterstitialAd()
                } else {
                    Toast.makeText(context, "No internet!", Toast.LENGTH_SHORT).show()
                    dismiss()
                }

            }
        }

        binding.tvCancel.setSmartClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Creates a new instance of this dialog.
         *
         * @return A new instance of fragment ModalBottomSheetDialog.
         */
        fun newInstance() = ModalBottomSheetDialog()
    }

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme
}
