/*
 * Binds the custom_dialogbox_otp layout: a LinearLayout root holding an ImageView, two Buttons and
 * a TextView, each in a public final field. inflate builds the view tree and hands it to bind.
 * bind resolves the four children in order and builds the holder only when all are present.
 * Otherwise it throws NullPointerException naming the missing ID.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class CustomDialogboxOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView a;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final TextView txtFilePath;

  private CustomDialogboxOtpBinding(@NonNull LinearLayout rootView, @NonNull ImageView a,
      @NonNull Button btnNo, @NonNull Button btnOkay, @NonNull TextView txtFilePath) {
    this.rootView = rootView;
    this.a = a;
    this.btnNo = btnNo;
    this.btnOkay = btnOkay;
    this.txtFilePath = txtFilePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogboxOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogboxOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true the root is added with
    // addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_dialogbox_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogboxOtpBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The lookups run a, btn_no, btn_okay, then txt_file_path. id is set before each one, so the
    // break leaves it on the first that returned null: R.id.btn_okay when only that button is
    // absent.
    missingId: {
      id = R.id.a;
      ImageView a = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_okay;
      Button btnOkay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.txt_file_path;
      TextView txtFilePath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new CustomDialogboxOtpBinding((LinearLayout) rootView, a, btnNo, btnOkay,
          txtFilePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, carrying the resource name resolved above, rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
