/*
 * Wraps the activity_explore_dp_images layout in a typed holder. inflate builds the view tree and
 * passes its root to bind, which looks up the ad banner, app bar, load-more row, progress bar and
 * list by id and stores them in final fields. Callers either inflate a new tree or bind one that
 * already exists, then read the public fields and show getRoot. If any view is absent, bind throws
 * rather than returning a partly filled binding.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityExploreDpImagesBinding implements ViewBinding {
  /**
   * Private, but getRoot returns it with its concrete RelativeLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout loadMoreView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityExploreDpImagesBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout loadMoreView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBarLayout = appBarLayout;
    this.loadMoreView = loadMoreView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExploreDpImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreDpImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; parent only supplies layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_explore_dp_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreDpImagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Only full success returns from inside this block. If adView is found but appBarLayout is
    // not, id still holds R.id.appBarLayout at the break, so the message names that view and the
    // three later lookups never run.
    missingId: {
      id = R.id.adView;
      AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.load_more_view;
      RelativeLayout loadMoreView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityExploreDpImagesBinding((RelativeLayout) rootView, adView, appBarLayout,
          loadMoreView, progressBar, recyclerView);
    }
    // Converts the numeric id into its package:type/name resource name so the exception text says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
