/*
 * Robolectric tests that walk the Wishes path one activity at a time: each step builds an activity
 * from an Intent, waits until its list has loaded, taps an item and checks the extras of the
 * Intent that tap returns, then starts the next activity with that same Intent. The first test
 * goes from the Wishes card through applications, categories and the content grid to the slider.
 * The other two turn the network off with setOnline before an activity is built, check that the
 * error layout shows, then turn it on and press Retry. The expected counts and titles come from
 * the data the activities load, not from this class.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Featured2020Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Wishes: main screen's Wishes card → applications → categories → content grid → slider. */
@RunWith(RobolectricTestRunner.class)
public class WishesTest extends TestContent {

    /** The extras NewMainActivity.navigateToCategory puts for the Wishes card. */
    static Intent wishesCard() {
        // Builds the card's Intent directly, so each test can start at the category screen without
        // going through the main screen.
        return new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_id", 7).putExtra("category_title", "Wishes")
                .putExtra("fragment_class", Featured2020Fragment.class.getName());
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A capabilities object starts with no transport types, which is what offline means here;
        // online adds only Wi-Fi.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to the active network, so the network that connectivity
        // checks read is the one whose state changes.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void wishesCardLeadsThroughApplicationsAndCategoriesToTheSlider() throws Exception {
        Activity detail = Robolectric.buildActivity(CategoryDetailActivity.class, wishesCard()).setup().get();
        RecyclerView apps = detail.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter can report its two items before any row is laid
        // out, and tapping position 0 needs a child view to exist.
        waitFor(() -> apps.getAdapter().getItemCount() == 2 && apps.getChildCount() > 0);
        Intent getCat = tap(apps, 0);
        assertEquals(GetCat2024Activity.class.getName(), getCat.getComponent().getClassName());
        // The first hop uses underscore keys (app_id, app_name), while the next hop uses keys with
        // a space (app id, cat id), so both spellings are asserted exactly.
        assertEquals("17", getCat.getStringExtra("app_id"));
        assertEquals("New Year Wishes", getCat.getStringExtra("app_name"));

        Activity categories = Robolectric.buildActivity(GetCat2024Activity.class, getCat).setup().get();
        RecyclerView cats = categories.findViewById(R.id.recyclerView);
        waitFor(() -> cats.getAdapter().getItemCount() == 1 && cats.getChildCount() > 0);
        Intent explore = tap(cats, 0);
        assertEquals(ExplorenewyearFrohes2021Activity.class.getName(), explore.getComponent().getClassName());
        assertEquals("4", explore.getStringExtra("cat id"));
        assertEquals("17", explore.getStringExtra("app id"));
        assertEquals("Wishes for Family", explore.getStringExtra("title"));

        Activity content = Robolectric.buildActivity(ExplorenewyearFrohes2021Activity.class, explore).setup().get();
        RecyclerView items = content.findViewById(R.id.recyclerView);
        // More than one child is required because item 1, the second row, is tapped next.
        waitFor(() -> items.getAdapter().getItemCount() == 3 && items.getChildCount() > 1);
        Intent slider = tap(items, 1);
        assertEquals(newYearstickerdeutschSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals("Family Wish 2", slider.getStringExtra("title"));
        // Position 1 is the tapped index and count 3 is the grid's item count, so the slider opens
        // on the same item out of the same set.
        assertEquals(1, slider.getIntExtra("position", -1));
        assertEquals(3, slider.getIntExtra("count", -1));

        Activity pages = Robolectric.buildActivity(newYearstickerdeutschSliderActivity.class, slider).setup().get();
        ViewPager pager = pages.findViewById(R.id.myviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager starts on the tapped page rather than page 0, and the title shown is that
        // page's.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Family Wish 2", ((TextView) pages.findViewById(R.id.title)).getText().toString());
    }

    /** Offline: the Wishes tab shows the network error with Retry; back online, Retry loads the list. */
    @Test
    public void offlineWishesShowErrorAndRetryLoads() throws Exception {
        // The network is turned off before the activity is built, so its first load already finds
        // it offline.
        setOnline(false);
        Activity detail = Robolectric.buildActivity(CategoryDetailActivity.class, wishesCard()).setup().get();
        View error = detail.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(detail.getString(R.string.network_error),
                ((TextView) detail.findViewById(R.id.err_msg)).getText().toString());
        // The network comes back before Retry is pressed; pressing Retry while still offline would
        // leave the error showing.
        setOnline(true);
        detail.findViewById(R.id.err_btn).performClick();
        RecyclerView apps = detail.findViewById(R.id.recyclerView);
        waitFor(() -> apps.getAdapter().getItemCount() == 2);
        // The same error view is checked again after the reload, proving that a successful Retry
        // hides it.
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A category's content grid opened offline: Retry once online loads it and clears the error. */
    @Test
    public void offlineContentGridRetryLoadsAndClearsError() throws Exception {
        setOnline(false);
        // The Intent has no component and only the three extras the grid reads, because
        // buildActivity supplies the activity class.
        Intent explore = new Intent().putExtra("cat id", "5").putExtra("app id", "18").putExtra("title", "Christmas");
        Activity content = Robolectric.buildActivity(ExplorenewyearFrohes2021Activity.class, explore).setup().get();
        View error = content.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        setOnline(true);
        content.findViewById(R.id.err_btn).performClick();
        RecyclerView items = content.findViewById(R.id.recyclerView);
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }
}
