/*
 * Shows one content fragment under a custom toolbar, choosing the fragment from extras on the
 * launching intent. onCreate sets the layout and then configures the toolbar: it becomes the
 * action bar with an up arrow, and its built-in title is hidden in favour of a separate TextView
 * that shows the "category_title" extra, or "Category" if that extra is missing. Only on a first
 * creation does loadFragment read "category_id" and "fragment_class", ask createFragment for an
 * instance and place it in the container. Up navigation is routed to the back handling.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.FrameFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.WallpaperCategoriesFragment

class CategoryDetailActivity : AppCompatActivity() {
    
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_detail)
        
        setupToolbar()
        if (savedInstanceState == null) {
            loadFragment()
        }
    }
    
    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        
        setSupportActionBar(toolbar)
        
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        
        val categoryTitle = intent.getStringExtra("category_title") ?: "Category"
        toolbarTitle.text = categoryTitle
    }
    
    private fun loadFragment() {
        // A missing id extra defaults to 0, which selects StatusFragment before the class name is
        // ever consulted.
        val categoryId = intent.getIntExtra("category_id", 0)
        val fragmentClassName = intent.getStringExtra("fragment_class")

        Log.d("CategoryDetailActivity", "Loading fragment for category ID: $categoryId, class: $fragmentClassName")
        
        val fragment = createFragment(categoryId, fragmentClassName)
        
        if (fragment != null) {
            // Runs only on a first onCreate; after recreation the fragment manager restores the
            // previous fragment with its state.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
        } else {
            Log.e("CategoryDetailActivity", "Failed to create fragment for category ID: $categoryId")
            finish()
        }
    }
    
    /**
     * The id wins over the class name: ids 0 to 6 map directly, and the name is only checked for
     * other ids. For example, id 9 with the full VideoFragment name gives VideoFragment, while id
     * 9 with a null or unknown name gives StatusFragment.
     */
    private fun createFragment(categoryId: Int, fragmentClassName: String?): Fragment? {
        return when (categoryId) {
            0 -> StatusFragment()
            1 -> VideoFragment()
            2 -> Dp2020Fragment()
            3 -> FrameFragment()
            4 -> WallpaperCategoriesFragment()
            5 -> StickerFragment()
            6 -> Featured2020Fragment()
            else -> {
                // Fallback based on class name
                when (fragmentClassName) {
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment" -> StatusFragment()
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment" -> VideoFragment()
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment" -> Dp2020Fragment()
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.FrameFragment" -> FrameFragment()
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.WallpaperCategoriesFragment" -> WallpaperCategoriesFragment()
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment" -> StickerFragment()
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment" -> Featured2020Fragment()
                    else -> StatusFragment() // Ultimate fallback
                }
            }
        }
    }
    
    /**
     * Returning true reports the up press as handled once the back behaviour has run.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
