/*
 * Binds the activity_favorites layout, whose LinearLayout root contains an empty-state panel and
 * the favorites list. inflate builds that tree and bind resolves both children by id, so the
 * caller can show either the list or the empty panel through the fields. If either child is
 * absent, bind throws instead of returning.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final RecyclerView recyclerViewFav;

  private ActivityFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyStateView, @NonNull RecyclerView recyclerViewFav) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.recyclerViewFav = recyclerViewFav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // emptyStateView is searched first, so if both views are missing the message names
    // emptyStateView.
    missingId: {
      id = R.id.emptyStateView;
      LinearLayout emptyStateView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.recyclerViewFav;
      RecyclerView recyclerViewFav = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFav == null) {
        break missingId;
      }

      // Both fields point to children of the same root, so they stay valid only as long as that
      // view tree is in use.
      return new ActivityFavoritesBinding((LinearLayout) rootView, emptyStateView, recyclerViewFav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
