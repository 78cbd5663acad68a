/*
 * Takes a uri string from the intent and hands it to a VideoView that starts once prepared.
 * Playback is paused when the screen pauses and released when it is destroyed.
 */
package com.selranor.lib_pictureselect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selranor.lib_pictureselect.viewmodel.BaseViewBindActivity;
import com.zaltabex.lib_pictureselect.databinding.ActivityPlayVideoBinding;

/**
 * Plays one video, given by its content uri, full screen.
 */
public class PlayVideoActivity extends BaseViewBindActivity<ActivityPlayVideoBinding> {
    private static final String KEY_URI = "key_uri";

    public static void start(Context context, String uri) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra(KEY_URI, uri);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityPlayVideoBinding createViewBinding() {
        return ActivityPlayVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.ivClose.setOnClickListener(v -> finish());
        // Playback begins only after the VideoView reports that it is prepared.
        binding.videoView.setOnPreparedListener(mp -> binding.videoView.start());
        binding.videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(KEY_URI)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is hidden; nothing here resumes it on return.
        binding.videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player's resources.
        binding.videoView.stopPlayback();
    }
}
