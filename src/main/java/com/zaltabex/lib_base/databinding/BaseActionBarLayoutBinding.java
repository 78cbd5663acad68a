/*
 * Binds the shared action-bar layout: a back/close image, a right-side image button, a right-side
 * text button and a title label inside a RelativeLayout root. inflate builds the tree and
 * delegates to bind, which resolves each child by id and throws if one is absent, so a returned
 * binding has every field set.
 */
package com.zaltabex.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_base.R;

public final class BaseActionBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarContainer;

  @NonNull
  public final ImageView backClose;

  @NonNull
  public final ImageView rightImgBtn;

  @NonNull
  public final TextView rightTextBtn;

  @NonNull
  public final TextView tvActionTitle;

  private BaseActionBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarContainer, @NonNull ImageView backClose,
      @NonNull ImageView rightImgBtn, @NonNull TextView rightTextBtn,
      @NonNull TextView tvActionTitle) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.backClose = backClose;
    this.rightImgBtn = rightImgBtn;
    this.rightTextBtn = rightTextBtn;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens through the addView call
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_action_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActionBarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is the root itself, not a child, so actionBarContainer and getRoot return
      // the same RelativeLayout object.
      RelativeLayout actionBarContainer = (RelativeLayout) rootView;

      // id is updated before each lookup so that, after a break, it identifies the first missing
      // child for the error message.
      id = R.id.back_close;
      ImageView backClose = rootView.findViewById(id);
      if (backClose == null) {
        break missingId;
      }

      id = R.id.right_img_btn;
      ImageView rightImgBtn = rootView.findViewById(id);
      if (rightImgBtn == null) {
        break missingId;
      }

      id = R.id.right_text_btn;
      TextView rightTextBtn = rootView.findViewById(id);
      if (rightTextBtn == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = rootView.findViewById(id);
      if (tvActionTitle == null) {
        break missingId;
      }

      // The root is cast twice, once above and once here; both casts refer to the same object and
      // fail the same way if it is not a RelativeLayout.
      return new BaseActionBarLayoutBinding((RelativeLayout) rootView, actionBarContainer, backClose,
          rightImgBtn, rightTextBtn, tvActionTitle);
    }
    // Reached only through a break; getResourceName turns the recorded id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
