/*
 * Binds the fragment_discover layout: a RelativeLayout root with a Google Mobile Ads AdView, a
 * RecyclerView, and a LinearLayout and TextView for the not-found state. inflate builds the tree
 * and bind resolves four child IDs. container is the root itself, assigned without a lookup
 * between the first and second lookups. Every field is set once and is non-null when construction
 * succeeds.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Holds the same RelativeLayout as rootView, so getRoot and container return one object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout lytNotfound;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtNotfound;

  private FragmentDiscoverBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout container, @NonNull LinearLayout lytNotfound,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtNotfound) {
    this.rootView = rootView;
    this.adView = adView;
    this.container = container;
    this.lytNotfound = lytNotfound;
    this.recyclerView = recyclerView;
    this.txtNotfound = txtNotfound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The lookup order is adView, lyt_notfound, recyclerView, then txt_notfound, with id set
    // before each. If adView and lyt_notfound are present but recyclerView and txt_notfound are
    // both missing, the message names recyclerView.
    missingId: {
      id = R.id.adView;
      AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root is taken as the container without touching id, so id still holds R.id.adView
      // until the next assignment. A failure at this step is a ClassCastException, not the
      // missing-ID exception.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.lyt_notfound;
      LinearLayout lytNotfound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytNotfound == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_notfound;
      TextView txtNotfound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNotfound == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((RelativeLayout) rootView, adView, container, lytNotfound,
          recyclerView, txtNotfound);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
