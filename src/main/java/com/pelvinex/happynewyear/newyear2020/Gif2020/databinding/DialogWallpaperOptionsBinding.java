/*
 * Binds the dialog_wallpaper_options layout, whose LinearLayout root contains three LinearLayout
 * children with the IDs btnSetBoth, btnSetHome and btnSetLock. inflate creates the view tree and
 * bind resolves the three IDs. The holder is constructed only when all three are found. Callers
 * take the root from getRoot and the three layouts from the public fields.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class DialogWallpaperOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, like the other two option fields. The cast in bind fails if the layout
   * declares another view class under this ID.
   */
  @NonNull
  public final LinearLayout btnSetBoth;

  @NonNull
  public final LinearLayout btnSetHome;

  @NonNull
  public final LinearLayout btnSetLock;

  private DialogWallpaperOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSetBoth, @NonNull LinearLayout btnSetHome,
      @NonNull LinearLayout btnSetLock) {
    this.rootView = rootView;
    this.btnSetBoth = btnSetBoth;
    this.btnSetHome = btnSetHome;
    this.btnSetLock = btnSetLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wallpaper_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // id tracks the lookup in progress: btnSetBoth, then btnSetHome, then btnSetLock. A null from
    // any of them breaks out with id still on that ID.
    missingId: {
      id = R.id.btnSetBoth;
      LinearLayout btnSetBoth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSetBoth == null) {
        break missingId;
      }

      id = R.id.btnSetHome;
      LinearLayout btnSetHome = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSetHome == null) {
        break missingId;
      }

      id = R.id.btnSetLock;
      LinearLayout btnSetLock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSetLock == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWallpaperOptionsBinding((LinearLayout) rootView, btnSetBoth, btnSetHome,
          btnSetLock);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
