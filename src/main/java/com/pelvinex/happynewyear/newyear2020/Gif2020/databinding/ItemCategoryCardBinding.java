/*
 * Gives typed access to the title, description and icon inside the item_category_card layout,
 * whose root is a MaterialCardView. Both inflate overloads end in bind, which finds the three
 * children by id and builds the binding. If a child cannot be found, bind throws a
 * NullPointerException naming the first one missing.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ItemCategoryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryTitle;

  private ItemCategoryCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView categoryDescription, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.categoryIcon = categoryIcon;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree. Use the three-argument form to give a parent for layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryCardBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Description is searched first, then icon, then title. Because id is reassigned before each
    // search, a break leaves it pointing at the failed one, for example R.id.categoryIcon when
    // only the icon is missing.
    missingId: {
      id = R.id.categoryDescription;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      return new ItemCategoryCardBinding((MaterialCardView) rootView, categoryDescription,
          categoryIcon, categoryTitle);
    }
    // getResourceName gives the package:type/entry form of id, so the message names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
