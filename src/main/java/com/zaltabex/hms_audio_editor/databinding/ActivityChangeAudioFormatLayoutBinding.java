/*
 * Binds the views of one layout resource to typed fields. inflate turns the layout into views and
 * hands the root to bind, which looks up each required child by ID. The caller gets either a
 * binding with every field set or a NullPointerException naming the first view that was not found.
 */
package com.zaltabex.hms_audio_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.hms_audio_editor.R;
import com.zaltabex.lib_base.view.MyActionBar;

public final class ActivityChangeAudioFormatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final MyActionBar myActionBar;

  @NonNull
  public final Button tvFlac;

  @NonNull
  public final Button tvMp3;

  @NonNull
  public final TextView tvSavePathTips;

  @NonNull
  public final TextView tvSaveTitle;

  @NonNull
  public final Button tvWav;

  private ActivityChangeAudioFormatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerView, @NonNull Button btnStart, @NonNull MyActionBar myActionBar,
      @NonNull Button tvFlac, @NonNull Button tvMp3, @NonNull TextView tvSavePathTips,
      @NonNull TextView tvSaveTitle, @NonNull Button tvWav) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnStart = btnStart;
    this.myActionBar = myActionBar;
    this.tvFlac = tvFlac;
    this.tvMp3 = tvMp3;
    this.tvSavePathTips = tvSavePathTips;
    this.tvSaveTitle = tvSaveTitle;
    this.tvWav = tvWav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAudioFormatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAudioFormatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a parent only serves to create layout params for the root.
    // Attaching is done just below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_audio_format_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAudioFormatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so leaving this block early leaves id on
    // the first missing view, in the order the fields are checked.
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.myActionBar;
      MyActionBar myActionBar = rootView.findViewById(id);
      if (myActionBar == null) {
        break missingId;
      }

      id = R.id.tvFlac;
      Button tvFlac = rootView.findViewById(id);
      if (tvFlac == null) {
        break missingId;
      }

      id = R.id.tvMp3;
      Button tvMp3 = rootView.findViewById(id);
      if (tvMp3 == null) {
        break missingId;
      }

      id = R.id.tvSavePathTips;
      TextView tvSavePathTips = rootView.findViewById(id);
      if (tvSavePathTips == null) {
        break missingId;
      }

      id = R.id.tvSaveTitle;
      TextView tvSaveTitle = rootView.findViewById(id);
      if (tvSaveTitle == null) {
        break missingId;
      }

      id = R.id.tvWav;
      Button tvWav = rootView.findViewById(id);
      if (tvWav == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a ConstraintLayout.
      return new ActivityChangeAudioFormatLayoutBinding((ConstraintLayout) rootView, bannerView,
          btnStart, myActionBar, tvFlac, tvMp3, tvSavePathTips, tvSaveTitle, tvWav);
    }
    // Turns the failing ID into its resource name for the message: if tvMp3 is absent while the
    // five views checked before it exist, id holds R.id.tvMp3 and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
