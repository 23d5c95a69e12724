/*
 * Binds the activity_frameexplore layout, whose RelativeLayout root holds an ad container, an app
 * bar, a load-more row, a progress bar and a list. It follows the same sequence as the other
 * bindings: inflate builds the tree, bind resolves the five children by id, and the private
 * constructor stores them in final fields that callers read directly. The lookup ids for the app
 * bar, load-more row, progress bar and list are the same as in the explore-images binding, and
 * only the first child differs. If any view is absent, bind throws before a binding exists.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityFrameexploreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adViewContainer3;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout loadMoreView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityFrameexploreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adViewContainer3, @NonNull AppBarLayout appBarLayout,
      @NonNull RelativeLayout loadMoreView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adViewContainer3 = adViewContainer3;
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
  public static ActivityFrameexploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameexploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root; with true it would
    // return the parent, and the cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_frameexplore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameexploreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // The first null lookup breaks out with id still set to that view. For example, if
    // ad_view_container3 is missing, nothing after it is searched and the message reports
    // ad_view_container3.
    missingId: {
      id = R.id.ad_view_container3;
      LinearLayout adViewContainer3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer3 == null) {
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

      // This line runs only when all five lookups found their views; a root that is not a
      // RelativeLayout still throws ClassCastException here.
      return new ActivityFrameexploreBinding((RelativeLayout) rootView, adViewContainer3,
          appBarLayout, loadMoreView, progressBar, recyclerView);
    }
    // Building the message costs one resource lookup and happens only on failure, so successful
    // binds skip it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
