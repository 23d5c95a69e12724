/*
 * Binds the activity_splash layout, a RelativeLayout root with a NeuesJahrTitanicTextView and a
 * ProgressBar, to typed fields. Both inflate overloads end in bind, which looks the two views up
 * by ID and throws a NullPointerException naming the first one that is missing.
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

import com.pelvinex.happynewyear.newyear2020.Gif2020.NeuesJahrTitanicTextView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's NeuesJahrTitanicTextView, so the view with ID my_text_view must be of
   * that class or the cast in bind fails.
   */
  @NonNull
  public final NeuesJahrTitanicTextView myTextView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull NeuesJahrTitanicTextView myTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.myTextView = myTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches with addView only when
    // attachToParent is true; a null parent works only when it is false.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // my_text_view is checked before progressBar, which decides which ID the error names when
      // both are absent.
      id = R.id.my_text_view;
      NeuesJahrTitanicTextView myTextView = (NeuesJahrTitanicTextView) ViewBindings.findChildViewById(rootView, id);
      if (myTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, myTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
