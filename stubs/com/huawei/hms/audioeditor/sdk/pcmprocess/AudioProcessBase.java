// Stand-in for the HMS audio SDK's AudioProcessBase: base of the PCM processors.
package com.huawei.hms.audioeditor.sdk.pcmprocess;

public abstract class AudioProcessBase {
    public abstract void release();
}
