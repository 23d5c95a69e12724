/*
 * Binds the fragment_image layout, whose root is a Carousel2020LinearLayout, to typed fields for
 * its image, its text view and the root itself. Inflation passes through bind, which checks the
 * two children by id and throws a NullPointerException naming the first one absent.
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

import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final Carousel2020LinearLayout rootView;

  @NonNull
  public final ImageView pagerImg;

  /**
   * Same object as rootView and getRoot; bind sets it from the root instead of searching for it.
   */
  @NonNull
  public final Carousel2020LinearLayout rootContainer;

  @NonNull
  public final TextView text;

  private FragmentImageBinding(@NonNull Carousel2020LinearLayout rootView,
      @NonNull ImageView pagerImg, @NonNull Carousel2020LinearLayout rootContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.pagerImg = pagerImg;
    this.rootContainer = rootContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public Carousel2020LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, parent must be non-null, since the
    // view is added to it directly.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id tracks the lookup in progress. If pagerImg is found but text is not, id is R.id.text when
    // the block is left.
    missingId: {
      id = R.id.pagerImg;
      ImageView pagerImg = ViewBindings.findChildViewById(rootView, id);
      if (pagerImg == null) {
        break missingId;
      }

      // No lookup is needed here, so this step cannot break out. A root of another type fails with
      // ClassCastException instead.
      Carousel2020LinearLayout rootContainer = (Carousel2020LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentImageBinding((Carousel2020LinearLayout) rootView, pagerImg, rootContainer,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
