/*
 * Gives typed access to the activity_slider screen, a CoordinatorLayout root with a
 * RelativeLayout, an AdView, a Toolbar, a FloatingActionMenu, three FloatingActionButtons, a
 * ViewPager, a ProgressBar and a TextView. inflate creates the view tree and bind resolves those
 * children by ID in declaration order. bind throws a NullPointerException naming the first ID not
 * found. The root itself fills both getRoot and the coordinatorLayout field, so those two refer to
 * the same view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivitySliderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout activityMainLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Toolbar appbar;

  /**
   * Not looked up by ID: bind assigns the root view here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final FloatingActionButton fabSave;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabWallpaper;

  @NonNull
  public final ViewPager myviewpager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * coordinatorLayout.
   */
  private ActivitySliderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull AdView adView,
      @NonNull Toolbar appbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FloatingActionMenu fabMenu, @NonNull FloatingActionButton fabSave,
      @NonNull FloatingActionButton fabShare, @NonNull FloatingActionButton fabWallpaper,
      @NonNull ViewPager myviewpager, @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityMainLayout = activityMainLayout;
    this.adView = adView;
    this.appbar = appbar;
    this.coordinatorLayout = coordinatorLayout;
    this.fabMenu = fabMenu;
    this.fabSave = fabSave;
    this.fabShare = fabShare;
    this.fabWallpaper = fabWallpaper;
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
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root rather than the
    // parent; attaching follows only if requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySliderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below with id
    // naming that view; for example, if adView is absent the search stops there and the later
    // views, from appbar on, are never looked for.
    missingId: {
      id = R.id.activity_main_layout;
      RelativeLayout activityMainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appbar;
      Toolbar appbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // No lookup and no null check here, and id is left unchanged, because the root view is used
      // directly as this field.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_menu;
      FloatingActionMenu fabMenu = (FloatingActionMenu) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.fab_save;
      FloatingActionButton fabSave = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.fab_wallpaper;
      FloatingActionButton fabWallpaper = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabWallpaper == null) {
        break missingId;
      }

      id = R.id.myviewpager;
      ViewPager myviewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (myviewpager == null) {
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

      // Both casts of rootView need the layout root to be a CoordinatorLayout, or a
      // ClassCastException is thrown.
      return new ActivitySliderBinding((CoordinatorLayout) rootView, activityMainLayout, adView,
          appbar, coordinatorLayout, fabMenu, fabSave, fabShare, fabWallpaper, myviewpager,
          progressBar, title);
    }
    // Reached only by a break, so id is the last ID assigned, the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
