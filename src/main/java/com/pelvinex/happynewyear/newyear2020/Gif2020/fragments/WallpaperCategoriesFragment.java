/*
 * Shows a two-column grid of wallpaper categories built from a fixed in-code list, and opens
 * WallpaperListActivity for the tapped one. onCreateView inflates the layout and finds the grid
 * and progress bar. It then calls setupRecyclerView before loadCategories, because loading hands
 * the list to the adapter that setup creates. The fragment registers itself as the adapter's click
 * listener, so taps come back to onCategoryClick, which forwards the category's query and name as
 * intent extras. Failures while loading or launching are caught and reported with a short toast
 * instead of propagating.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.WallpaperListActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.WallpaperCategoryAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallpaperCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click callback so that the adapter created in setupRecyclerView can
 * report taps straight back to this fragment.
 */
public class WallpaperCategoriesFragment extends Fragment implements WallpaperCategoryAdapter.OnCategoryClickListener {
    private RecyclerView recyclerView;
    private WallpaperCategoryAdapter adapter;
    private ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_categories, container, false);

        recyclerView = view.findViewById(R.id.categoriesRecyclerView);
        progressBar = view.findViewById(R.id.progressBar);

        // Order matters: loadCategories calls adapter.setCategories, and adapter is null until
        // setupRecyclerView has run.
        setupRecyclerView();
        loadCategories();

        return view;
    }

    private void setupRecyclerView() {
        // A span count of 2 gives two categories per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // Starts with an empty list; loadCategories fills it later through setCategories.
        adapter = new WallpaperCategoryAdapter(requireContext(), new ArrayList<>());
        adapter.setOnCategoryClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadCategories() {
        try {
            progressBar.setVisibility(View.VISIBLE);

            // Eighteen categories share one drawable. The second argument is the lower-case search
            // term that onCategoryClick later sends, for example "nature" for Nature.
            List<WallpaperCategory> categories = new ArrayList<>();
            categories.add(new WallpaperCategory("Nature", "nature", R.drawable.background_image));
            categories.add(new WallpaperCategory("Animals", "animals", R.drawable.background_image));
            categories.add(new WallpaperCategory("Backgrounds", "backgrounds", R.drawable.background_image));
            categories.add(new WallpaperCategory("Fashion", "fashion", R.drawable.background_image));
            categories.add(new WallpaperCategory("Science", "science", R.drawable.background_image));
            categories.add(new WallpaperCategory("Education", "education", R.drawable.background_image));
            categories.add(new WallpaperCategory("Feelings", "feelings", R.drawable.background_image));
            categories.add(new WallpaperCategory("People", "people", R.drawable.background_image));
            categories.add(new WallpaperCategory("Places", "places", R.drawable.background_image));
            categories.add(new WallpaperCategory("Industry", "industry", R.drawable.background_image));
            categories.add(new WallpaperCategory("Computer", "computer", R.drawable.background_image));
            categories.add(new WallpaperCategory("Food", "food", R.drawable.background_image));
            categories.add(new WallpaperCategory("Sports", "sports", R.drawable.background_image));
            categories.add(new WallpaperCategory("Transportation", "transportation", R.drawable.background_image));
            categories.add(new WallpaperCategory("Travel", "travel", R.drawable.background_image));
            categories.add(new WallpaperCategory("Buildings", "buildings", R.drawable.background_image));
            categories.add(new WallpaperCategory("Business", "business", R.drawable.background_image));
            categories.add(new WallpaperCategory("Music", "music", R.drawable.background_image));

            adapter.setCategories(categories);
            // The bar is hidden on both the success path and the catch path, so it is never left
            // visible after loading.
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(requireContext(), "Error loading categories: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCategoryClick(WallpaperCategory category) {
        try {

            Intent intent = new Intent(requireContext(), WallpaperListActivity.class);
            // The receiving activity reads these extras by the keys "CATEGORY" and "TITLE", so
            // both sides must use the same strings.
            intent.putExtra("CATEGORY", category.getQuery());
            intent.putExtra("TITLE", category.getName());
            startActivity(intent);
        } catch (Exception e) {
            // Any failure to build or start the intent is caught here and becomes a short toast
            // instead of a crash.
            Toast.makeText(requireContext(), "Error opening category: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
