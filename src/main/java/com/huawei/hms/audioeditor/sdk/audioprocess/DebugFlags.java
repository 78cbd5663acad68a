package com.huawei.hms.audioeditor.sdk.audioprocess;

/**
 * Debug settings
 *
 */
public final class DebugFlags {
    /**
     *  Default disable
     *  Control debug information printing,
     *  false is disable, true is enable
     */

    public static final  Boolean  DEBUG = false;

}
