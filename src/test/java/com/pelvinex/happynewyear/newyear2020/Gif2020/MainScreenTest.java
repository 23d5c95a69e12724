/*
 * Checks the main screen: each category card opens CategoryDetailActivity with the fragment that
 * card names, the drawer items start their screens, a share chooser and a store page or show the
 * privacy dialog, back shows an exit dialog or just closes an open drawer, and the countdown hides
 * once its date has passed. Before each test the permissions are granted, NewMainActivity is built
 * and its looper idled, so every test starts from a settled screen.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.FrameFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.WallpaperCategoriesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The main screen's cards, share card, drawer, countdown and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestContent {

    private NewMainActivity main;

    @Before
    public void openMainScreen() {
        // Granted before the activity is built, so no screen stops on a permission request.
        grantPermissions();
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Granted before, as the screens would ask for them (through Dexter's activity too). */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS, READ_MEDIA_IMAGES,
                READ_MEDIA_VISUAL_USER_SELECTED, WRITE_EXTERNAL_STORAGE);
    }

    private Intent drawer(int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the item started nothing, as the privacy item shows.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Lets the drawer's slide run its frames (the host draws none, so it computes its scroll here). */
    static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms is just under a second of frames; computeScroll is called each step so
        // the slide moves on.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void eachCardOpensItsCategoryScreenWithItsFragment() {
        RecyclerView cards = main.findViewById(R.id.categoriesRecyclerView);
        // Measured and laid out by hand at 1080 × 4000 so all seven cards exist as children to
        // count and click.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        List<Class<? extends Fragment>> expected = List.of(StatusFragment.class, VideoFragment.class,
                Featured2020Fragment.class, Dp2020Fragment.class, StickerFragment.class, FrameFragment.class,
                WallpaperCategoriesFragment.class);
        assertEquals(expected.size(), cards.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            // The card's title is read before the click; it must become the toolbar title and
            // labels a failing check.
            String title = ((TextView) cards.getChildAt(i).findViewById(R.id.categoryTitle)).getText().toString();
            cards.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
            CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(title, ((TextView) detail.findViewById(R.id.toolbarTitle)).getText().toString());
            Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // The hosted fragment must be exactly the class at the same index, not a subclass, and
            // must have created its view.
            assertSame(title, expected.get(i), shown.getClass());
            assertNotNull(shown.getView());
        }
    }

    @Test
    public void drawerItemsDoTheirPart() {
        assertEquals(FavoritesActivity.class.getName(), drawer(R.id.nav_favorites).getComponent().getClassName());
        assertEquals(LanguageSettingsActivity.class.getName(), drawer(R.id.nav_language).getComponent().getClassName());

        Intent chooser = drawer(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.download_more_from_link), share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.shareCard).performClick(); // the share card does the same
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        Intent more = drawer(R.id.nav_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", more.getDataString());

        // The privacy item starts nothing; it shows a dialog whose WebView loads the policy page.
        assertNull(drawer(R.id.nav_privacy_policy));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals("https://privacy-policy.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsStayOrLeave() {
        // The first back press only shows the dialog; its no button dismisses it and the activity
        // stays.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Exit", ((TextView) exit.findViewById(R.id.txt_file_path)).getText().toString());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second press shows the dialog again, and its okay button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No dialog was ever shown: back was spent closing the drawer.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void countdownIsHiddenOnceTheNewYearHasCome() {
        // the target is 1 Jan 2026, 00:00 local time, which has passed
        assertFalse(main.findViewById(R.id.countdownDays).isShown());
        // isShown is false when the view or any ancestor is not visible, so this holds whether the
        // digits or their container are hidden.
        assertFalse(main.findViewById(R.id.countdownSeconds).isShown());
    }
}

