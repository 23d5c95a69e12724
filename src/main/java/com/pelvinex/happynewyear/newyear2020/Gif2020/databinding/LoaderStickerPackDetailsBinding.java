/*
 * Binds the loader_sticker_pack_details layout, a LinearLayout root with fourteen required
 * descendants, to final fields. The descendants include text views, two FancyButton buttons, a
 * BottomFadingRecyclerView and an ImageView. Both inflate overloads inflate the layout without
 * attaching and then call bind. The constructor is private, so every instance comes out of bind.
 * bind looks the children up one after another in a fixed order and either returns an instance
 * with every field set or throws before any instance exists.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.BottomFadingRecyclerView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class LoaderStickerPackDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutKeyBoard;

  @NonNull
  public final LinearLayout LinearLayoutKeyBoardLeft;

  @NonNull
  public final LinearLayout LinearLayoutKeyBoardright;

  @NonNull
  public final LinearLayout adViewContainer5;

  @NonNull
  public final FrameLayout addToWhatsappButton;

  @NonNull
  public final TextView alreadyAddedText;

  @NonNull
  public final TextView author;

  @NonNull
  public final FancyButton btnHowto;

  @NonNull
  public final FancyButton btnSpotify;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Held as a plain View, so any view type carrying the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView packName;

  /**
   * bind casts the found view to BottomFadingRecyclerView, so the view with ID sticker_list must
   * be that class or a subclass, or the cast throws ClassCastException.
   */
  @NonNull
  public final BottomFadingRecyclerView stickerList;

  @NonNull
  public final ImageView trayImage;

  private LoaderStickerPackDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutKeyBoard, @NonNull LinearLayout LinearLayoutKeyBoardLeft,
      @NonNull LinearLayout LinearLayoutKeyBoardright, @NonNull LinearLayout adViewContainer5,
      @NonNull FrameLayout addToWhatsappButton, @NonNull TextView alreadyAddedText,
      @NonNull TextView author, @NonNull FancyButton btnHowto, @NonNull FancyButton btnSpotify,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider,
      @NonNull TextView packName, @NonNull BottomFadingRecyclerView stickerList,
      @NonNull ImageView trayImage) {
    this.rootView = rootView;
    this.LinearLayoutKeyBoard = LinearLayoutKeyBoard;
    this.LinearLayoutKeyBoardLeft = LinearLayoutKeyBoardLeft;
    this.LinearLayoutKeyBoardright = LinearLayoutKeyBoardright;
    this.adViewContainer5 = adViewContainer5;
    this.addToWhatsappButton = addToWhatsappButton;
    this.alreadyAddedText = alreadyAddedText;
    this.author = author;
    this.btnHowto = btnHowto;
    this.btnSpotify = btnSpotify;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.packName = packName;
    this.stickerList = stickerList;
    this.trayImage = trayImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout parameters from any container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView by hand keeps the returned view as the layout root,
    // which bind needs, instead of the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.loader_sticker_pack_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderStickerPackDetailsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its ID.
    int id;
    // Lookups stop at the first null. For example, if author and pack_name are both absent, only
    // author is reported, because it is checked earlier.
    missingId: {
      id = R.id.LinearLayoutKeyBoard;
      LinearLayout LinearLayoutKeyBoard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutKeyBoard == null) {
        break missingId;
      }

      id = R.id.LinearLayoutKeyBoardLeft;
      LinearLayout LinearLayoutKeyBoardLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutKeyBoardLeft == null) {
        break missingId;
      }

      id = R.id.LinearLayoutKeyBoardright;
      LinearLayout LinearLayoutKeyBoardright = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutKeyBoardright == null) {
        break missingId;
      }

      id = R.id.ad_view_container5;
      LinearLayout adViewContainer5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer5 == null) {
        break missingId;
      }

      id = R.id.add_to_whatsapp_button;
      FrameLayout addToWhatsappButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addToWhatsappButton == null) {
        break missingId;
      }

      id = R.id.already_added_text;
      TextView alreadyAddedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alreadyAddedText == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btn_howto;
      FancyButton btnHowto = (FancyButton) ViewBindings.findChildViewById(rootView, id);
      if (btnHowto == null) {
        break missingId;
      }

      id = R.id.btn_spotify;
      FancyButton btnSpotify = (FancyButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSpotify == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is made here, because the field type is View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pack_name;
      TextView packName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      BottomFadingRecyclerView stickerList = (BottomFadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.tray_image;
      ImageView trayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trayImage == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has succeeded, so a missing child is reported
      // before a wrong root type could raise a ClassCastException.
      return new LoaderStickerPackDetailsBinding((LinearLayout) rootView, LinearLayoutKeyBoard,
          LinearLayoutKeyBoardLeft, LinearLayoutKeyBoardright, adViewContainer5, addToWhatsappButton,
          alreadyAddedText, author, btnHowto, btnSpotify, constraintLayout, divider, packName,
          stickerList, trayImage);
    }
    // id still holds the ID whose lookup failed, and getResourceName renders it by name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
