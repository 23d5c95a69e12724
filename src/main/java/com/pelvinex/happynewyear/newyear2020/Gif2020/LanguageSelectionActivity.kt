/*
 * Lets the user pick one of the supported languages, then saves it, applies it as the locale and
 * moves on to NewMainActivity. onCreate finds the views, builds the adapter with the stored
 * language already selected, and animates the list and the Continue button in. The adapter's
 * selection callback and updateContinueButton keep Continue enabled only while the adapter reports
 * a selection. Continue, through its own listener or onContinueClicked, runs
 * proceedWithSelectedLanguage, which replaces the whole task with NewMainActivity. Back presses do
 * nothing on this screen.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.LanguageAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Language
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager

class LanguageSelectionActivity : AppCompatActivity() {

    private lateinit var rvLanguages: RecyclerView
    private lateinit var btnContinue: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var languageManager: LanguageManager

    /**
     * The adapter gets its own copy of this list through toMutableList, so changes it makes to its
     * list do not touch this one.
     */
    private val supportedLanguages = Language.getSupportedLanguages()

    companion object {
        private const val TAG = "LanguageSelectionActivity"

        // The Continue button's click, as ClickRouter dispatches it.
        @JvmStatic
        fun onContinueClicked(activity: LanguageSelectionActivity, v: View) {
            activity.proceedWithSelectedLanguage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be set before setupRecyclerView, which reads the saved language through it.
        languageManager = LanguageManager.getInstance()

        setContentView(R.layout.activity_language_selection)

        // The order matters: the views must be found before anything uses them, and
        // animateEntrance reads the adapter's selection, so it runs after setupRecyclerView has
        // built the adapter.
        initializeViews()
        setupRecyclerView()
        setupClickListeners()
        animateEntrance()
    }

    private fun initializeViews() {
        rvLanguages = findViewById(R.id.rvLanguages)
        btnContinue = findViewById(R.id.btnContinue)
        progressBar = findViewById(R.id.progressBar)
    }

    private fun setupRecyclerView() {
        languageAdapter = LanguageAdapter(
            languages = supportedLanguages.toMutableList(),
            onLanguageSelected = { language -> onLanguageSelected(language) }
        )

        rvLanguages.apply {
            layoutManager = LinearLayoutManager(this@LanguageSelectionActivity)
            adapter = languageAdapter
            setHasFixedSize(true)
            itemAnimator?.apply {
                addDuration = 300
                removeDuration = 300
                changeDuration = 300
            }
        }

        // The stored code is marked as selected in the adapter, so a user who already chose a
        // language can press Continue at once. The updateContinueButton call below then sets the
        // button's enabled state and alpha to match.
        val savedLanguage = languageManager.getSavedLanguage(this)
        languageAdapter.setSelectedLanguage(savedLanguage)

        updateContinueButton()
    }

    private fun setupClickListeners() {
        btnContinue.setOnClickListener {
            proceedWithSelectedLanguage()
        }
    }

    private fun onLanguageSelected(language: Language) {
        // The state is read before the update so the fade-in plays only when the button goes from
        // disabled to enabled, as on the first pick. Moving from one language to another does not
        // replay it.
        val wasEnabled = btnContinue.isEnabled
        updateContinueButton()

        if (!wasEnabled) {
            val fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
            btnContinue.startAnimation(fadeInAnimation)
        }
    }

    private fun updateContinueButton() {
        val hasSelection = languageAdapter.hasSelection()
        btnContinue.isEnabled = hasSelection
        btnContinue.alpha = if (hasSelection) 1.0f else 0.5f
    }

    private fun animateEntrance() {
        val slideInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left)
        rvLanguages.startAnimation(slideInAnimation)

        // Alpha starts at 0 and animates to the value updateContinueButton would pick: 1.0 with a
        // selection, 0.5 without. The fade starts 300 ms in and takes 500 ms, so the button ends
        // in a consistent state.
        btnContinue.alpha = 0f
        btnContinue.animate()
            .alpha(if (languageAdapter.hasSelection()) 1.0f else 0.5f)
            .setStartDelay(300)
            .setDuration(500)
            .start()
    }

    private fun proceedWithSelectedLanguage() {
        // With no selection this returns silently, which covers onContinueClicked being called
        // while the button is disabled.
        val selectedLanguage = languageAdapter.getSelectedLanguage() ?: return

        // The progress bar is shown and Continue is hidden before the save, locale change and
        // navigation below.
        showLoading(true)

        languageManager.saveLanguage(this, selectedLanguage.code)
        languageManager.updateApplicationLocale(this, selectedLanguage.code)
        navigateToMainActivity()
    }

    private fun showLoading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        btnContinue.visibility = if (show) View.GONE else View.VISIBLE
        rvLanguages.isEnabled = !show
    }

    private fun navigateToMainActivity() {
        val intent = Intent(this, NewMainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so pressing back from
        // NewMainActivity cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        // Called right after startActivity, this swaps the default transition for a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun onBackPressed() {
        // Prevent back navigation
    }
}
