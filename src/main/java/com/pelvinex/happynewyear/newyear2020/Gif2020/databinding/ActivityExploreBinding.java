/*
 * Gives typed access to the activity_explore layout, whose RelativeLayout root holds an app bar, a
 * RecyclerView, a progress bar, a load-more view and an ad container. inflate builds the view tree
 * and passes its root to bind, which looks up the five children by id in order. If any child is
 * not found, bind throws NullPointerException with that id's resource name, so no binding is ever
 * returned with a null field.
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

public final class ActivityExploreBinding implements ViewBinding {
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

  @NonNull
  private final RelativeLayout rootView;

  private ActivityExploreBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root instead of the parent; the
    // view is added manually when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Storing the id before each lookup lets the error path name the view that was not found.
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
      // The load-more view must be a RelativeLayout in the layout, or this cast fails.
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

      // The root is cast to RelativeLayout, so the layout's top-level element must be one.
      return new ActivityExploreBinding((RelativeLayout) rootView, adViewContainer3, appBarLayout,
          loadMoreView, progressBar, recyclerView);
    }
    // Resolves the id of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
