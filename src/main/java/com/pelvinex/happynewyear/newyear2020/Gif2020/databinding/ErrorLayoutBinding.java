/*
 * Binds the error_layout layout: a LinearLayout root with a Button and a message TextView. bind
 * looks up only those two children. The third field, errorLayout, is the root itself, so the same
 * LinearLayout is reachable both through getRoot and through errorLayout.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errBtn;

  @NonNull
  public final TextView errMsg;

  /**
   * The same object as rootView, set in bind by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout errorLayout;

  private ErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button errBtn,
      @NonNull TextView errMsg, @NonNull LinearLayout errorLayout) {
    this.rootView = rootView;
    this.errBtn = errBtn;
    this.errMsg = errMsg;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach flag is applied by addView afterwards, so it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // Only err_btn and err_msg can trigger the break, and id ends on whichever of them was null
    // first.
    missingId: {
      id = R.id.err_btn;
      Button errBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (errBtn == null) {
        break missingId;
      }

      id = R.id.err_msg;
      TextView errMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errMsg == null) {
        break missingId;
      }

      // No lookup happens here because the root is reused. This step cannot fail on a missing ID,
      // only with ClassCastException if the root is not a LinearLayout.
      LinearLayout errorLayout = (LinearLayout) rootView;

      return new ErrorLayoutBinding((LinearLayout) rootView, errBtn, errMsg, errorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message uses the resource name of the child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
