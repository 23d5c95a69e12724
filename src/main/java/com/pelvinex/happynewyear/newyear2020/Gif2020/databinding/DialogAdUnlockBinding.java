/*
 * Holds the views of the dialog_ad_unlock layout under a ConstraintLayout root. These are a title,
 * a description and an icon, a close ImageButton, yes, no and retry Buttons, a ProgressBar with
 * its text, and two LinearLayout sections. Every instance comes from bind, called directly on an
 * existing view tree or from inflate after the layout is built. The private constructor runs only
 * once all eleven children have been found. The fields are final, so each instance keeps the same
 * view references for its lifetime.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class DialogAdUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonSection and loadingSection are bound as LinearLayout containers, separate from the
   * individual buttons, progress bar and text fields.
   */
  @NonNull
  public final LinearLayout buttonSection;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout loadingSection;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button yesButton;

  /**
   * Only bind calls this constructor, passing eleven non-null children in the order the fields are
   * declared.
   */
  private DialogAdUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonSection, @NonNull ImageButton closeButton,
      @NonNull TextView descriptionText, @NonNull ImageView featureIcon,
      @NonNull ProgressBar loadingProgressBar, @NonNull LinearLayout loadingSection,
      @NonNull TextView loadingText, @NonNull Button noButton, @NonNull Button retryButton,
      @NonNull TextView titleText, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.buttonSection = buttonSection;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.featureIcon = featureIcon;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingSection = loadingSection;
    this.loadingText = loadingText;
    this.noButton = noButton;
    this.retryButton = retryButton;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater. A true flag therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The eleven lookups run in alphabetical order of field name, and id is reassigned before each
    // one. A break therefore reports the earliest missing ID in that order. For example, if both
    // noButton and yesButton are missing, the message names noButton.
    missingId: {
      id = R.id.buttonSection;
      LinearLayout buttonSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonSection == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.featureIcon;
      ImageView featureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      // This cast, like every cast here, throws ClassCastException if a view with that ID exists
      // but has a different type.
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingSection;
      LinearLayout loadingSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingSection == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type. No
      // lookup is made for the root itself.
      return new DialogAdUnlockBinding((ConstraintLayout) rootView, buttonSection, closeButton,
          descriptionText, featureIcon, loadingProgressBar, loadingSection, loadingText, noButton,
          retryButton, titleText, yesButton);
    }
    // Resolves the numeric ID to its package:type/name form so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
