/*
 * Holds typed references to the button and recycler view of the fragment_video layout, whose root
 * is a ConstraintLayout. Callers get an instance from inflate or bind. bind resolves each child by
 * id and either returns a fully populated binding or throws a NullPointerException naming the
 * missing id.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button testAdButton;

  @NonNull
  public final RecyclerView videoRecyclerView;

  private FragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Button testAdButton,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.testAdButton = testAdButton;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets layout params come from the parent
    // without adding the view. The addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // A missing testAdButton ends the search at once, so videoRecyclerView is then not looked up
    // at all.
    missingId: {
      id = R.id.testAdButton;
      Button testAdButton = ViewBindings.findChildViewById(rootView, id);
      if (testAdButton == null) {
        break missingId;
      }

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      return new FragmentVideoBinding((ConstraintLayout) rootView, testAdButton, videoRecyclerView);
    }
    // id still holds the lookup that failed, and it is turned into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
