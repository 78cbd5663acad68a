// Stand-in for the HMS video editor screen: shows the open draft; its Export button reports success and closes.
package com.huawei.hms.videoeditor.ui.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoEditorActivity extends Activity {
    static final String EXTRA_DRAFT_ID = "draftId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView draftView = new TextView(this);
        draftView.setText(getIntent().getStringExtra(EXTRA_DRAFT_ID));
        layout.addView(draftView);
        Button exportButton = new Button(this);
        exportButton.setText("Export");
        exportButton.setOnClickListener(v -> {
            MediaExportCallBack callBack = MediaApplication.getInstance().getMediaExportCallBack();
            if (callBack != null) {
                // The stub exports nothing and passes an empty MediaInfo, whereas the HMS editor
                // renders the video before it reports success.
                callBack.onMediaExportSuccess(new MediaInfo());
            }
            finish();
        });
        layout.addView(exportButton);
        setContentView(layout);
    }
}
