// Stand-in for the HMS audio editor screen: shows the export path it was given.
package com.huawei.hms.audioeditor.ui.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AudioEditorActivity extends Activity {
    static final String EXTRA_EXPORT_PATH = "exportPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_EXPORT_PATH));
        setContentView(textView);
    }
}
