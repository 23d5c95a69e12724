/*
 * Runs the app's main screen, with a toolbar, a side navigation drawer and a seven-page tab pager
 * of content fragments. onCreate asks for media or storage permission according to the API level,
 * builds the toolbar, drawer and pager in that order, then checks for an in-app update. Drawer
 * items open other activities, share the app, open the store, show a privacy web dialog or switch
 * the pager's page through the viewPager field. A back press closes an open drawer or shows a
 * confirm-exit dialog that finishes the activity. Resuming and pressing back both clear the
 * AppOpenManager.isOpenAdAllowedToShow flag.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.FrameFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.WallpaperCategoriesFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Implements both the drawer's item listener and Dexter's PermissionListener, so it can pass
 * itself as the listener to each of them.
 */
class stickerdeutschMainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, PermissionListener {
    private var TAG: String? = null
    private var mToolbar: Toolbar? = null
    private var mSearchCheck = false
    private var searchView: SearchView? = null
    private var tabLayout: TabLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var viewPager: ViewPager? = null
    private var title_array = arrayOf<String>()
    /**
     * Built by loadHints with no cursor, so it holds no rows until a cursor is given to it.
     */
    private var adapter: SimpleCursorAdapter? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Passed to startUpdateFlowForResult so the update flow's result carries this code.
     */
    private val MY_REQUEST_CODE = 123123
    /**
     * Below API 33, posting notifications needs no runtime grant, so this returns true. From API
     * 33 on, the result depends on whether POST_NOTIFICATIONS is granted.
     */
    private fun checkNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            return true
        }
        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Works asynchronously: the listener runs after the method returns, and only a successful
     * lookup is observed. appUpdateManager must be set first, which onCreate does before calling
     * this.
     */
    private fun checkUpdate() {
        val appUpdateInfoTask = appUpdateManager!!.getAppUpdateInfo()
        Log.d("InAppUpdate", "Checking for updates")
        appUpdateInfoTask.addOnSuccessListener { result: AppUpdateInfo ->
            if ((result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && result.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) {
                Log.d("InAppUpdate", "Update available")
                try {
                    // An immediate update takes over the screen until it finishes. Any exception
                    // from starting the flow is printed, not rethrown, so the activity keeps
                    // running.
                    appUpdateManager!!.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d("InAppUpdate", "No Update available")
            }
        }
    }

    /**
     * Only asks on API 33 and above. onSameThread has Dexter deliver the callbacks below on the
     * calling thread.
     */
    private fun getNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this).withPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(
                            this).onSameThread().check()
        }
    }

    /**
     * Must run before setupNavigation, because the drawer toggle is built from mToolbar.
     */
    private fun initToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            // The action bar's own title is hidden, so only the custom toolbarTitle view shows the
            // app name.
            actionBar.setDisplayShowTitleEnabled(false)
        }

        //Set title text of toolbar
        val toolbarTitleTextView = findViewById<TextView>(R.id.toolbarTitle)
        if (toolbarTitleTextView != null) {
            toolbarTitleTextView.setText(getString(R.string.app_name))
        }
    }

    /**
     * Binds the "category" column to text1 in hint_row. The null cursor leaves the adapter empty.
     */
    private fun loadHints() {
        val columns = arrayOf("category")
        val columnTextId = intArrayOf(android.R.id.text1)
        adapter = SimpleCursorAdapter(this, R.layout.hint_row, null, columns, columnTextId, 0)
    }

    /**
     * Returns true when the permission is already held, or below API 23 where it is granted at
     * install. Otherwise it starts an asynchronous request with code 1 and returns false at once;
     * the user's answer arrives later in onRequestPermissionsResult. For example, on API 30
     * without the grant, a request is made and false is returned.
     */
    fun isStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted")
                true
            } else {
                Log.v(TAG, "Permission is revoked")
                ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                false
            }
        } else {
            Log.v(TAG, "Permission is granted")
            true
        }
    }

    private fun moreApps() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"))
        startActivity(intent)
    }

    /**
     * The market: scheme is opened by a store app. The flags keep that screen out of this task's
     * history and open it as its own document. If no app can handle market:, the
     * ActivityNotFoundException is caught and a web link is opened instead.
     */
    private fun rateUds() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")))
        }
    }

    private fun setupNavigation() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle links the toolbar's home button to the drawer. syncState sets the indicator
        // to match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, drawer, mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
    }

    /**
     * viewPager is kept in a field because onNavigationItemSelected later changes its page.
     */
    private fun setupViewPager() {
        viewPager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tabs)
        appBarLayout = findViewById(R.id.appBarLayout)

        // Setup ViewPager with adapter
        if (viewPager != null) {
            viewPager!!.setAdapter(StickerPagerAdapter(supportFragmentManager))
        }

        // Setup TabLayout with ViewPager
        if (tabLayout != null) {
            // Creates one tab per page and takes each label from StickerPagerAdapter.getPageTitle.
            tabLayout!!.setupWithViewPager(viewPager)
        }
    }

    /**
     * Sends plain text through a chooser. Any exception is swallowed, so a failed share leaves the
     * screen unchanged.
     */
    private fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WishesX - New Year 2026 App")
            
            // Share download link
            var shareMessage = getString(R.string.download_more_from_link)
            
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
            // Handle exception silently
        }
    }

    private fun showToast(toast: String) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * A new exitDialog is made on every press. The ad flag is cleared whichever branch runs. An
     * open drawer is only closed; the exit dialog shows only when the drawer is already shut.
     */
    override fun onBackPressed() {
        val dialogHelper = exitDialog()
        AppOpenManager.isOpenAdAllowedToShow = false
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            dialogHelper.showDialog(this, "Exit")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById in the setup calls below.
        setContentView(R.layout.activity_main)
        
        // Initialize App Update Manager
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // API 34 and up asks for partial and full image access under code 101. API 33 asks for
        // images only. Older versions go through the WRITE_EXTERNAL_STORAGE check. For example, on
        // API 34 with partial access already held, the else branch runs
        // isStoragePermissionGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES), 101)
            } else {
                isStoragePermissionGranted()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 101)
            } else {
                isStoragePermissionGranted()
            }
        } else {
            // Android 12 and below
            isStoragePermissionGranted()
        }

        // Order matters: the toolbar exists before the drawer toggle uses it, and the pager exists
        // before drawer clicks can move it.
        initToolbar()
        setupNavigation()
        setupViewPager()
        loadHints()
        checkUpdate()
        
        // Initialize Pixabay API key manager
        PixabayApiKeyManager.getInstance(this)
    }

    /**
     * Every branch ends by closing the drawer and returning true, so the tapped item is shown as
     * selected. Any id not listed falls to the last branch, which shows the key manager's status
     * text.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here
        val id = item.itemId
        android.util.Log.d("MainActivity", "Navigation item selected: ${item.title} (ID: $id)")

        if (id == R.id.nav_favorites) {
            android.util.Log.d("MainActivity", "FAVORITES BUTTON CLICKED!")
            try {
                android.util.Log.d("MainActivity", "Creating Intent for FavoritesActivity")
                // Failures to start the activity are caught and shown in a long toast instead of
                // crashing.
                val intent = Intent(this@stickerdeutschMainActivity, FavoritesActivity::class.java)
                android.util.Log.d("MainActivity", "Starting FavoritesActivity...")
                startActivity(intent)
                android.util.Log.d("MainActivity", "FavoritesActivity started successfully")
            } catch (e: Exception) {
                android.util.Log.e("MainActivity", "ERROR starting FavoritesActivity: ${e.message}")
                e.printStackTrace()
                Toast.makeText(this@stickerdeutschMainActivity, "Error opening Favorites: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } else if (id == R.id.nav_share) {
            android.util.Log.d("MainActivity", "Share clicked")
            shareApp()
        } else if (id == R.id.nav_more) {
            android.util.Log.d("MainActivity", "More apps clicked")
            moreApps()
        } else if (id == R.id.nav_privacy_policy) {
            android.util.Log.d("MainActivity", "Privacy policy clicked")
            openPrivacyDialog()
        } else if (id == R.id.nav_gif) {
            android.util.Log.d("MainActivity", "GIF tab clicked")
            // Navigate to GIF tab (position 2)
            viewPager?.currentItem = 2
        } else if (id == R.id.nav_newyear) {
            android.util.Log.d("MainActivity", "New Year tab clicked")
            // Navigate to first tab (position 0)
            viewPager?.currentItem = 0
        } else if (id == R.id.nav_language) {
            android.util.Log.d("MainActivity", "Language settings clicked")
            val intent = Intent(this@stickerdeutschMainActivity, LanguageSettingsActivity::class.java)
            startActivity(intent)
        } else {
            android.util.Log.d("MainActivity", "Unhandled navigation item: ${item.title} (ID: $id)")
            // Show API key status
            val keyManager = PixabayApiKeyManager.getInstance(this@stickerdeutschMainActivity)
            val statusInfo = keyManager.getStatusInfo()
            android.widget.Toast.makeText(this@stickerdeutschMainActivity, statusInfo, android.widget.Toast.LENGTH_LONG).show()
        }
        
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Handles requests with code 1 and code 101 alike and only looks at the first result. An empty
     * result array, such as one from a cancelled request, takes the denied branch. It only writes
     * a log line.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val permission = if (permissions.isNotEmpty()) permissions[0] else "Unknown"
            Log.v(TAG, "Permission granted: $permission")
        } else {
            Log.v(TAG, "Permission denied or grantResults empty")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity returns to the foreground, not only on first start.
        AppOpenManager.isOpenAdAllowedToShow = false
    }

    /**
     * JavaScript is enabled for the loaded page. Setting a plain WebViewClient makes links load
     * inside this WebView instead of an outside browser.
     */
    fun openPrivacyDialog() {
        val mDialog = Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.layout_privacy)
        val webView: WebView = mDialog.findViewById(R.id.webview)
        webView.getSettings().setJavaScriptEnabled(true)
        webView.setWebViewClient(WebViewClient())
        webView.loadUrl("https://privacy.example/")
        mDialog.show()
        // The window is sized after show(), making the dialog full width and only as tall as its
        // content.
        mDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The drawer toggle was built with the toolbar, so it handles the home button itself, and this
     * method only passes the item on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dexter's grant and denial results are ignored; nothing changes either way.
     */
    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse?) {}
    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse?) {}
    /**
     * Continuing the request makes the system prompt appear without any custom explanation first.
     * A null token leaves the request paused.
     */
    override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest?, permissionToken: PermissionToken?) {
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest()
        }
    }

    companion object {
        /**
         * Turns each entry of the typed array into a resource id. Entries that are not resources
         * become -1, so a three-entry array whose middle entry is not a resource gives [id0, -1,
         * id2].
         */
        private fun mixImg(array: TypedArray): List<Int> {
            val resIds: MutableList<Int> = ArrayList()
            for (i in 0 until array.length()) {
                val id = array.getResourceId(i, -1)
                resIds.add(id)
            }
            return resIds
        }

        /**
         * Same column name that loadHints binds.
         */
        const val CITY_NAME = "category"
    }

    private val onQuerySuggestion: SearchView.OnSuggestionListener = object : SearchView.OnSuggestionListener {
        // Returning false leaves the default selection behavior in place.
        override fun onSuggestionSelect(i: Int): Boolean {
            return false
        }

        // Requires searchView and its suggestion cursor to be non-null, or the !! throws. The
        // cursor is moved to the tapped row, then Explorenewyear2020Activity is started with no
        // extras. Returning true marks the click as handled.
        override fun onSuggestionClick(i: Int): Boolean {
            val cursor: Cursor? = searchView!!.suggestionsAdapter.cursor
            cursor!!.moveToPosition(i)
            cursor.getString(0)
            val intent = Intent()
            intent.setClass(this@stickerdeutschMainActivity.applicationContext, Explorenewyear2020Activity::class.java)
            startActivity(intent)
            return true
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED, while the
     * other loaded pages stay at STARTED. getItem is called only for a position whose fragment is
     * not already held by the FragmentManager.
     */
    inner class StickerPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> StatusFragment() // Default screen (position 0)
                1 -> VideoFragment() // Videos (position 1)
                2 -> Dp2020Fragment() // GIF Images (position 2)
                3 -> FrameFragment() // Frames (position 3)
                4 -> WallpaperCategoriesFragment() // Wallpapers (position 4)
                5 -> StickerFragment() // Stickers (position 5)
                6 -> Featured2020Fragment() // Featured (position 6)
                else -> StatusFragment()
            }
        }

        /**
         * Must match the number of cases in getItem and getPageTitle, which cover positions 0 to
         * 6.
         */
        override fun getCount(): Int {
            return 7
        }
        
        /**
         * Labels come from literals or string resources. Any position outside 0 to 6 gets an empty
         * title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "2025"
                1 -> "Videos" // Videos
                2 -> getString(R.string.gif) // GIF Images
                3 -> getString(R.string.str_frames) // Frames
                4 -> "Wallpapers" // Wallpapers
                5 -> getString(R.string.stcikers_text) // Stickers
                6 -> getString(R.string.wishes) // Featured
                else -> ""
            }
        }
    }

    /**
     * Non-cancelable, so back presses and taps outside do not close it; only its two buttons do.
     * "No" cancels and leaves the activity open. "Yes" dismisses the dialog and then finishes the
     * outer activity. A null activity makes the !! throw.
     */
    inner class exitDialog {
        fun showDialog(activity: Activity?, msg: String?) {
            val dialog = Dialog(activity!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false) // set cancelable to false
            dialog.setContentView(R.layout.custom_dialogbox_otp) //...set layout
            val window = dialog.window
            // The transparent background lets the custom layout's own shape show instead of the
            // default dialog frame.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //set transparent background

            val textView: TextView = dialog.findViewById<View>(R.id.txt_file_path) as TextView
            // The message is written into the layout's txt_file_path view; onBackPressed passes
            // "Exit".
            textView.text = msg
            val btn_no = dialog.findViewById<View>(R.id.btn_no) as Button
            btn_no.setOnClickListener { dialog.cancel() }
            val btn_yes = dialog.findViewById<View>(R.id.btn_okay) as Button
            btn_yes.setOnClickListener {
                dialog.dismiss()
                this@stickerdeutschMainActivity.finish()
            }
            dialog.show()
        }
    }

}
