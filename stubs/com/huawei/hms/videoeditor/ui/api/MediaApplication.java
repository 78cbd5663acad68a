// Stand-in for the HMS video editor UI's MediaApplication: drafts kept in a JSON file in the app's files folder, and a stand-in editor screen.
package com.huawei.hms.videoeditor.ui.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediaApplication {
    private static final MediaApplication INSTANCE = new MediaApplication();

    private String apiKey;
    private String licenseId;
    private MediaExportCallBack mediaExportCallBack;

    public static MediaApplication getInstance() {
        return INSTANCE;
    }

    /**
     * The API key and license ID are only stored in this stub and never read, while the HMS SDK
     * uses them to authenticate the editor.
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setOnMediaExportCallBack(MediaExportCallBack mediaExportCallBack) {
        this.mediaExportCallBack = mediaExportCallBack;
    }

    MediaExportCallBack getMediaExportCallBack() {
        return mediaExportCallBack;
    }

    public void launchEditorActivity(Activity activity, VideoEditorLaunchOption option) {
        File file = draftFile(activity.getApplicationContext());
        String draftId = option.getDraftId();
        synchronized (this) {
            JSONArray drafts = read(file);
            try {
                if (option.getStartMode() == 1) {
                    draftId = UUID.randomUUID().toString();
                    drafts.put(new JSONObject().put("id", draftId).put("name", "Draft " + (drafts.length() + 1))
                            .put("time", System.currentTimeMillis()).put("duration", 0L).put("cover", ""));
                } else {
                    for (int i = 0; i < drafts.length(); i++) {
                        if (drafts.getJSONObject(i).getString("id").equals(draftId)) {
                            drafts.getJSONObject(i).put("time", System.currentTimeMillis());
                        }
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            write(file, drafts);
        }
        activity.startActivity(new Intent(activity, VideoEditorActivity.class)
                .putExtra(VideoEditorActivity.EXTRA_DRAFT_ID, draftId));
    }

    public synchronized List<DraftInfo> getDraftList() {
        JSONArray drafts = read(draftFile(currentApplication()));
        List<DraftInfo> list = new ArrayList<>();
        for (int i = 0; i < drafts.length(); i++) {
            JSONObject o = drafts.optJSONObject(i);
            list.add(new DraftInfo(o.optString("id"), o.optString("name"), o.optLong("time"), o.optLong("duration"),
                    o.optString("cover")));
        }
        return list;
    }

    public synchronized void deleteDrafts(List<String> draftIds) {
        File file = draftFile(currentApplication());
        JSONArray drafts = read(file);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < drafts.length(); i++) {
            if (!draftIds.contains(drafts.optJSONObject(i).optString("id"))) {
                kept.put(drafts.optJSONObject(i));
            }
        }
        write(file, kept);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File draftFile(Context context) {
        return new File(context.getFilesDir(), "video_editor_drafts.json");
    }

    private static JSONArray read(File file) {
        try {
            return file.exists() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONArray();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(File file, JSONArray drafts) {
        try {
            Files.write(file.toPath(), drafts.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
