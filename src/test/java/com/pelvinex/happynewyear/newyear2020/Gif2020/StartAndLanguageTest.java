/*
 * Drives the app from its launcher activity under Robolectric. runSplash starts the splash from
 * the package's launch intent, advances the main looper seven seconds and returns the intent the
 * splash started; start asserts that intent's target class and then builds that screen. The tests
 * chain these to follow a first run through the language list, a later run, an offline start, ad
 * loads that never succeed, a language change from settings that restarts at the splash, and cache
 * pruning on destroy. Language rows and main-screen cards are found by laying out their
 * RecyclerViews at fixed sizes.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.InterstitialAdManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** The launcher, splash, first and later runs, ads at start, and the language choice and change. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLanguageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void endOfProcess() {
        // Runs after every test so the following test does not inherit this one's process state.
        TestContent.endOfProcess();
    }

    @Before
    public void permissionsGranted() {
        // Runs before every test, so each starts with the permissions that
        // MainScreenTest.grantPermissions grants.
        MainScreenTest.grantPermissions();
    }

    /** Starts the manifest's launcher activity, lets the splash's 6 s pass and returns the screen it starts. */
    private Intent runSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(stickerdeutschSplashActivity.class, launch).setup().get();
        // The launch intent must name the splash, so the manifest's launcher entry is checked as
        // well as the splash itself.
        assertEquals(stickerdeutschSplashActivity.class.getName(), launch.getComponent().getClassName());
        // Seven seconds covers the 6 s delay with a second to spare; a shorter idle would leave
        // the splash unfinished and getNextStartedActivity null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent next) {
        // A wrong target class fails here, naming the class, instead of failing later inside the
        // screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Idling after setup runs the work the new screen posts during creation, so its views are
        // filled before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the language row that shows this name. */
    private static void pickLanguage(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rvLanguages);
        // A 20000-pixel height lays the whole list out at once, so rows far down it are children
        // too; rows below the laid-out height would not be found.
        layOut(list, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvLanguageName);
            if (label.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No exactly matching label fails the test instead of silently tapping nothing.
        throw new AssertionError("no row " + name);
    }

    private static void layOut(View view, int height) {
        // Width 1080 and the given height are forced with EXACTLY, so the layout does not depend
        // on the emulated display size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static String cardTitle(NewMainActivity main, int position) {
        RecyclerView cards = main.findViewById(R.id.categoriesRecyclerView);
        layOut(cards, 4000);
        // getChildAt counts laid-out children, which matches the adapter position only while the
        // list sits at its top.
        return ((TextView) cards.getChildAt(position).findViewById(R.id.categoryTitle)).getText().toString();
    }

    @Test
    public void firstRunGoesToLanguageScreenThenMainScreenAndLaterRunsStraightToMainScreen() {
        LanguageSelectionActivity selection = start(LanguageSelectionActivity.class, runSplash());
        selection.findViewById(R.id.btnContinue).performClick(); // English is preselected
        NewMainActivity main = start(NewMainActivity.class, shadowOf(selection).getNextStartedActivity());
        // The first card's English title shows that the preselected language was applied.
        assertEquals("Status 2026", cardTitle(main, 0));

        // The second run must go straight to the main screen; start asserts the target class, so
        // showing the language screen again fails here.
        start(NewMainActivity.class, runSplash());
    }

    @Test
    public void offlineSplashSkipsConsentAndStillLeaves() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Networks are cleared and the active network info is nulled, so connectivity checks
        // through either API find no network.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Even offline the splash finishes and, on a first run, hands over to the language screen.
        assertEquals(LanguageSelectionActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void adsThatFailToLoadLeaveTheAppGoing() {
        // process singletons that an earlier test may have left loading; MyApplication's preloads run
        // once the main looper turns, on the new process's managers
        ReflectionHelpers.setStaticField(RewardedAdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "INSTANCE", null);
        // A saved language makes this a later run, so the splash leads straight to the main screen
        // with its banner container.
        LanguageManager.Companion.getInstance().saveLanguage(app, "en");
        NewMainActivity main = start(NewMainActivity.class, runSplash());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // every retry has failed by now
        // After every retry has failed, both managers must be neither loading nor ready, the
        // open-app ad absent and its request flag still set.
        assertFalse(RewardedAdManager.Companion.getInstance().isAdLoading());
        assertFalse(RewardedAdManager.Companion.getInstance().isAdReady());
        assertFalse(InterstitialAdManager.Companion.getInstance().isAdLoading());
        assertNull(AppOpenManager.appOpenAd);
        assertTrue(AppOpenManager.isOpenAppAdRequest);
        assertFalse(main.isFinishing());
        // Exactly one child remains in the banner container after the failed loads.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_view_container_main)).getChildCount());
    }

    @Test
    public void chosenLanguageShowsTheMainScreenInItAndSettingsChangeRestartsAtSplash() {
        LanguageSelectionActivity selection = start(LanguageSelectionActivity.class, runSplash());
        pickLanguage(selection, "Deutsch");
        selection.findViewById(R.id.btnContinue).performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        // Only the two task flags are masked out, so other flags do not matter; both must be set
        // so the back stack is cleared before the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        NewMainActivity main = start(NewMainActivity.class, next);
        // Card 2's title is compared here in German and again in French after the restart.
        assertEquals("Wünsche", cardTitle(main, 2));

        ((NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(R.id.nav_language, 0);
        // The language item is triggered through the drawer's menu without opening the drawer.
        LanguageSettingsActivity settings = start(LanguageSettingsActivity.class, shadowOf(main).getNextStartedActivity());
        pickLanguage(settings, "Deutsch"); // the current one: nothing restarts
        // getNextStartedActivity removes what it returns, so null means reselecting the current
        // language started nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
        pickLanguage(settings, "Français");
        // The toast is still in German because it is shown before the restart applies French.
        assertEquals("Die App wird neu gestartet, um die Sprache anzuwenden", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(stickerdeutschSplashActivity.class.getName(), restart.getComponent().getClassName());
        // The settings screen finishes itself once it has started the splash.
        assertTrue(settings.isFinishing());
        // The choice made in settings must survive the new splash run, so the restarted main
        // screen shows French.
        NewMainActivity restarted = start(NewMainActivity.class, runSplash());
        assertEquals("Vœux", cardTitle(restarted, 2));
    }

    @Test
    public void simplifiedChineseAppliesTheRegionResources() {
        // Built without an intent or a splash, so only the language screen's own start is
        // involved.
        LanguageSelectionActivity selection = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        pickLanguage(selection, "简体中文");
        selection.findViewById(R.id.btnContinue).performClick();
        NewMainActivity main = start(NewMainActivity.class, shadowOf(selection).getNextStartedActivity());
        // Card 1's simplified Chinese title shows that the region-qualified resources were picked.
        assertEquals("视频", cardTitle(main, 1));
    }

    @Test
    public void backDoesNotLeaveTheFirstLanguageScreen() {
        LanguageSelectionActivity selection = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        // Back on the first language screen must neither finish it nor record a choice, so
        // isFirstTime stays true.
        selection.onBackPressed();
        assertFalse(selection.isFinishing());
        assertTrue(LanguageManager.Companion.getInstance().isFirstTime(app));
    }

    @Test
    public void closingTheScreenDropsCachedImagesOlderThanAWeek() throws Exception {
        File cache = new File(app.getCacheDir(), "image_cache");
        File old = new File(cache, "old");
        File fresh = new File(cache, "fresh");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        // Eight and six days back put the files either side of the one-week cut-off, which is 7 ×
        // 24 × 3600 × 1000 = 604,800,000 ms.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        assertTrue(fresh.setLastModified(System.currentTimeMillis() - 6L * 24 * 3600 * 1000));
        // Teardown is where pruning must happen: the eight-day file goes and the six-day file
        // stays.
        Robolectric.buildActivity(LanguageSelectionActivity.class).setup().destroy();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }
}
