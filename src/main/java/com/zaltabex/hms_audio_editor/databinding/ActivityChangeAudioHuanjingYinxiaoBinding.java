/*
 * Binds the views of one layout resource to typed fields: a banner container, a start button, an
 * action bar, two text views, the four llHuanJing containers and menuContainer. inflate builds the
 * view tree and passes its root to bind. bind checks each child by ID and either returns a binding
 * whose fields are all set or throws a NullPointerException naming the first child it could not
 * find. getRoot hands the ConstraintLayout root to callers such as an activity that sets it as
 * content view.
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

public final class ActivityChangeAudioHuanjingYinxiaoBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; its type is enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout llHuanJingBoardCast;

  @NonNull
  public final LinearLayout llHuanJingEarpiece;

  @NonNull
  public final LinearLayout llHuanJingGramophone;

  @NonNull
  public final LinearLayout llHuanJingUnderwater;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final MyActionBar myActionBar;

  @NonNull
  public final TextView tvSavePathTips;

  @NonNull
  public final TextView tvSaveTitle;

  private ActivityChangeAudioHuanjingYinxiaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerView, @NonNull Button btnStart,
      @NonNull LinearLayout llHuanJingBoardCast, @NonNull LinearLayout llHuanJingEarpiece,
      @NonNull LinearLayout llHuanJingGramophone, @NonNull LinearLayout llHuanJingUnderwater,
      @NonNull LinearLayout menuContainer, @NonNull MyActionBar myActionBar,
      @NonNull TextView tvSavePathTips, @NonNull TextView tvSaveTitle) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnStart = btnStart;
    this.llHuanJingBoardCast = llHuanJingBoardCast;
    this.llHuanJingEarpiece = llHuanJingEarpiece;
    this.llHuanJingGramophone = llHuanJingGramophone;
    this.llHuanJingUnderwater = llHuanJingUnderwater;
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
  public static ActivityChangeAudioHuanjingYinxiaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; without a parent the root element's
    // layout params from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAudioHuanjingYinxiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only supplies layout params,
    // and the manual addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_audio_huanjing_yinxiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAudioHuanjingYinxiaoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Since id
    // is assigned before each search, it always names the view whose lookup failed, and later
    // views are not searched.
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

      id = R.id.llHuanJingBoardCast;
      LinearLayout llHuanJingBoardCast = rootView.findViewById(id);
      if (llHuanJingBoardCast == null) {
        break missingId;
      }

      id = R.id.llHuanJingEarpiece;
      LinearLayout llHuanJingEarpiece = rootView.findViewById(id);
      if (llHuanJingEarpiece == null) {
        break missingId;
      }

      id = R.id.llHuanJingGramophone;
      LinearLayout llHuanJingGramophone = rootView.findViewById(id);
      if (llHuanJingGramophone == null) {
        break missingId;
      }

      id = R.id.llHuanJingUnderwater;
      LinearLayout llHuanJingUnderwater = rootView.findViewById(id);
      if (llHuanJingUnderwater == null) {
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

      // Reached only when all ten lookups found their views; the root cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityChangeAudioHuanjingYinxiaoBinding((ConstraintLayout) rootView, bannerView,
          btnStart, llHuanJingBoardCast, llHuanJingEarpiece, llHuanJingGramophone,
          llHuanJingUnderwater, menuContainer, myActionBar, tvSavePathTips, tvSaveTitle);
    }
    // Converts the failing ID to its resource name for the message: for example, with
    // llHuanJingGramophone missing and the four views checked before it present, id holds
    // R.id.llHuanJingGramophone and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
