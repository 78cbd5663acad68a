/*
 * Binds the views of one layout resource to typed fields: a banner container, a start button, an
 * action bar, two text views, the five llVoice containers and menuContainer. inflate builds the
 * views and passes the root to bind. bind finds each child by ID and returns a binding only when
 * all are present; otherwise it throws a NullPointerException with the first missing view's
 * resource name. getRoot exposes the ConstraintLayout root for use as a content view.
 */
package com.zaltabex.hms_audio_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.hms_audio_editor.R;
import com.zaltabex.lib_base.view.MyActionBar;

public final class ActivityChangeAudioVoiceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind guarantees its type by casting the view it is
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout llVoiceCute;

  @NonNull
  public final LinearLayout llVoiceFemale;

  @NonNull
  public final LinearLayout llVoiceMale;

  @NonNull
  public final LinearLayout llVoiceMonster;

  @NonNull
  public final LinearLayout llVoiceSeasoned;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final MyActionBar myActionBar;

  @NonNull
  public final TextView tvSavePathTips;

  @NonNull
  public final TextView tvSaveTitle;

  private ActivityChangeAudioVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerView, @NonNull Button btnStart, @NonNull LinearLayout llVoiceCute,
      @NonNull LinearLayout llVoiceFemale, @NonNull LinearLayout llVoiceMale,
      @NonNull LinearLayout llVoiceMonster, @NonNull LinearLayout llVoiceSeasoned,
      @NonNull LinearLayout menuContainer, @NonNull MyActionBar myActionBar,
      @NonNull TextView tvSavePathTips, @NonNull TextView tvSaveTitle) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnStart = btnStart;
    this.llVoiceCute = llVoiceCute;
    this.llVoiceFemale = llVoiceFemale;
    this.llVoiceMale = llVoiceMale;
    this.llVoiceMonster = llVoiceMonster;
    this.llVoiceSeasoned = llVoiceSeasoned;
    this.menuContainer = menuContainer;
    this.myActionBar = myActionBar;
    this.tvSavePathTips = tvSavePathTips;
    this.tvSaveTitle = tvSaveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAudioVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so layout params declared on the root element are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAudioVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent is used only to build layout params for the root.
    // Attaching happens in the next step by addView, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_audio_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAudioVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id and then searches, so a break leaves id on the first absent
    // view and skips the remaining lookups.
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

      id = R.id.llVoiceCute;
      LinearLayout llVoiceCute = rootView.findViewById(id);
      if (llVoiceCute == null) {
        break missingId;
      }

      id = R.id.llVoiceFemale;
      LinearLayout llVoiceFemale = rootView.findViewById(id);
      if (llVoiceFemale == null) {
        break missingId;
      }

      id = R.id.llVoiceMale;
      LinearLayout llVoiceMale = rootView.findViewById(id);
      if (llVoiceMale == null) {
        break missingId;
      }

      id = R.id.llVoiceMonster;
      LinearLayout llVoiceMonster = rootView.findViewById(id);
      if (llVoiceMonster == null) {
        break missingId;
      }

      id = R.id.llVoiceSeasoned;
      LinearLayout llVoiceSeasoned = rootView.findViewById(id);
      if (llVoiceSeasoned == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.myActionBar;
      MyActionBar myActionBar = rootView.findViewById(id);
      if (myActionBar == null) {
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

      // Reached only after all eleven lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the root is of another view type.
      return new ActivityChangeAudioVoiceBinding((ConstraintLayout) rootView, bannerView, btnStart,
          llVoiceCute, llVoiceFemale, llVoiceMale, llVoiceMonster, llVoiceSeasoned, menuContainer,
          myActionBar, tvSavePathTips, tvSaveTitle);
    }
    // Builds the error message from the failing ID's resource name: if llVoiceMonster is missing
    // while the five views checked before it exist, id holds R.id.llVoiceMonster and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
