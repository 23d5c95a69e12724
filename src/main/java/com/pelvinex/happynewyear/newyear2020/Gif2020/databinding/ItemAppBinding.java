/*
 * Binds the item_app layout, a CardView holding an image, an install button, an image container
 * and a name label, to typed fields. inflate delegates to bind, which checks the four children in
 * a fixed order. It stops at the first absent one with a NullPointerException naming it, so a
 * returned binding always has all five views set.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final RelativeLayout lytImg;

  @NonNull
  public final TextView txtAppname;

  private ItemAppBinding(@NonNull CardView rootView, @NonNull ImageView appImage,
      @NonNull Button btnInstall, @NonNull RelativeLayout lytImg, @NonNull TextView txtAppname) {
    this.rootView = rootView;
    this.appImage = appImage;
    this.btnInstall = btnInstall;
    this.lytImg = lytImg;
    this.txtAppname = txtAppname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here. The root joins parent solely through the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // The order of checks decides the reported id: app_image, btn_install, lyt_img, then
    // txt_appname. If the last two are both missing, the message names lyt_img.
    missingId: {
      id = R.id.app_image;
      ImageView appImage = ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.btn_install;
      Button btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.lyt_img;
      RelativeLayout lytImg = ViewBindings.findChildViewById(rootView, id);
      if (lytImg == null) {
        break missingId;
      }

      id = R.id.txt_appname;
      TextView txtAppname = ViewBindings.findChildViewById(rootView, id);
      if (txtAppname == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a CardView.
      return new ItemAppBinding((CardView) rootView, appImage, btnInstall, lytImg, txtAppname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
