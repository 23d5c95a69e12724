/*
 * Seeds FavoritesActivity with old-format favourites in the "Favorites" preferences. It checks
 * through rows() that they became table rows with the category "Migrated" and that the preference
 * keys were deleted. It then follows a tap into WallpaperDetailActivity and removes entries one by
 * one until the empty state shows. setUp and tearDown bracket each test with
 * WallpapersTest.newProcess, passing false and then true.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.WallpapersTest.favorites;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The drawer's Favourites → grid of the Room table `favorites` (old preference favourites moved
 * in first) → open one in the detail pager; remove.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * These fixed URLs are the favourite keys that the assertions compare rows against.
     */
    private static final String SNOW = "https://pixabay.com/get/1001_1280.jpg";
    private static final String CAT = "https://pixabay.com/get/1008_1280.jpg";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences legacy = app.getSharedPreferences("Favorites", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestContent.start();
        WallpapersTest.newProcess(false);
    }

    @After
    public void tearDown() {
        WallpapersTest.newProcess(true);
    }

    private FavoritesActivity openFavourites() {
        return Robolectric.buildActivity(FavoritesActivity.class, new Intent(app, FavoritesActivity.class)).setup().get();
    }

    /**
     * Each row is column 0 and column 1 joined by a space, for example SNOW + " Migrated". The
     * cursor is closed by try-with-resources.
     */
    private static List<String> rows(Application app) {
        List<String> urls = new ArrayList<>();
        try (Cursor row = favorites(app)) {
            while (row.moveToNext()) urls.add(row.getString(0) + " " + row.getString(1));
        }
        return urls;
    }

    @Test
    public void drawerFavouritesMigratesOpensInDetailAndRemoves() throws Exception {
        // The old format is a JSON array of URLs. commit() writes it synchronously, before the
        // activity reads it.
        legacy.edit().putString("favorites", "[\"" + SNOW + "\",\"" + CAT + "\"]").commit();
        FavoritesActivity favourites = openFavourites();
        RecyclerView grid = favourites.findViewById(R.id.recyclerViewFav);
        // The test waits for both laid-out children, not just the item count, so that
        // findViewByPosition(0) returns a view.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        assertEquals(List.of(SNOW + " Migrated", CAT + " Migrated"), rows(app));
        assertFalse(legacy.contains("favorites"));
        assertEquals(View.GONE, favourites.findViewById(R.id.emptyStateView).getVisibility());

        View first = grid.getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.imgFav).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<WallModel> sent = (List<WallModel>) open.getSerializableExtra("wallpapers");
        assertEquals(2, sent.size());
        String firstUrl = sent.get(0).getImageUrl();
        assertTrue(firstUrl.equals(SNOW) || firstUrl.equals(CAT));

        // the pager shows it as a favourite
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, open).setup().get();
        ImageView heart = detail.findViewById(R.id.btnFavorite);
        // The heart switches to ic_favorite once the detail screen finds the URL in the table.
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite);
        assertEquals("Migrated", ((TextView) detail.findViewById(R.id.categoryTitle)).getText().toString());

        // Grid position 0 is taken to be the first entry of the sent list, so removing it should
        // leave the other URL.
        first.findViewById(R.id.btnRemoveFav).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        String left = firstUrl.equals(SNOW) ? CAT : SNOW;
        assertEquals(List.of(left + " Migrated"), rows(app));

        // The view is looked up again because the grid rebinds after each removal.
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnRemoveFav).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(List.of(), rows(app));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.emptyStateView).getVisibility());
        // With no rows left, the empty-state view replaces the grid.
        assertEquals(View.GONE, grid.getVisibility());
    }

    /** The oldest favourites, a string set under "favorite_urls", move into Room too. */
    @Test
    public void stringSetFavouritesMoveIntoRoom() throws Exception {
        // The string-set key is migrated the same way as the JSON list, and then removed.
        legacy.edit().putStringSet("favorite_urls", Set.of(SNOW)).commit();
        FavoritesActivity favourites = openFavourites();
        RecyclerView grid = favourites.findViewById(R.id.recyclerViewFav);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals(List.of(SNOW + " Migrated"), rows(app));
        assertFalse(legacy.contains("favorite_urls"));
    }
}
