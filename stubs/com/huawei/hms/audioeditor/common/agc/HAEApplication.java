// Stand-in for the HMS audio SDK's HAEApplication: keeps the api key and finds the running Application as the context.
package com.huawei.hms.audioeditor.common.agc;

import android.content.Context;

public class HAEApplication {
    private static final HAEApplication INSTANCE = new HAEApplication();

    private String apiKey;

    public static HAEApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
