/*
 * Wraps the activity_gifslider layout in a holder of typed view references rooted at a
 * CoordinatorLayout. inflate turns the resource into a view tree without attaching it, optionally
 * adds it to a parent, and then calls bind. bind checks each required id in a fixed order and
 * gives up at the first that is absent, reporting it by resource name. A returned instance
 * therefore has every public field filled and non-null, and getRoot exposes the root for display.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityGifsliderBinding implements ViewBinding {
  /**
   * Top of the view tree; coordinatorLayout below points to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout activityMainLayout;

  @NonNull
  public final LinearLayout adViewContainer4;

  @NonNull
  public final Toolbar appbar;

  @NonNull
  public final ImageView btnFb;

  @NonNull
  public final ImageView btnInstagram;

  @NonNull
  public final ImageView btnWhatsapp;

  /**
   * Filled by casting the root rather than by id lookup, so it is identical to rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView fabSave;

  @NonNull
  public final ImageView fabShare;

  @NonNull
  public final ViewPager myviewpager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only once every child view has been found.
   */
  private ActivityGifsliderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull LinearLayout adViewContainer4,
      @NonNull Toolbar appbar, @NonNull ImageView btnFb, @NonNull ImageView btnInstagram,
      @NonNull ImageView btnWhatsapp, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView fabSave, @NonNull ImageView fabShare, @NonNull ViewPager myviewpager,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityMainLayout = activityMainLayout;
    this.adViewContainer4 = adViewContainer4;
    this.appbar = appbar;
    this.btnFb = btnFb;
    this.btnInstagram = btnInstagram;
    this.btnWhatsapp = btnWhatsapp;
    this.coordinatorLayout = coordinatorLayout;
    this.fabSave = fabSave;
    this.fabShare = fabShare;
    this.myviewpager = myviewpager;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGifsliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no LayoutParams from a container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGifsliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself; with true it would return the parent,
    // which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.activity_gifslider, parent, false);
    // Requires a non-null parent here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGifsliderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.activity_main_layout;
      RelativeLayout activityMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainLayout == null) {
        break missingId;
      }

      id = R.id.ad_view_container4;
      LinearLayout adViewContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer4 == null) {
        break missingId;
      }

      id = R.id.appbar;
      Toolbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_fb;
      ImageView btnFb = ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_instagram;
      ImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      ImageView btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      // The root is itself the coordinator, so it is taken by cast; a non-CoordinatorLayout root
      // throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_save;
      ImageView fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.fab_share;
      ImageView fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.myviewpager;
      ViewPager myviewpager = ViewBindings.findChildViewById(rootView, id);
      if (myviewpager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when none of the eleven lookups above came back null.
      return new ActivityGifsliderBinding((CoordinatorLayout) rootView, activityMainLayout,
          adViewContainer4, appbar, btnFb, btnInstagram, btnWhatsapp, coordinatorLayout, fabSave,
          fabShare, myviewpager, progressBar, title);
    }
    // The id left in id after the break is the first one not found. For example, with btn_fb and
    // title both absent, the message ends in package:id/btn_fb and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
