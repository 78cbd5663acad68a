// Stand-in for the HMS audio SDK's HAEDataEffect: the draft form of an effect (its type name).
package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

public class HAEDataEffect {
    private String options;

    public String getOptions() {
        return options;
    }
}
