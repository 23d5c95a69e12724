/*
 * Lets the user change the stored language from a screen with a toolbar. The adapter starts with
 * the saved code selected. Tapping a language compares its code with the saved one. Only a
 * different code is saved, and the app then restarts from stickerdeutschSplashActivity in a fresh
 * task; the same code just shows a short toast. No locale is applied here, only the saved code
 * changes before the restart.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.LanguageAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Language
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager

class LanguageSettingsActivity : AppCompatActivity() {

    private lateinit var rvLanguages: RecyclerView
    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var languageManager: LanguageManager

    private val supportedLanguages = Language.getSupportedLanguages()

    companion object {
        private const val TAG = "LanguageSettingsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be set before setupRecyclerView reads the saved language through it.
        languageManager = LanguageManager.getInstance()

        setContentView(R.layout.activity_language_settings)

        setupToolbar()
        initializeViews()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // The up arrow's taps arrive as android.R.id.home in onOptionsItemSelected.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.language_settings)
        }
    }

    private fun initializeViews() {
        rvLanguages = findViewById(R.id.rvLanguages)
    }

    private fun setupRecyclerView() {
        languageAdapter = LanguageAdapter(
            languages = supportedLanguages.toMutableList(),
            onLanguageSelected = { language -> onLanguageSelected(language) }
        )

        rvLanguages.apply {
            layoutManager = LinearLayoutManager(this@LanguageSettingsActivity)
            adapter = languageAdapter
            setHasFixedSize(true)
        }

        // The adapter marks the stored code as the current choice.
        val savedLanguage = languageManager.getSavedLanguage(this)
        languageAdapter.setSelectedLanguage(savedLanguage)
    }

    private fun onLanguageSelected(language: Language) {
        // The saved value is read again on every tap, so the comparison uses what is stored, not
        // the adapter's earlier selection.
        val savedLanguage = languageManager.getSavedLanguage(this)

        // Example: with "en" saved, tapping a language whose code is "en" only shows the toast.
        // Any other code is saved and triggers the restart.
        if (language.code != savedLanguage) {
            languageManager.saveLanguage(this, language.code)

            Toast.makeText(this, getString(R.string.restart_required), Toast.LENGTH_LONG).show()

            restartApp()
        } else {
            Toast.makeText(this, "Language is already set to ${language.displayName}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun restartApp() {
        val intent = Intent(this, stickerdeutschSplashActivity::class.java)
        // CLEAR_TASK with NEW_TASK, together with finishAffinity below, closes this activity and
        // the others in its affinity, so the splash screen starts alone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finishAffinity()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow goes through onBackPressed, so up and back share the same slide
            // transition.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed finishes the activity, this replaces the exit animation
        // with a slide.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
