/*
 * Binds the activity_frame layout, whose root is a CoordinatorLayout holding a toolbar, image
 * views for the photo and frame, save, share and wallpaper buttons, an ad container, a progress
 * bar and text views. inflate builds the tree from the layout and bind resolves every required
 * child by id into final fields. The root itself fills two slots: the private rootView and the
 * public coordinatorLayout. Each lookup must succeed before the next one runs, so one missing view
 * stops the binding and is the only one named in the exception.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityFrameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout activityMainLayout;

  @NonNull
  public final LinearLayout adViewContainer4;

  @NonNull
  public final Toolbar appbar;

  @NonNull
  public final ImageView btnWallpaper;

  /**
   * Holds the same object as rootView, set from the root itself in bind rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView fabSave;

  @NonNull
  public final ImageView fabShare;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final ConstraintLayout wallpaperLayout;

  /**
   * Parameter order must match the call at the end of bind; several parameters share a type (six
   * ImageViews, two TextViews), so a swap would still compile but put views in the wrong fields.
   */
  private ActivityFrameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull LinearLayout adViewContainer4,
      @NonNull Toolbar appbar, @NonNull ImageView btnWallpaper,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView fabSave,
      @NonNull ImageView fabShare, @NonNull ImageView frameImage, @NonNull FrameLayout frameLayout,
      @NonNull ImageView photoView, @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull TextView tvAd, @NonNull ConstraintLayout wallpaperLayout) {
    this.rootView = rootView;
    this.activityMainLayout = activityMainLayout;
    this.adViewContainer4 = adViewContainer4;
    this.appbar = appbar;
    this.btnWallpaper = btnWallpaper;
    this.coordinatorLayout = coordinatorLayout;
    this.fabSave = fabSave;
    this.fabShare = fabShare;
    this.frameImage = frameImage;
    this.frameLayout = frameLayout;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.title = title;
    this.tvAd = tvAd;
    this.wallpaperLayout = wallpaperLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so bind receives the CoordinatorLayout itself
    // and the cast at the end holds. attachToParent true with a null parent fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups run in field order. If fab_save and title are both missing, the break at fab_save
    // leaves id at R.id.fab_save, so only fab_save is reported and the views after it are never
    // searched.
    missingId: {
      id = R.id.activity_main_layout;
      RelativeLayout activityMainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainLayout == null) {
        break missingId;
      }

      id = R.id.ad_view_container4;
      LinearLayout adViewContainer4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer4 == null) {
        break missingId;
      }

      id = R.id.appbar;
      Toolbar appbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_wallpaper;
      ImageView btnWallpaper = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnWallpaper == null) {
        break missingId;
      }

      // The root is cast directly, not looked up: ViewBindings.findChildViewById searches only
      // below rootView, so the root's own id could never be found that way. A root of another type
      // throws ClassCastException here, before fab_save and the later lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_save;
      ImageView fabSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.fab_share;
      ImageView fabShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.frameImage;
      ImageView frameImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAd;
      TextView tvAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.wallpaperLayout;
      ConstraintLayout wallpaperLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as coordinatorLayout, so both fields
      // refer to one view.
      return new ActivityFrameBinding((CoordinatorLayout) rootView, activityMainLayout,
          adViewContainer4, appbar, btnWallpaper, coordinatorLayout, fabSave, fabShare, frameImage,
          frameLayout, photoView, progressBar, title, tvAd, wallpaperLayout);
    }
    // Reached only by a break, so id always names the lookup that just returned null;
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
