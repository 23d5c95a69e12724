/*
 * Binds the loader_sticker_packs_list_item layout to typed fields. These are a ConstraintLayout
 * root plus a CardView, an ImageView, two LinearLayouts and three TextViews found beneath it.
 * Instances come only from bind, which both inflate overloads call after inflating the layout
 * detached. bind fills the fields in one pass and throws a NullPointerException naming the first
 * absent ID. One field, stickerStoreRowContainer, is the root itself rather than a descendant.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class LoaderStickerPacksListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButtonOnList;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout stickerPackInfo;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  /**
   * Same object as rootView: bind takes it from the root instead of searching, so this field can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout stickerStoreRowContainer;

  @NonNull
  public final TextView txtmsg;

  private LoaderStickerPacksListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButtonOnList, @NonNull CardView cardView,
      @NonNull LinearLayout stickerPackInfo, @NonNull TextView stickerPackPublisher,
      @NonNull TextView stickerPackTitle, @NonNull LinearLayout stickerPacksListItemImageList,
      @NonNull ConstraintLayout stickerStoreRowContainer, @NonNull TextView txtmsg) {
    this.rootView = rootView;
    this.addButtonOnList = addButtonOnList;
    this.cardView = cardView;
    this.stickerPackInfo = stickerPackInfo;
    this.stickerPackPublisher = stickerPackPublisher;
    this.stickerPackTitle = stickerPackTitle;
    this.stickerPacksListItemImageList = stickerPacksListItemImageList;
    this.stickerStoreRowContainer = stickerStoreRowContainer;
    this.txtmsg = txtmsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderStickerPacksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderStickerPacksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the returned view is the layout root,
    // even when it is later added to parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.loader_sticker_packs_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderStickerPacksListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its ID.
    int id;
    // Each lookup first stores its ID in id, so when a break leaves the block, id names the view
    // that was not found.
    missingId: {
      id = R.id.add_button_on_list;
      ImageView addButtonOnList = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButtonOnList == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.sticker_pack_info;
      LinearLayout stickerPackInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickerPackInfo == null) {
        break missingId;
      }

      id = R.id.sticker_pack_publisher;
      TextView stickerPackPublisher = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerPackPublisher == null) {
        break missingId;
      }

      id = R.id.sticker_pack_title;
      TextView stickerPackTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerPackTitle == null) {
        break missingId;
      }

      id = R.id.sticker_packs_list_item_image_list;
      LinearLayout stickerPacksListItemImageList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickerPacksListItemImageList == null) {
        break missingId;
      }

      // This step cannot fail to find a view, so it sets no id and has no break. The cast still
      // throws ClassCastException if the root is not a ConstraintLayout, after the six earlier
      // lookups have passed.
      ConstraintLayout stickerStoreRowContainer = (ConstraintLayout) rootView;

      id = R.id.txtmsg;
      TextView txtmsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtmsg == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through stickerStoreRowContainer, as a field, so
      // both refer to one view.
      return new LoaderStickerPacksListItemBinding((ConstraintLayout) rootView, addButtonOnList,
          cardView, stickerPackInfo, stickerPackPublisher, stickerPackTitle,
          stickerPacksListItemImageList, stickerStoreRowContainer, txtmsg);
    }
    // getResourceName turns the failing numeric ID into its resource name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
