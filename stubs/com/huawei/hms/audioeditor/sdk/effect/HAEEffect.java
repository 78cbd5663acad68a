// Stand-in for the HMS audio SDK's HAEEffect: the base of an effect attached to an asset.
package com.huawei.hms.audioeditor.sdk.effect;

import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataEffect;

public abstract class HAEEffect {
    public abstract HAEDataEffect convertToDraft();

    public abstract HAEEffect copy();

    public abstract void loadFromDraft(HAEDataEffect draft);
}
