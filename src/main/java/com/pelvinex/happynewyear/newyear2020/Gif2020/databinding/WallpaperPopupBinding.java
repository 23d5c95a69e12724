/*
 * Gives typed access to the wallpaper_popup layout: a ConstraintLayout root with a cancel image,
 * title and description texts, and two texts for setting the wallpaper and the lock screen.
 * inflate loads the layout and calls bind, which finds all five children and only then builds the
 * holder; an already inflated view can also be passed to bind directly.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class WallpaperPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final TextView popupDesc;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView tvSetLockScreen;

  @NonNull
  public final TextView tvSetWallpaper;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * first.
   */
  private WallpaperPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCancel,
      @NonNull TextView popupDesc, @NonNull TextView popupTitle, @NonNull TextView tvSetLockScreen,
      @NonNull TextView tvSetWallpaper) {
    this.rootView = rootView;
    this.imageCancel = imageCancel;
    this.popupDesc = popupDesc;
    this.popupTitle = popupTitle;
    this.tvSetLockScreen = tvSetLockScreen;
    this.tvSetWallpaper = tvSetWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only informs layout parameters, and the
    // explicit addView below does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.wallpaper_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order and id is updated before each one, so a break carries the
    // id of the missing view; for example, without tv_set_lock_screen the search stops there and
    // tv_set_wallpaper is never looked up.
    missingId: {
      id = R.id.image_cancel;
      ImageView imageCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.popupDesc;
      TextView popupDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupDesc == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.tv_set_lock_screen;
      TextView tvSetLockScreen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetLockScreen == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      TextView tvSetWallpaper = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes the layout's top element has that type;
      // otherwise ClassCastException is thrown here.
      return new WallpaperPopupBinding((ConstraintLayout) rootView, imageCancel, popupDesc,
          popupTitle, tvSetLockScreen, tvSetWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
