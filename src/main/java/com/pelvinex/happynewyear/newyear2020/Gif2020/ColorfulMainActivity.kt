/*
 * Main screen: a navigation drawer over a five-page ViewPager of content fragments with matching
 * tabs. onCreate must look up the views first, because every later setup step reads those lateinit
 * fields. Each drawer item either moves the pager to a fixed page index or launches a share or
 * store intent, and every selection closes the drawer. The menu button and the static
 * onMenuButtonClick both open the drawer, and back closes an open drawer before any normal back
 * handling.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment

class ColorfulMainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var appBarLayout: AppBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_colorful)

        // Must run before the other setup calls, which would otherwise throw on uninitialized
        // lateinit fields.
        initializeViews()
        setupToolbar()
        setupNavigation()
        setupViewPager()
        setupClickListeners()
    }

    private fun initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)
        viewPager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tabs)
        appBarLayout = findViewById(R.id.appBarLayout)
    }

    private fun setupToolbar() {
        // The safe call skips the listener when the layout has no menuButton view.
        findViewById<View>(R.id.menuButton)?.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun setupClickListeners() {
    }

private fun setupNavigation() {
  navigationView.setNavigationItemSelectedListener(this)
}

    private fun setupViewPager() {
        // In this resume-only-current mode, only the visible page reaches RESUMED and neighbouring
        // pages stay STARTED.
        val adapter = ColorfulPagerAdapter(supportFragmentManager)
        adapter.addFragment(StatusFragment(), "2026")
        adapter.addFragment(VideoFragment(), "Videos")
        adapter.addFragment(Featured2020Fragment(), getString(R.string.wishes))
        adapter.addFragment(Dp2020Fragment(), getString(R.string.gif))
        adapter.addFragment(StickerFragment(), getString(R.string.stcikers_text))

        viewPager.adapter = adapter
        // With five pages, a limit of 5 on each side keeps every page alive, so switching tabs
        // never destroys a page's view.
        viewPager.offscreenPageLimit = 5
        // Tab labels come from getPageTitle, so they follow the titles passed to addFragment.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_newyear -> {
                // The indices in this method depend on the addFragment order in setupViewPager;
                // reordering the pages there changes which item opens which page.
                viewPager.setCurrentItem(0)
                Toast.makeText(this, "2026 Content", Toast.LENGTH_SHORT).show()
            }
            R.id.nav_videos -> {
                viewPager.setCurrentItem(1)
                Toast.makeText(this, "Videos", Toast.LENGTH_SHORT).show()
            }
            R.id.nav_wishes -> {
                viewPager.setCurrentItem(2)
                Toast.makeText(this, "Wishes", Toast.LENGTH_SHORT).show()
            }
            R.id.nav_dp -> {
                viewPager.setCurrentItem(3)
                Toast.makeText(this, "Display Pictures", Toast.LENGTH_SHORT).show()
            }
            R.id.nav_stickers -> {
                viewPager.setCurrentItem(4)
                Toast.makeText(this, "Stickers & GIFs", Toast.LENGTH_SHORT).show()
            }
            R.id.nav_share -> shareApp()
            R.id.nav_more -> moreApps()
            R.id.nav_privacy_policy -> openPrivacyDialog()
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        // Returning true marks the tapped item as the selected one in the drawer.
        return true
    }

    private fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Happy New Year 2026 App")
                putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link))
            }
            // Any failure here, such as no app handling text/plain sends, is caught and shown as a
            // toast instead of crashing.
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (e: Exception) {
            Toast.makeText(this, "Error sharing app", Toast.LENGTH_SHORT).show()
        }
    }

    private fun moreApps() {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = android.net.Uri.parse("https://play.google.com/store/apps/developer?id=YourDeveloperName")
            }
            // If no activity can handle the VIEW intent, the exception is caught and reported with
            // a toast.
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Error opening more apps", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPrivacyDialog() {
        Toast.makeText(this, "Privacy Policy", Toast.LENGTH_SHORT).show()
    }

    private fun showQuickActionsDialog() {
        Toast.makeText(this, "Quick Actions Coming Soon!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Holds pages in registration order, so a page's position equals the number of addFragment
     * calls made before it.
     */
    inner class ColorfulPagerAdapter(fm: androidx.fragment.app.FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * fragments and titles are parallel lists that addFragment always extends together, so the
         * same index refers to one page.
         */
        private val fragments = mutableListOf<androidx.fragment.app.Fragment>()
        private val titles = mutableListOf<String>()

        fun addFragment(fragment: androidx.fragment.app.Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        /**
         * A position outside the added range throws IndexOutOfBoundsException.
         */
        override fun getItem(position: Int) = fragments[position]
        override fun getCount() = fragments.size
        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }

    companion object {
        // The menu button's click, as ClickRouter dispatches it.
        @JvmStatic
        fun onMenuButtonClick(activity: ColorfulMainActivity, v: View) {
            // Reaches the private drawerLayout from inside the class, so it needs an activity
            // whose onCreate has already run initializeViews.
            activity.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    override fun onBackPressed() {
        // An open drawer takes the back press; only a closed drawer lets the press reach the
        // default handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
