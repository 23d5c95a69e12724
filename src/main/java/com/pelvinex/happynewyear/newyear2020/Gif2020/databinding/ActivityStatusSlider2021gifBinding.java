/*
 * Holds typed references to the activity_status_slider_2021gif layout, a RelativeLayout root with
 * a ViewPager and a ProgressBar. inflate builds the tree and bind finds each child by ID, throwing
 * with the missing ID's resource name if either lookup returns null.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityStatusSlider2021gifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An androidx.viewpager ViewPager, not ViewPager2, so callers must use the older ViewPager API
   * with it.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * Bound from R.id.progress_bar, not R.id.progressBar as in the splash and slider layouts.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ActivityStatusSlider2021gifBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager pager, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pager = pager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusSlider2021gifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusSlider2021gifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; addView attaches it when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_status_slider_2021gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusSlider2021gifBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // id is updated before each lookup so the error path below reports this ID if the
      // ProgressBar is missing.
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityStatusSlider2021gifBinding((RelativeLayout) rootView, pager, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
