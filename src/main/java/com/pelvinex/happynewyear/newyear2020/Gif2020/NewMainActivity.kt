/*
 * Runs the app's home screen: a two-column grid of content categories, a navigation drawer, a
 * bottom banner ad and a live countdown to a fixed New Year target. onCreate first asks for media
 * or storage access depending on the API level. It then binds every view in initializeComponents,
 * which must come before the setup steps that read those lateinit fields. Tapping a category
 * starts CategoryDetailActivity with the category's id, title and fragment class name, and drawer
 * items open favorites, sharing, a store page, a privacy dialog or language settings. The
 * countdown is a Runnable that reposts itself on a main-looper Handler, and setupCountdownTimer,
 * onPause, onResume and onDestroy all work on that shared pair.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CategoryAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.FrameFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.WallpaperCategoriesFragment
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.CategoryItem
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.EdgeToEdgeHelper
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.util.Calendar
import java.util.concurrent.TimeUnit

class NewMainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    PermissionListener {

    private var TAG: String? = null
    private lateinit var mToolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var categoriesRecyclerView: RecyclerView
    private lateinit var shareCard: View
    private lateinit var adContainerView: LinearLayout
    private var adView: AdView? = null
    private lateinit var countdownTimerContainer: LinearLayout
    private lateinit var countdownDays: TextView
    private lateinit var countdownHours: TextView
    private lateinit var countdownMinutes: TextView
    private lateinit var countdownSeconds: TextView
    /**
     * Created only when setupCountdownTimer finds the target still in the future; it stays null
     * when the countdown is hidden at startup.
     */
    private var countdownHandler: android.os.Handler? = null
    /**
     * Null unless the countdown was started, and set back to null in onDestroy; onResume returns
     * early instead of posting when it is null.
     */
    private var countdownRunnable: Runnable? = null

    /**
     * Filled by setupCategories and passed to CategoryAdapter. List order is the grid order, and
     * ids are not positions: the wishes entry uses 7 while sitting third.
     */
    private val categories = mutableListOf<CategoryItem>()

    /**
     * Gates getNotificationPermission in onCreate. Below Android 13 it reports true, so no request
     * is made there.
     */
    private fun checkNotificationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            true // Permission not needed for versions below Android 13
        }
    }

    private fun getNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // onSameThread makes Dexter deliver this activity's PermissionListener callbacks on
            // the calling thread rather than a worker thread.
            Dexter.withContext(this)
                .withPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                .withListener(this)
                .onSameThread()
                .check()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)

        // Enable edge-to-edge
        EdgeToEdgeHelper.enableEdgeToEdge(this)

        // Apply insets to bottom ad container
        EdgeToEdgeHelper.applyInsetsToBottomContainer(this, R.id.ad_view_container_main)

        // Request necessary permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // API 34+ path: if the partial-access permission is missing, both it and
            // READ_MEDIA_IMAGES are asked for together under request code 101.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    ),
                    101
                )
            } else {
                // The Boolean result is not used here; the call matters only for the
                // WRITE_EXTERNAL_STORAGE request it may launch.
                isStoragePermissionGranted()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES),
                    101
                )
            } else {
                isStoragePermissionGranted()
            }
        } else {
            isStoragePermissionGranted()
        }

        // Permission requests above are asynchronous, so the UI is built at once without waiting
        // for answers. initializeComponents must run first because every later step reads its
        // lateinit views, and setupCategories must fill the list before setupRecyclerView hands it
        // to the adapter.
        initializeComponents()
        setupToolbar()
        setupNavigation()
        setupCategories()
        setupRecyclerView()
        setupQuickActions()
        setupBannerAd()
        setupCountdownTimer()

        // Request notification permission if needed
        if (!checkNotificationPermission(this)) {
            // Only reached on Android 13+, because checkNotificationPermission returns true below
            // that.
            getNotificationPermission()
        }

        // Initialize Pixabay API key manager
        PixabayApiKeyManager.getInstance(this)
    }

    private fun initializeComponents() {
        try {
            // The elvis branch turns a missing view id into an IllegalStateException naming the
            // view, instead of a later UninitializedPropertyAccessException.
            mToolbar = findViewById(R.id.toolbar) ?: throw IllegalStateException("Toolbar not found")
            drawerLayout = findViewById(R.id.drawer_layout) ?: throw IllegalStateException("DrawerLayout not found")
            navigationView = findViewById(R.id.nav_view) ?: throw IllegalStateException("NavigationView not found")
            categoriesRecyclerView = findViewById(R.id.categoriesRecyclerView) ?: throw IllegalStateException("CategoriesRecyclerView not found")
            shareCard = findViewById(R.id.shareCard) ?: throw IllegalStateException("ShareCard not found")
            adContainerView = findViewById(R.id.ad_view_container_main) ?: throw IllegalStateException("AdContainerView not found")
            countdownTimerContainer = findViewById(R.id.countdownTimerContainer) ?: throw IllegalStateException("CountdownTimerContainer not found")
            countdownDays = findViewById(R.id.countdownDays) ?: throw IllegalStateException("CountdownDays not found")
            countdownHours = findViewById(R.id.countdownHours) ?: throw IllegalStateException("CountdownHours not found")
            countdownMinutes = findViewById(R.id.countdownMinutes) ?: throw IllegalStateException("CountdownMinutes not found")
            countdownSeconds = findViewById(R.id.countdownSeconds) ?: throw IllegalStateException("CountdownSeconds not found")
        } catch (e: Exception) {
            android.util.Log.e("NewMainActivity", "Error initializing components: ${e.message}")
            // Rethrown after logging, so a layout missing any of these ids makes onCreate fail
            // rather than run with unbound fields.
            throw e
        }
    }

    private fun setupToolbar() {
        // Title display is turned off because the app name goes into the layout's own toolbarTitle
        // TextView instead.
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Set app name in the title TextView
        val titleTextView = findViewById<TextView>(R.id.toolbarTitle)
        titleTextView?.text = getString(R.string.app_name)

        // Hide back and close buttons
        val btnBackView = findViewById<View>(R.id.btnBack)
        val btnCloseView = findViewById<View>(R.id.btnClose)
        // Safe calls mean a layout without btnBack or btnClose is simply skipped; the main screen
        // never shows either button.
        btnBackView?.visibility = View.GONE
        btnCloseView?.visibility = View.GONE
    }

    private fun setupNavigation() {
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, mToolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // syncState sets the toolbar indicator to match whether the drawer is currently open; the
        // toggle also has to be a drawer listener to keep animating with it.
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun setupCategories() {
        // Cleared first so a repeated call rebuilds the seven entries instead of appending
        // duplicates.
        categories.clear()

        // Category 1: Status 2026
        categories.add(
            CategoryItem(
                id = 0,
                title = getString(R.string.tab_2026),
                description = getString(R.string.category_2026_desc),
                iconResId = R.drawable.ic_mosque,
                fragmentClass = StatusFragment::class.java
            )
        )

        // Category 2: Videos
        categories.add(
            CategoryItem(
                id = 1,
                title = getString(R.string.category_videos),
                description = getString(R.string.category_videos_desc),
                iconResId = R.drawable.ic_video_colorful,
                fragmentClass = VideoFragment::class.java
            )
        )

        // Category 3: Wishes
        categories.add(
            CategoryItem(
                id = 7, // Using 7 for wishes (different from other categories)
                title = getString(R.string.category_wishes),
                description = getString(R.string.category_wishes_desc),
                iconResId = R.drawable.ic_wishes_colorful,
                fragmentClass = Featured2020Fragment::class.java
            )
        )

        // Category 4: GIFs
        categories.add(
            CategoryItem(
                id = 2,
                title = getString(R.string.category_gif),
                description = getString(R.string.category_gif_desc),
                iconResId = R.drawable.ic_gif,
                fragmentClass = Dp2020Fragment::class.java
            )
        )

        // Category 5: Stickers
        categories.add(
            CategoryItem(
                id = 5,
                title = getString(R.string.category_stickers),
                description = getString(R.string.category_stickers_desc),
                iconResId = R.drawable.ic_stickers_colorful,
                fragmentClass = StickerFragment::class.java
            )
        )

        // Category 6: Frames
        categories.add(
            CategoryItem(
                id = 3,
                title = getString(R.string.category_frames),
                description = getString(R.string.category_frames_desc),
                iconResId = R.drawable.ic_mosque,
                fragmentClass = FrameFragment::class.java
            )
        )

        // Category 7: Wallpapers
        categories.add(
            CategoryItem(
                id = 4,
                title = getString(R.string.category_wallpapers),
                description = getString(R.string.category_wallpapers_desc),
                iconResId = R.drawable.ic_favorite,
                fragmentClass = WallpaperCategoriesFragment::class.java
            )
        )
    }

    private fun setupRecyclerView() {
        // Span count 2 lays the seven categories out as three full rows and one single card.
        categoriesRecyclerView.layoutManager = GridLayoutManager(this, 2)
        val adapter = CategoryAdapter(categories) { category ->
            navigateToCategory(category)
        }
        categoriesRecyclerView.adapter = adapter
    }

    private fun setupQuickActions() {
        shareCard.setOnClickListener { shareApp() }
    }

    private fun setupBannerAd() {
        // loadBannerAd runs only in the initialization-complete callback, so no ad is requested
        // before the SDK is ready.
        MobileAds.initialize(this) {
            loadBannerAd()
        }
    }

    fun loadBannerAd() {
        adView = AdView(this).apply {
            adUnitId = getString(R.string.banner_ad_id2)
            setAdSize(AdSize.BANNER)
        }

        val adRequest = AdRequest.Builder().build()
        // Removing existing children first means a repeated call leaves exactly one AdView in the
        // container.
        adContainerView.removeAllViews()
        adContainerView.addView(adView)
        adView?.loadAd(adRequest)
    }

    private fun setupCountdownTimer() {
        // Calendar.getInstance() uses the default time zone, so this is local midnight; every
        // field down to milliseconds is set so nothing from the current time remains.
        val targetDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2026)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val currentDate = Calendar.getInstance()
        // If the target has passed, the container is hidden and the method returns before the
        // Handler and Runnable are created, so both fields stay null.
        if (currentDate.timeInMillis >= targetDate.timeInMillis) {
            // New Year has arrived, hide countdown
            countdownTimerContainer.visibility = View.GONE
            return
        }

        countdownTimerContainer.visibility = View.VISIBLE
        countdownHandler = android.os.Handler(android.os.Looper.getMainLooper())

        countdownRunnable = object : Runnable {
            override fun run() {
                val now = Calendar.getInstance()
                // The target is rebuilt on every tick with the current default time zone instead
                // of reusing targetDate from the outer method.
                val target = Calendar.getInstance().apply {
                    set(Calendar.YEAR, 2026)
                    set(Calendar.MONTH, Calendar.JANUARY)
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val diff = target.timeInMillis - now.timeInMillis

                if (diff > 0) {
                    // Each unit is the whole count of that unit in diff, reduced by the next
                    // larger unit. Example: diff = 90,061,000 ms gives days 1, toHours 25 % 24 =
                    // 1, toMinutes 1501 % 60 = 1, toSeconds 90061 % 60 = 1.
                    val days = TimeUnit.MILLISECONDS.toDays(diff)
                    val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60

                    // %02d pads to at least two digits, so 5 shows as 05, while a value of 120
                    // days keeps all three digits.
                    countdownDays.text = String.format("%02d", days)
                    countdownHours.text = String.format("%02d", hours)
                    countdownMinutes.text = String.format("%02d", minutes)
                    countdownSeconds.text = String.format("%02d", seconds)

                    // Reposting only in this branch is what keeps the tick going; once diff
                    // reaches zero the else branch runs and the chain ends.
                    countdownHandler?.postDelayed(this, 1000)
                } else {
                    // New Year has arrived, hide countdown
                    countdownDays.text = "00"
                    countdownHours.text = "00"
                    countdownMinutes.text = "00"
                    countdownSeconds.text = "00"
                    countdownTimerContainer.visibility = View.GONE
                }
            }
        }

        // The first tick is posted right away, so the fields are filled immediately rather than
        // one second later.
        countdownHandler?.post(countdownRunnable!!)
    }

    private fun navigateToCategory(category: CategoryItem) {
        try {
            // The fragment is passed by its fully qualified class name, a String, since a Class
            // object cannot go into an Intent extra directly.
            val intent = Intent(this, CategoryDetailActivity::class.java).apply {
                putExtra("category_id", category.id)
                putExtra("category_title", category.title)
                putExtra("fragment_class", category.fragmentClass.name)
            }
            startActivity(intent)
            // Replaces the default transition with a platform fade for the category screen only.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } catch (e: Exception) {
            // Any failure, such as the target activity being missing, is logged and shown to the
            // user as a long toast instead of crashing.
            android.util.Log.e("NewMainActivity", "Error navigating to category: ${e.message}")
            android.widget.Toast.makeText(
                this,
                "Error opening ${category.title}: ${e.message}",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun navigateToFavorites() {
        try {
            // Same error handling as navigateToCategory, but with no custom transition.
            val intent = Intent(this, FavoritesActivity::class.java)
            startActivity(intent)
        } catch (e: Exception) {
            android.util.Log.e("NewMainActivity", "Error opening Favorites: ${e.message}")
            android.widget.Toast.makeText(
                this,
                "Error opening Favorites: ${e.message}",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    fun shareApp() {
        try {
            // Plain-text ACTION_SEND whose body comes from a string resource. createChooser forces
            // the system picker every time, and a failure here is only logged, with no toast.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "WishesX - New Year 2026 App")
                putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link))
            }
            startActivity(Intent.createChooser(shareIntent, "Share WishesX"))
        } catch (e: Exception) {
            android.util.Log.e("NewMainActivity", "Error sharing app: ${e.message}")
        }
    }

    private fun moreApps() {
        // ACTION_VIEW lets the system pick a store app or browser to open the developer listing.
        val moreAppsIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"))
        startActivity(moreAppsIntent)
    }

    private fun openPrivacyDialog() {
        // The platform alert-dialog theme gives the dialog its light card look, and
        // FEATURE_NO_TITLE has to be requested before setContentView.
        val mDialog = Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.layout_privacy)
        val wv = mDialog.findViewById<WebView>(R.id.webview)
        wv.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        wv.webViewClient = WebViewClient()
        wv.loadUrl("https://privacy-policy.example/")
        mDialog.show()
        val window = mDialog.window
        if (window != null) {
            // Width is set to full screen and height to wrap content on the dialog's window after
            // show().
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Every selection is logged, including ones that fall through to the else branch below.
        Log.d("NewMainActivity", "Navigation item selected: ${item.title} (ID: $itemId)")

        when (itemId) {
            R.id.nav_favorites -> {
                navigateToFavorites()
            }
            R.id.nav_share -> {
                shareApp()
            }
            R.id.nav_more -> {
                moreApps()
            }
            R.id.nav_privacy_policy -> {
                openPrivacyDialog()
            }
            R.id.nav_language -> {
                startActivity(Intent(this, LanguageSettingsActivity::class.java))
            }
            else -> {
                Log.d("NewMainActivity", "Unhandled navigation item: ${item.title} (ID: $itemId)")
            }
        }
        // The drawer is closed for every item, handled or not. Returning true marks the item as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it offer to exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            ExitDialog().showDialog(this, "Exit")
        }
    }

    override fun onDestroy() {
        // Pending ticks are removed so the Runnable cannot touch views after destruction, and the
        // AdView is destroyed to release its resources.
        countdownHandler?.removeCallbacks(countdownRunnable!!)
        countdownHandler = null
        countdownRunnable = null
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Removing pending callbacks stops the ticking while the screen is not in the foreground.
        countdownHandler?.removeCallbacks(countdownRunnable!!)
    }

    override fun onResume() {
        super.onResume()
        // Posting again runs one tick immediately and restarts the one-second chain. The elvis
        // return skips this when no countdown was ever started.
        countdownHandler?.post(countdownRunnable ?: return)
    }

    // Permission handling
    fun isStoragePermissionGranted(): Boolean {
        // Runtime permissions exist only from Android 6.0 (M); below that, manifest permissions
        // are granted at install, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this@NewMainActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                Log.v(TAG, "Permission is granted")
                true
            } else {
                Log.v(TAG, "Permission is revoked")
                // Uses request code 1, separate from the 101 used for media permissions in
                // onCreate. The false result means the request is pending, not that it was
                // refused.
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                false
            }
        } else {
            Log.v(TAG, "Permission is granted")
            true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. For request 101 with two permissions, only the first
        // one listed decides which line is logged. Nothing else reacts to the outcome.
        if (grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission granted for request code: $requestCode")
        } else {
            Log.w(TAG, "Permission denied or cancelled for request code: $requestCode")
        }
    }

    /**
     * Dexter callback for notification permission; granting needs no follow-up here.
     */
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        // Permission granted
    }

    /**
     * A refusal is accepted silently; the app carries on without notifications.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        // Permission denied
    }

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest?,
        token: PermissionToken?
    ) {
        // Continuing the token lets Dexter show the system prompt again without any custom
        // rationale UI; with a null token nothing happens.
        token?.continuePermissionRequest()
    }

    /**
     * Exit Dialog Class
     */
    inner class ExitDialog {
        /**
         * Builds a fresh dialog on each call. Because this is an inner class, finish() below
         * closes the enclosing NewMainActivity, whatever activity was passed in.
         */
        fun showDialog(activity: Activity?, msg: String?) {
            val dialog = Dialog(activity!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so back presses and outside touches do nothing; only the two buttons
            // close the dialog.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_dialogbox_otp)

            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val text = dialog.findViewById<TextView>(R.id.txt_file_path)
            // The message goes into the layout's txt_file_path TextView; onBackPressed passes
            // "Exit".
            text.text = msg

            // Cancel closes only the dialog and leaves the activity running.
            dialog.findViewById<Button>(R.id.btn_no).setOnClickListener { dialog.cancel() }

            // The dialog is dismissed before finish() so it is not still attached when the
            // activity closes.
            dialog.findViewById<Button>(R.id.btn_okay).setOnClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }
}
