/*
 * Launches two alternative main activities under Robolectric. For each, it checks the number of
 * tabs, which fragment the pager is showing, and what the drawer items do: switch the page, start
 * another activity, open a chooser or a dialog, or finish on back. The tests reuse
 * MainScreenTest's permission grant and drawer settling.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The other main screens, stickerdeutschMainActivity (7 tabs) and ColorfulMainActivity (5 tabs). */
@RunWith(RobolectricTestRunner.class)
public class AlternativeMainScreensTest extends TestContent {

    @Before
    public void setUp() {
        // Runs before each test, ahead of building the activity.
        MainScreenTest.grantPermissions();
    }

    /**
     * Fires the menu item as if the user had picked it, then idles the main looper for a second so
     * that posted work runs. It returns the next started intent, which is null when the item
     * started nothing.
     */
    private static Intent drawer(Activity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Class<?> pageShown(FragmentActivity activity) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>". This
        // lookup assumes the item id equals the position, so page 2 is found under "...:2". If
        // that fragment is not added, getClass() throws.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem()).getClass();
    }

    @Test
    public void stickerdeutschMainScreenShowsSevenTabsAndItsDrawerWorks() {
        stickerdeutschMainActivity main = Robolectric.buildActivity(stickerdeutschMainActivity.class).setup().get();
        // Lets work posted during setup run before the views are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals(main.getString(R.string.gif), tabs.getTabAt(2).getText().toString());
        assertEquals(StatusFragment.class, pageShown(main));

        // The result is ignored: this item switches the pager in place rather than starting an
        // activity.
        drawer(main, R.id.nav_gif);
        assertEquals(Dp2020Fragment.class, pageShown(main));
        assertEquals(FavoritesActivity.class.getName(), drawer(main, R.id.nav_favorites).getComponent().getClassName());
        assertEquals(LanguageSettingsActivity.class.getName(), drawer(main, R.id.nav_language).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, drawer(main, R.id.nav_share).getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                drawer(main, R.id.nav_more).getDataString());
        // This item opens a dialog holding a WebView, which is fetched from the latest dialog.
        drawer(main, R.id.nav_privacy_policy);
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals("https://privacy.example/", shadowOf(web).getLastLoadedUrl());

        // Back first turns the app-open ad off and shows an exit dialog. The activity finishes
        // only when its okay button is pressed.
        main.onBackPressed();
        assertFalse(AppOpenManager.isOpenAdAllowedToShow);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_okay).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void colorfulMainScreenShowsFiveTabsAndItsDrawerWorks() {
        ColorfulMainActivity main = Robolectric.buildActivity(ColorfulMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("2026", tabs.getTabAt(0).getText().toString());

        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // The menu button opens the drawer, and settle lets the drawer animation finish.
        main.findViewById(R.id.menuButton).performClick();
        MainScreenTest.settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // On this screen, nav_videos switches to VideoFragment, shows a "Videos" toast and closes
        // the drawer.
        drawer(main, R.id.nav_videos);
        MainScreenTest.settle(drawerLayout);
        assertEquals(VideoFragment.class, pageShown(main));
        assertEquals("Videos", ShadowToast.getTextOfLatestToast());
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        assertEquals(Intent.ACTION_CHOOSER, drawer(main, R.id.nav_share).getAction());
        assertEquals(Intent.ACTION_VIEW, drawer(main, R.id.nav_more).getAction());
        // Unlike the other screen, back finishes at once with no exit dialog.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
