/*
 * Binds the image and name views of the item_explore_category layout, under a CardView root, to
 * typed fields. Both inflate overloads hand the new tree to bind, which requires both children and
 * reports the first one missing by resource name.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ItemExploreCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  private ItemExploreCategoryBinding(@NonNull CardView rootView,
      @NonNull ImageView categoryImage, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps bind working on the
    // inflated root itself. Attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_explore_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreCategoryBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // If categoryImage is missing, categoryName is never searched and the message names
    // categoryImage.
    missingId: {
      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Only reached with both children found. The root must be a CardView or the cast throws.
      return new ItemExploreCategoryBinding((CardView) rootView, categoryImage, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
