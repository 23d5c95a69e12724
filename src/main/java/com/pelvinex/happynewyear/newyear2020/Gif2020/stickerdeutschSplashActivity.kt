package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.GoogleMobileAdsConsentManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.EdgeToEdgeHelper
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.isInternetConnected
import com.belrivio.firebase.services.MessagingService

import java.util.concurrent.atomic.AtomicBoolean

/**
 * stickerdeutschSplashActivity
 * 
 * Main splash screen activity with Google Mobile Ads consent management,
 * Firebase messaging initialization, and Titanic text animations.
 */
class stickerdeutschSplashActivity : AppCompatActivity() {

    /**
     * Delay in milliseconds before leaving the splash: 6000 means 6 s. Both branches below use it.
     */
    private var SPLASH_DISPLAY_LENGTH: Long = 6000

    // Google Mobile Ads
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * Ensures MobileAds.initialize runs at most once for this activity instance, even if the
     * consent callback fires more than once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private val splashHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        EdgeToEdgeHelper.enableEdgeToEdge(this)

        // Initialize Titanic text animation
        val titanic_tv = findViewById<NeuesJahrTitanicTextView>(R.id.my_text_view)
        // createFromAsset throws if the font file is missing from assets, which would crash the
        // splash before any navigation is scheduled.
        titanic_tv.setTypeface(Typeface.createFromAsset(assets, "Beautiful_Dream.otf"))
        val titanic = NeuesJahr2020Titanic()
        titanic.start(titanic_tv)

        // Initialize Firebase messaging for notifications
        MessagingService.initialize(this)

        // Check for internet and handle consent for Google Mobile Ads
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)


        // With no network, consent is never gathered and the ads SDK is not initialized here. The
        // splash still waits the same delay before moving on.
        if (isInternetConnected(this)) {
            googleMobileAdsConsentManager.gatherConsent(
                this,
                object : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
                    override fun consentGatheringComplete(error: FormError?) {
                        var errorMessage = "no error"
                        if (error != null) {
                            // Consent gathering failed.
                            errorMessage =
                                String.format("%s: %s", error.errorCode, error.message)
                            Log.w("ConsentFormAds", errorMessage)
                        }
                        Log.w("ConsentFormAds", "no error")

                        // If consent allows ads request, initialize the Mobile Ads SDK.
                        if (googleMobileAdsConsentManager.canRequestAds) {
                            initializeMobileAdsSdk()
                        }
                        // The timer starts only after consent completes, so the total splash time
                        // is the consent duration plus 6 s. The main looper makes navigation run
                        // on the UI thread.
                        splashHandler.postDelayed({
                            navigateToNextActivity()
                        }, SPLASH_DISPLAY_LENGTH)


                    }
                }
            )
        } else {
            //handler to show splash screen
            splashHandler.postDelayed({
                navigateToNextActivity()// Runnable to execute after the splash timeout
            }, SPLASH_DISPLAY_LENGTH)
        }
    }

    override fun onDestroy() {
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Initialize the Google Mobile Ads SDK
     */
    private fun initializeMobileAdsSdk() {
        // getAndSet returns the previous value. Only the first caller sees false and goes on to
        // initialize.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this) {}
    }

    /**
     * Navigate to next activity after splash
     */
    fun navigateToNextActivity() {
        val languageManager = LanguageManager.getInstance()
        // On first run, language selection opens and no locale is applied. Otherwise the saved
        // locale is applied before the main screen starts, so it opens in that language.
        if (languageManager.isFirstTime(this)) {
            startActivity(Intent(this, LanguageSelectionActivity::class.java))
        } else {
            val savedLanguage = languageManager.getSavedLanguage(this)
            languageManager.updateApplicationLocale(this, savedLanguage)

            // Launching the MainActivity
            val i = Intent(this, NewMainActivity::class.java)
            startActivity(i)
        }
        // Finishing removes the splash from the back stack, so Back does not return here.
        finish()
        // Add a transition animation for a smoother UI experience
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
