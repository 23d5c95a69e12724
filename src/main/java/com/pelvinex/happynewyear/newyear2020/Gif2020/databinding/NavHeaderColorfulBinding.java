/*
 * Wraps the nav_header_colorful layout and exposes only its LinearLayout root; no descendant IDs
 * are bound. bind only checks for null and casts. The inflate overloads inflate without attaching,
 * add the root to parent when asked, and pass it to bind.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class NavHeaderColorfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavHeaderColorfulBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout parameters are built for it. With attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.nav_header_colorful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderColorfulBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's shape: a root other than LinearLayout throws
    // ClassCastException.
    return new NavHeaderColorfulBinding((LinearLayout) rootView);
  }
}
