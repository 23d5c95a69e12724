/*
 * Shows the user's saved favorite images in a two-column grid, fed by a view model whose favorites
 * list is observed as LiveData. On create it sets up the toolbar and grid, copies any favorites
 * still kept in the "Favorites" shared preferences into the view model, and only then starts
 * observing. Each emitted list is turned into WallModel items for the adapter and switches between
 * the grid and an empty-state view. Removals from the adapter go to the view model and come back
 * as a new list, and tapping an item opens the detail screen with the whole current list.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.FavoritesAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity.FavoriteEntity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.viewmodel.FavoriteViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoritesActivity extends AppCompatActivity implements FavoritesAdapter.OnFavRemoveListener, FavoritesAdapter.OnItemClickListener{
    private RecyclerView recyclerView;
    private FavoritesAdapter adapter;
    private Set<String> favSet;
    private View emptyStateView;
    
    // Legacy SharedPreferences for migration
    private SharedPreferences prefs;
    /**
     * Preference file that held favorites before the view model store; it is read only for
     * migration.
     */
    private static final String PREFS_NAME = "Favorites";
    /**
     * Key of the older string-set form, read only when the JSON form yields nothing.
     */
    private static final String FAVORITE_URLS_KEY = "favorite_urls";
    /**
     * Key of the JSON form, which is read first.
     */
    private static final String FAVORITES_JSON_KEY = "favorites";
    
    // Room Database ViewModel
    private FavoriteViewModel favoriteViewModel;
    
    // LiveData Observers
    private void setupFavoritesObserver() {
        // Both observers are tied to this activity's lifecycle, so they get updates only while it
        // is started and are dropped when it is destroyed; a value already held is delivered as
        // soon as observing begins.
        favoriteViewModel.getAllFavorites().observe(this, this::onFavoritesChanged);
        favoriteViewModel.getMessage().observe(this, this::onMessageChanged);
    }

    /**
     * Rebuilds the grid from a full snapshot each time: every entity becomes a WallModel carrying
     * only its image URL and category.
     */
    void onFavoritesChanged(List<FavoriteEntity> favoriteEntities) {
        Log.d("FavoritesActivity", "Room database updated: " + favoriteEntities.size() + " favorites");

        ArrayList<WallModel> wallModelList = new ArrayList<>();
        for (FavoriteEntity entity : favoriteEntities) {
            WallModel wallModel = new WallModel();
            wallModel.setImageUrl(entity.getImageUrl());
            wallModel.setImageCategory(entity.getImageCategory());
            wallModelList.add(wallModel);
        }

        // The adapter is created on the first emission, with a copy of the list; later emissions
        // replace its data in place.
        if (adapter == null) {
            adapter = new FavoritesAdapter(this, new ArrayList<>(wallModelList), this, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(wallModelList);
        }

        // This also runs for an empty list, so removing the last favorite switches to the
        // empty-state view.
        updateEmptyState(wallModelList);
    }

    private void updateEmptyState(List<WallModel> wallModelList) {
        if (wallModelList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is ignored. Clearing the message after the toast keeps the same text from
     * being shown again when the observer receives the latest value anew.
     */
    void onMessageChanged(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            favoriteViewModel.clearMessage();
        }
    }
    
    // Migration method to move data from SharedPreferences to Room
    private void migrateToRoomDatabase() {
        try {
            // JSON is tried first and the string set only as a fallback. For example, if JSON
            // holds 2 URLs and the string set holds 3, only the 2 are migrated, yet both keys are
            // removed afterwards.
            Set<String> oldFavorites = new HashSet<>();
            
            // Read from JSON format
            String favoritesJson = prefs.getString(FAVORITES_JSON_KEY, null);
            // A missing or empty JSON value skips parsing and goes straight to the fallback.
            if (favoritesJson != null && !favoritesJson.isEmpty()) {
                try {
                    java.lang.reflect.Type type = new TypeToken<Set<String>>(){}.getType();
                    Set<String> jsonFavorites = (Set<String>) new Gson().fromJson(favoritesJson, TypeToken.get(type));
                    if (jsonFavorites != null) {
                        oldFavorites.addAll(jsonFavorites);
                    }
                } catch (Exception e) {
                    // A parse failure is logged and leaves oldFavorites empty, so the string-set
                    // form is read next.
                    Log.e("FavoritesActivity", "Error parsing JSON: " + e.getMessage());
                }
            }
            
            // Read from old StringSet format (fallback)
            if (oldFavorites.isEmpty()) {
                try {
                    // SharedPreferences throws ClassCastException when the key holds a value of
                    // another type, which is caught below.
                    Set<String> stringSetFavorites = prefs.getStringSet(FAVORITE_URLS_KEY, new HashSet<>());
                    if (stringSetFavorites != null) {
                        oldFavorites.addAll(stringSetFavorites);
                    }
                } catch (ClassCastException e) {
                    Log.e("FavoritesActivity", "ClassCastException reading StringSet: " + e.getMessage());
                }
            }
            
            // Migrate to Room if there are favorites to migrate
            if (!oldFavorites.isEmpty()) {
                Log.d("FavoritesActivity", "Migrating " + oldFavorites.size() + " favorites to Room database");
                for (String url : oldFavorites) {
                    WallModel wallModel = new WallModel();
                    wallModel.setImageUrl(url);
                    // The old storage kept only URLs, so every migrated entry gets the fixed
                    // category "Migrated".
                    wallModel.setImageCategory("Migrated");
                    favoriteViewModel.addToFavorites(wallModel);
                }
                
                // Clear old SharedPreferences data after migration
                prefs.edit()
                    .remove(FAVORITES_JSON_KEY)
                    .remove(FAVORITE_URLS_KEY)
                    .apply();
                
                Log.d("FavoritesActivity", "Migration completed and old data cleared");
            }
        } catch (Exception e) {
            // Any other failure is logged and swallowed so onCreate still goes on to set up the
            // observers.
            Log.e("FavoritesActivity", "Error during migration: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // Set up Toolbar with back button
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Set custom title
        android.widget.TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(R.string.favorites));
        }

        // Show back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerViewFav);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        emptyStateView = findViewById(R.id.emptyStateView);
        
        // Initialize Room Database ViewModel
        favoriteViewModel = new ViewModelProvider(this).get(FavoriteViewModel.class);
        
        // Initialize legacy SharedPreferences for migration
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        // Migrate existing data to Room
        migrateToRoomDatabase();
        
        // Set up observers for Room database changes
        setupFavoritesObserver();
    }

    @Override
    public void onFavRemoved(String imgUrl, int position) {
        // Remove using Room database - LiveData will automatically update the UI
        favoriteViewModel.removeFromFavorites(imgUrl);
        // The grid is not changed here; the item disappears when the observer receives the reduced
        // list from the view model.
        Log.d("FavoritesActivity", "Removing favorite: " + imgUrl);
    }

    @Override
    public void onItemClick(WallModel model, int position) {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Copies the adapter's current items so the detail screen can page through all
            // favorites, starting at the tapped index.
            ArrayList<WallModel> wallModelList = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                wallModelList.add(adapter.getWallModelAt(i));
            }

            Intent intent = new Intent(this, WallpaperDetailActivity.class);
            // An ArrayList resolves to the Serializable putExtra overload, so its WallModel
            // elements must be serializable.
            intent.putExtra("wallpapers", wallModelList);
            intent.putExtra("position", position);
            intent.putExtra("TITLE", "Favorites");
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here; the observer set up in onCreate keeps the grid current.
        super.onResume();
        
        // With Room database and LiveData, no manual refresh is needed
        // The LiveData observer will automatically update the UI when data changes
        Log.d("FavoritesActivity", "onResume: Room database will auto-update via LiveData");
    }
}
