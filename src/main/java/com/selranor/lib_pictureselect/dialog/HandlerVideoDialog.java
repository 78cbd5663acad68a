package com.selranor.lib_pictureselect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.zaltabex.lib_pictureselect.R;

/**
 * Progress of copying the chosen media into the app's folder.
 */
public class HandlerVideoDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView tvProgress;

    public HandlerVideoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_dialog_handler_video);
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tvProgress);
        setProgress(0, 0);
    }

    /**
     * @param progress        percent done, 0 to 100
     * @param currentPosition index of the item being copied, counted from 0
     */
    public void setProgress(int progress, int currentPosition) {
        progressBar.setProgress(progress);
        tvProgress.setText(getContext().getString(R.string.picker_handler_progress,
                currentPosition + 1, MediaSelectDataUtils.alreadySelectMediaEntityList.size()));
    }
}
