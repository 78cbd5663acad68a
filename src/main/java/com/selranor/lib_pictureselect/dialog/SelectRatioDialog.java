/*
 * Builds the view from a binding and pairs five row views with five check icons by array index, so
 * row i calls check(i). check keeps ratio as the only state and shows exactly one icon. The
 * determine button closes the dialog, then passes ratio to the listener.
 */
package com.selranor.lib_pictureselect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.selranor.lib_pictureselect.interfaces.OnRatioListener;
import com.zaltabex.lib_pictureselect.databinding.DialogFragmentSelectRatioBinding;

/**
 * Asks for an aspect ratio: 0 = 16:9, 1 = 1:1, 2 = 3:4, 3 = 4:3, 4 = 9:16 (16:9 checked at
 * first). Determine reports the checked one to the listener; cancel only closes.
 */
public class SelectRatioDialog extends Dialog {
    private final DialogFragmentSelectRatioBinding binding;
    private final ImageView[] checks;
    private int ratio;

    public SelectRatioDialog(Context context, OnRatioListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogFragmentSelectRatioBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // This order must match the rows array and the ratio codes: index 0 is 16:9 and index 4 is
        // 9:16.
        checks = new ImageView[]{binding.ivCheck169, binding.ivCheck11, binding.ivCheck34, binding.ivCheck43, binding.ivCheck916};
        View[] rows = {binding.ratio16v9Ll, binding.ratio1v1Ll, binding.ratio3v4Ll, binding.ratio4v3Ll, binding.ratio9v16Ll};
        for (int i = 0; i < rows.length; i++) {
            // Copied into an effectively final local, because the lambda cannot capture the
            // changing loop counter.
            final int index = i;
            rows[i].setOnClickListener(v -> check(index));
        }
        // Sets the initial ratio, so pressing determine without a tap reports 0.
        check(0);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvDetermine.setOnClickListener(v -> {
            dismiss();
            listener.onRatio(ratio);
        });
    }

    private void check(int index) {
        ratio = index;
        for (int i = 0; i < checks.length; i++) {
            checks[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
