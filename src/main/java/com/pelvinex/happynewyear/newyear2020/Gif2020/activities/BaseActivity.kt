package com.pelvinex.happynewyear.newyear2020.Gif2020.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.EdgeToEdgeHelper

/**
 * Base activity class that automatically handles edge-to-edge display
 * for all activities that extend this class.
 */
abstract class BaseActivity : AppCompatActivity() {
    
    /**
     * Subclasses must call super.onCreate for edge-to-edge to apply. It runs after the platform's
     * onCreate, before subclass setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable edge-to-edge display automatically for all activities
        EdgeToEdgeHelper.enableEdgeToEdge(this)
    }
}
