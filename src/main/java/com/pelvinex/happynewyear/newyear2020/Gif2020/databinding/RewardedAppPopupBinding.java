/*
 * Holds typed references to the views of the rewarded_app_popup layout: a ConstraintLayout root
 * with a cancel image, a loading layout, a progress bar, title and description texts, and cancel
 * and watch-now texts. inflate loads the layout and hands the root to bind, which resolves each of
 * the seven children in turn and only then calls the private constructor, so a returned instance
 * has every field set.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class RewardedAppPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView popupDesc;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvWatchNow;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private RewardedAppPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCancel, @NonNull ConstraintLayout loadingLayout,
      @NonNull TextView popupDesc, @NonNull TextView popupTitle, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCancel, @NonNull TextView tvWatchNow) {
    this.rootView = rootView;
    this.imageCancel = imageCancel;
    this.loadingLayout = loadingLayout;
    this.popupDesc = popupDesc;
    this.popupTitle = popupTitle;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvWatchNow = tvWatchNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedAppPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardedAppPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching is done separately below,
    // so bind receives the inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.rewarded_app_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedAppPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the resource id in id before its lookup, so when a lookup returns null the
    // break leaves id naming exactly that view; the first missing view ends the search and views
    // later in the order are not checked.
    missingId: {
      id = R.id.image_cancel;
      ImageView imageCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // The cast assumes the view with this id is a ConstraintLayout; a view of another type under
      // this id raises ClassCastException instead of the missing-view error.
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_watch_now;
      TextView tvWatchNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchNow == null) {
        break missingId;
      }

      return new RewardedAppPopupBinding((ConstraintLayout) rootView, imageCancel, loadingLayout,
          popupDesc, popupTitle, progressBar, tvCancel, tvWatchNow);
    }
    // getResourceName turns the numeric id into its full resource name ending in id/tv_watch_now,
    // for example, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
