/*
 * Shows the user's favourite wallpapers in a two-column grid, reading them from the private
 * "Favorites" preferences. The full records are stored as a Gson JSON list under favorites_data,
 * and the set favorite_urls decides which of them count; a record is listed only if its image URL
 * is in that set. The list is loaded in onCreateView and again in each onResume, and favoritesList
 * is the adapter's own list, so it is only changed in place. Removal comes back from the adapter
 * through onFavRemoved, and a tap opens the detail screen with a copy of the whole list and the
 * tapped position.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.WallpaperDetailActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.FavoritesAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoritesFragment extends Fragment implements FavoritesAdapter.OnFavRemoveListener {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private FavoritesAdapter adapter;
    private SharedPreferences prefs;
    /**
     * Handed to FavoritesAdapter as its data, so it is cleared and filled in place and never
     * reassigned.
     */
    private List<WallModel> favoritesList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, 
                           @Nullable ViewGroup container, 
                           @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        
        recyclerView = view.findViewById(R.id.favoritesRecyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        prefs = requireContext().getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        favoritesList = new ArrayList<>();
        
        setupRecyclerView();
        loadFavorites();
        
        return view;
    }

    private void setupRecyclerView() {
        adapter = new FavoritesAdapter(requireContext(), favoritesList, this);
        
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        // Add click listener to open the detail view
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), (view, position) -> {
            WallModel wallpaper = favoritesList.get(position);
            Intent intent = new Intent(getContext(), WallpaperDetailActivity.class);
            intent.putExtra("wallpapers", new ArrayList<>(favoritesList));
            intent.putExtra("position", position);
            startActivity(intent);
        }));
    }

    @Override
    public void onFavRemoved(String imageUrl, int position) {
        // Remove from SharedPreferences
        Set<String> favoriteUrls = new HashSet<>(prefs.getStringSet("favorite_urls", new HashSet<>()));
        favoriteUrls.remove(imageUrl);
        prefs.edit().putStringSet("favorite_urls", favoriteUrls).apply();
        
        // Remove from list
        favoritesList.remove(position);
        adapter.notifyItemRemoved(position);
        updateEmptyView();
    }

    private void loadFavorites() {
        // With no saved JSON the list is left as it was, not cleared, and only the empty view is
        // refreshed. Matching keeps the order of the JSON list, so a record present in the JSON
        // but missing from the URL set is hidden.
        Set<String> favoriteUrls = prefs.getStringSet("favorite_urls", new HashSet<>());
        String favoritesJson = prefs.getString("favorites_data", "");
        
        if (!favoritesJson.isEmpty()) {
            Type type = new TypeToken<List<WallModel>>(){}.getType();
            List<WallModel> allFavorites = new Gson().fromJson(favoritesJson, type);
            
            favoritesList.clear();
            for (WallModel wallpaper : allFavorites) {
                if (favoriteUrls.contains(wallpaper.getImageUrl())) {
                    favoritesList.add(wallpaper);
                }
            }
        }
        
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    private void updateEmptyView() {
        // Exactly one of the two views is visible: the empty message when there are no favourites,
        // otherwise the grid.
        if (favoritesList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload favorites when fragment becomes visible
        loadFavorites();
    }
}
