/*
 * Binds the views of the fragment_featured layout to typed fields, so callers reach them without
 * their own lookups. Both inflate overloads end in bind, which finds each required child by id in
 * a fixed order. It builds the binding only when all four are present. The first missing child
 * stops the search and raises a NullPointerException naming that id, so a returned binding never
 * holds a null field.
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

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class FragmentFeaturedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adViewContainer2;

  @NonNull
  public final RelativeLayout loadMoreView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFeaturedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adViewContainer2, @NonNull RelativeLayout loadMoreView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adViewContainer2 = adViewContainer2;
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
  public static FragmentFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturedBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the failed one. For
    // example, if load_more_view is absent, id becomes R.id.load_more_view and the break fires.
    // progressBar and recyclerView are then never looked up.
    missingId: {
      id = R.id.ad_view_container2;
      LinearLayout adViewContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer2 == null) {
        break missingId;
      }

      id = R.id.load_more_view;
      RelativeLayout loadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentFeaturedBinding((RelativeLayout) rootView, adViewContainer2, loadMoreView,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
