/*
 * Holds typed references to the views of the activity_newyearstickerdeutsch_slider layout, a
 * RelativeLayout root with a bottom LinearLayout, two Buttons and a ViewPager2. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each child by ID in a fixed
 * order and stops with a NullPointerException naming the first ID it cannot find. Instances come
 * only from bind, so every public field holds a view that was found.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityNewyearstickerdeutschSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button buttonLockScreen;

  @NonNull
  public final Button buttonSetWallpaper;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that only bind creates instances, and only after all four lookups have succeeded.
   */
  private ActivityNewyearstickerdeutschSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull Button buttonLockScreen,
      @NonNull Button buttonSetWallpaper, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonLockScreen = buttonLockScreen;
    this.buttonSetWallpaper = buttonSetWallpaper;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewyearstickerdeutschSliderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root are not resolved against
    // any container and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewyearstickerdeutschSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout parameters are built for it; attachToRoot is always
    // false here and attaching is done by addView below, so when attachToParent is true parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_newyearstickerdeutsch_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewyearstickerdeutschSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id on the view that was missing; e.g. with
    // no button_set_wallpaper the message ends in that ID's resource name, such as
    // <package>:id/button_set_wallpaper.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_lock_screen;
      Button buttonLockScreen = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonLockScreen == null) {
        break missingId;
      }

      id = R.id.button_set_wallpaper;
      Button buttonSetWallpaper = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSetWallpaper == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type makes it
      // throw ClassCastException.
      return new ActivityNewyearstickerdeutschSliderBinding((RelativeLayout) rootView, bottomBar,
          buttonLockScreen, buttonSetWallpaper, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
