/*
 * Gives typed access to the activity_dpslider layout: a toolbar, a ViewPager, an AdMob AdView, a
 * progress bar, and ImageViews used as save, share and social buttons. inflate builds the tree and
 * passes its root to bind, which looks up ten children by id in a fixed order and throws
 * NullPointerException naming the first id that has no view. The root CoordinatorLayout is both
 * getRoot and the coordinatorLayout field. Unlike activity_detail, fabSave and fabShare here are
 * plain ImageViews, so both layouts can reuse the same ids with different view types.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityDpsliderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout activityMainLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Toolbar appbar;

  @NonNull
  public final ImageView btnFb;

  @NonNull
  public final ImageView btnInstagram;

  @NonNull
  public final ImageView btnWhatsapp;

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
  private final CoordinatorLayout rootView;

  private ActivityDpsliderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull AdView adView, @NonNull Toolbar appbar,
      @NonNull ImageView btnFb, @NonNull ImageView btnInstagram, @NonNull ImageView btnWhatsapp,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView fabSave,
      @NonNull ImageView fabShare, @NonNull ViewPager myviewpager, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityMainLayout = activityMainLayout;
    this.adView = adView;
    this.appbar = appbar;
    this.btnFb = btnFb;
    this.btnInstagram = btnInstagram;
    this.btnWhatsapp = btnWhatsapp;
    this.coordinatorLayout = coordinatorLayout;
    this.fabSave = fabSave;
    this.fabShare = fabShare;
    this.myviewpager = myviewpager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDpsliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDpsliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; when attachToParent is
    // true the view is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_dpslider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDpsliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block jumps to the error path, with id still holding the id of the
    // lookup that returned null.
    missingId: {
      id = R.id.activity_main_layout;
      RelativeLayout activityMainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      // The cast requires the layout to declare this view as the Google Mobile Ads AdView.
      AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appbar;
      Toolbar appbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_fb;
      ImageView btnFb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_instagram;
      ImageView btnInstagram = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      ImageView btnWhatsapp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      // Not looked up: the root view is itself the coordinator layout, so the cast just reuses it.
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

      id = R.id.myviewpager;
      // Must be the support-library ViewPager from androidx.viewpager, not ViewPager2, or the cast
      // fails.
      ViewPager myviewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (myviewpager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ActivityDpsliderBinding((CoordinatorLayout) rootView, activityMainLayout, adView,
          appbar, btnFb, btnInstagram, btnWhatsapp, coordinatorLayout, fabSave, fabShare,
          myviewpager, progressBar);
    }
    // getResourceName turns the failed numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
