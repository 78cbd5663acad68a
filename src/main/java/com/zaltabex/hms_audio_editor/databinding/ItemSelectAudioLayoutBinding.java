/*
 * Binds one inflated row layout for an audio entry, holding typed references to its cover, play,
 * pause and selection-status images and its duration, type, name and size labels. Callers get an
 * instance from inflate, which builds the view tree and hands it to bind, or call bind directly on
 * an existing row view. bind either returns a binding with every field set or throws, so a
 * returned binding never holds a null view.
 */
package com.zaltabex.hms_audio_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.hms_audio_editor.R;
import com.zaltabex.lib_base.view.MarqueeTextView;

public final class ItemSelectAudioLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvAudioMime;

  @NonNull
  public final MarqueeTextView tvAudioName;

  @NonNull
  public final TextView tvAudioSize;

  private ItemSelectAudioLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPause, @NonNull ImageView ivPlay, @NonNull ImageView ivSelectStatus,
      @NonNull TextView tvAudioDuration, @NonNull TextView tvAudioMime,
      @NonNull MarqueeTextView tvAudioName, @NonNull TextView tvAudioSize) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.ivSelectStatus = ivSelectStatus;
    this.tvAudioDuration = tvAudioDuration;
    this.tvAudioMime = tvAudioMime;
    this.tvAudioName = tvAudioName;
    this.tvAudioSize = tvAudioSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters from a container are applied and the row
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters resolve against it; attaching is always
    // refused here and done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.item_select_audio_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAudioLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id naming the first child that was not found; later lookups are skipped.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivSelectStatus;
      ImageView ivSelectStatus = rootView.findViewById(id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.tvAudioDuration;
      TextView tvAudioDuration = rootView.findViewById(id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.tvAudioMime;
      TextView tvAudioMime = rootView.findViewById(id);
      if (tvAudioMime == null) {
        break missingId;
      }

      id = R.id.tvAudioName;
      MarqueeTextView tvAudioName = rootView.findViewById(id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tvAudioSize;
      TextView tvAudioSize = rootView.findViewById(id);
      if (tvAudioSize == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemSelectAudioLayoutBinding((ConstraintLayout) rootView, ivCover, ivPause, ivPlay,
          ivSelectStatus, tvAudioDuration, tvAudioMime, tvAudioName, tvAudioSize);
    }
    // Converts the failing numeric id into its resource name, so the exception message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
