/*
 * Binds a toast layout whose root is itself a single TextView. Both fields point to that same
 * view, and bind needs no child lookup because nothing else has to be found.
 */
package com.zaltabex.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.lib_base.R;

public final class CustomToastViewLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView toastTextView;

  private CustomToastViewLayoutBinding(@NonNull TextView rootView, @NonNull TextView toastTextView) {
    this.rootView = rootView;
    this.toastTextView = toastTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastViewLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly here, since this path has no findViewById call that would
    // otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root, so this cast and the one below yield the same object; either
    // throws ClassCastException if the root is not a TextView.
    TextView toastTextView = (TextView) rootView;

    return new CustomToastViewLayoutBinding((TextView) rootView, toastTextView);
  }
}
