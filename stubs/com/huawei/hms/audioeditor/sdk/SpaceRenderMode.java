// Stand-in for the HMS audio SDK's SpaceRenderMode: the three ways of space rendering.
package com.huawei.hms.audioeditor.sdk;

public enum SpaceRenderMode {
    POSITION, ROTATION, EXTENSION
}
