/*
 * Binds the modal_bottomsheet_dialog layout, a ConstraintLayout root with seven required
 * descendants, to typed fields. The descendants are an ImageView, a nested ConstraintLayout, three
 * TextViews for title, description and cancel, a ProgressBar, and a fourth TextView. Both inflate
 * overloads inflate the layout detached and then call bind. bind resolves the children in a fixed
 * order and either returns an instance with every field set or throws a NullPointerException
 * naming the first absent ID.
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

public final class ModalBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCancel;

  /**
   * bind finds this view by its own ID under rootView, so it is kept apart from rootView even
   * though both are ConstraintLayout.
   */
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

  private ModalBottomsheetDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static ModalBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the layout root that bind
    // expects. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.modal_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its ID.
    int id;
    // For example, if popupTitle and tv_cancel are both absent, the search stops at popupTitle,
    // which is checked first, and only that ID is reported.
    missingId: {
      id = R.id.image_cancel;
      ImageView imageCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.loading_layout;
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

      // The cast of rootView happens only here, after all seven lookups succeed, so a wrong root
      // type is detected after any missing child.
      return new ModalBottomsheetDialogBinding((ConstraintLayout) rootView, imageCancel,
          loadingLayout, popupDesc, popupTitle, progressBar, tvCancel, tvWatchNow);
    }
    // The numeric ID left in id is converted to its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
