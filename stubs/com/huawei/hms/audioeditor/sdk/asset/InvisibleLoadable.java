// Stand-in for the HMS audio SDK's InvisibleLoadable: lazy load and unload of a timeline asset's decoder.
package com.huawei.hms.audioeditor.sdk.asset;

public interface InvisibleLoadable {
    void prepareInvisible();

    boolean unloadInvisible();

    boolean isInvisiblePrepared();

    void releaseInvisible();
}
