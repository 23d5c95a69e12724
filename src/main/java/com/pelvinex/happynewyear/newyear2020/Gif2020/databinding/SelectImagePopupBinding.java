/*
 * Gives typed access to the select_image_popup layout: a ConstraintLayout root with a cancel
 * image, title and description texts, and camera and gallery texts. Callers get an instance from
 * inflate, which loads the layout and then calls bind, or from bind on a view they already hold;
 * bind resolves all five children before constructing, so no field is left null.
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

public final class SelectImagePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final TextView popupDesc;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvGallery;

  private SelectImagePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCancel, @NonNull TextView popupDesc, @NonNull TextView popupTitle,
      @NonNull TextView tvCamera, @NonNull TextView tvGallery) {
    this.rootView = rootView;
    this.imageCancel = imageCancel;
    this.popupDesc = popupDesc;
    this.popupTitle = popupTitle;
    this.tvCamera = tvCamera;
    this.tvGallery = tvGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only provides layout parameters, and
    // the root is added to it below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_image_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImagePopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null; id holds the id of the latest lookup,
    // which is the one reported when the block is left early.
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

      id = R.id.tv_camera;
      TextView tvCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      TextView tvGallery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a view whose root is another type
      // fails with ClassCastException even when all children are found.
      return new SelectImagePopupBinding((ConstraintLayout) rootView, imageCancel, popupDesc,
          popupTitle, tvCamera, tvGallery);
    }
    // Reached only through a break: when tv_camera is absent, for example, id equals
    // R.id.tv_camera and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
