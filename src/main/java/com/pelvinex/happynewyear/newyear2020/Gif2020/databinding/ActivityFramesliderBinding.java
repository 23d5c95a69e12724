/*
 * Wraps the activity_frameslider layout in an object holding typed references to its views and its
 * root. inflate builds the view tree from the layout resource and hands it to bind. bind looks up
 * each required id under the root in a fixed order. It then either builds the holder through the
 * private constructor or throws, naming the first id it could not find. Every public field is
 * therefore set once and is non-null, and getRoot returns the CoordinatorLayout to place on
 * screen.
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

public final class ActivityFramesliderBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is the same object as coordinatorLayout.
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
  public final ImageView btnInstagram;

  @NonNull
  public final ImageView btnWallpaper;

  @NonNull
  public final ImageView btnWhatsapp;

  /**
   * Not found by id: bind fills it by casting the root, so this field and rootView always refer to
   * one object.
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

  @NonNull
  public final TextView tvAd;

  /**
   * Private, so an instance can only come from bind, which reaches this call only after finding
   * every view.
   */
  private ActivityFramesliderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull LinearLayout adViewContainer4,
      @NonNull Toolbar appbar, @NonNull ImageView btnInstagram, @NonNull ImageView btnWallpaper,
      @NonNull ImageView btnWhatsapp, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView fabSave, @NonNull ImageView fabShare, @NonNull ViewPager myviewpager,
      @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull TextView tvAd) {
    this.rootView = rootView;
    this.activityMainLayout = activityMainLayout;
    this.adViewContainer4 = adViewContainer4;
    this.appbar = appbar;
    this.btnInstagram = btnInstagram;
    this.btnWallpaper = btnWallpaper;
    this.btnWhatsapp = btnWhatsapp;
    this.coordinatorLayout = coordinatorLayout;
    this.fabSave = fabSave;
    this.fabShare = fabShare;
    this.myviewpager = myviewpager;
    this.progressBar = progressBar;
    this.title = title;
    this.tvAd = tvAd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFramesliderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so the root's layout_
    // attributes apply only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFramesliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false; with true, inflate would return the parent instead of the layout root,
    // and bind would search from the wrong view. The parent still serves to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_frameslider, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFramesliderBinding bind(@NonNull View rootView) {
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

      id = R.id.btn_instagram;
      ImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_wallpaper;
      ImageView btnWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnWallpaper == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      ImageView btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      // The root is the coordinator view itself, so it is cast rather than searched for; a layout
      // whose root is not a CoordinatorLayout fails here with ClassCastException.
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

      id = R.id.tvAd;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      // Reached only when all twelve lookups above returned a view.
      return new ActivityFramesliderBinding((CoordinatorLayout) rootView, activityMainLayout,
          adViewContainer4, appbar, btnInstagram, btnWallpaper, btnWhatsapp, coordinatorLayout,
          fabSave, fabShare, myviewpager, progressBar, title, tvAd);
    }
    // getResourceName gives the full name, of the form package:id/fab_save. If both fab_save and
    // title were missing, only fab_save is reported, because the checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
