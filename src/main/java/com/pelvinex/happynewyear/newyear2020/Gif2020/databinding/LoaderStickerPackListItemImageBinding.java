/*
 * Binds the loader_sticker_pack_list_item_image layout, whose root is itself a SimpleDraweeView
 * with no descendants looked up. The binding's root and its one image field are therefore the same
 * object. The inflate overloads inflate without attaching, add the root to parent only when asked,
 * and hand it to bind.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class LoaderStickerPackListItemImageBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView stickerPackListItemImage;

  private LoaderStickerPackListItemImageBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView stickerPackListItemImage) {
    this.rootView = rootView;
    this.stickerPackListItemImage = stickerPackListItemImage;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderStickerPackListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderStickerPackListItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loader_sticker_pack_list_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderStickerPackListItemImageBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with a NullPointerException whose message is the parameter name,
    // before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The image field is rootView itself, cast to SimpleDraweeView; a root of any other type
    // throws ClassCastException here.
    SimpleDraweeView stickerPackListItemImage = (SimpleDraweeView) rootView;

    return new LoaderStickerPackListItemImageBinding((SimpleDraweeView) rootView,
        stickerPackListItemImage);
  }
}
