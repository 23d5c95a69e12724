/*
 * Exposes the recycler view and progress bar of the fragment_wallpaper_categories layout, under a
 * FrameLayout root, as typed fields. inflate builds the tree and hands it to bind, which resolves
 * the two children in order. It throws a NullPointerException with the resource name of the first
 * one missing, so every instance it returns holds non-null views.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class FragmentWallpaperCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentWallpaperCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind; this is the view to place in a
    // fragment or container.
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallpaper_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperCategoriesBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // For example, with categoriesRecyclerView present and progressBar absent, id becomes
    // R.id.progressBar before the failed search. The break then carries that value to the message
    // below.
    missingId: {
      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentWallpaperCategoriesBinding((FrameLayout) rootView, categoriesRecyclerView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
