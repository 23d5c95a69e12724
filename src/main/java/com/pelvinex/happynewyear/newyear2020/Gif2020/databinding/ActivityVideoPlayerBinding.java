/*
 * Gives typed access to the activity_video_player screen, a ConstraintLayout root holding a media3
 * PlayerView, a ProgressBar, an ImageView, a LinearLayout and three ImageButtons. Either inflate
 * call produces the view tree and passes it to bind. bind resolves the seven children by ID in a
 * fixed order and stops at the first missing one with a NullPointerException carrying that ID's
 * resource name. Only bind constructs instances, so each field is a found, non-null view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton editButton;

  /**
   * A media3 PlayerView; it shows whatever player a caller attaches to it, and none is set here.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView shareAdLockPlayer;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Reached only from bind, after all seven lookups succeed.
   */
  private ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton editButton,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull ImageView shareAdLockPlayer, @NonNull ImageButton shareButton,
      @NonNull LinearLayout topControls) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editButton = editButton;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.shareAdLockPlayer = shareAdLockPlayer;
    this.shareButton = shareButton;
    this.topControls = topControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; with attachToParent
    // true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go backButton, editButton, playerView, progressBar, shareAdLockPlayer, shareButton,
    // topControls; if playerView is absent, id stays R.id.playerView and the two buttons found
    // before it are dropped when the exception is thrown.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareAdLockPlayer;
      ImageView shareAdLockPlayer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareAdLockPlayer == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.topControls;
      LinearLayout topControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, backButton, editButton,
          playerView, progressBar, shareAdLockPlayer, shareButton, topControls);
    }
    // getResourceName gives the package:type/entry form, so a missing topControls yields a message
    // ending in id/topControls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
