/*
 * Binds a layout whose root is a LinearLayout to three typed fields: a banner container, an action
 * bar and a RecyclerView. inflate creates the views and passes the root to bind, which finds each
 * child by ID. It returns a binding only when all three exist and otherwise throws a
 * NullPointerException naming the first missing one.
 */
package com.zaltabex.hms_audio_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.hms_audio_editor.R;
import com.zaltabex.lib_base.view.MyActionBar;

public final class ActivitySelectAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final MyActionBar myActionBar;

  @NonNull
  public final RecyclerView rvAudioView;

  private ActivitySelectAudioBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerView, @NonNull MyActionBar myActionBar,
      @NonNull RecyclerView rvAudioView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.myActionBar = myActionBar;
    this.rvAudioView = rvAudioView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, the root is added to parent
    // just below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_select_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAudioBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it names the first absent view and the later
    // lookups are skipped.
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.myActionBar;
      MyActionBar myActionBar = rootView.findViewById(id);
      if (myActionBar == null) {
        break missingId;
      }

      id = R.id.rvAudioView;
      RecyclerView rvAudioView = rootView.findViewById(id);
      if (rvAudioView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ActivitySelectAudioBinding((LinearLayout) rootView, bannerView, myActionBar,
          rvAudioView);
    }
    // For example, if rvAudioView is absent while the other two exist, id is R.id.rvAudioView and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
