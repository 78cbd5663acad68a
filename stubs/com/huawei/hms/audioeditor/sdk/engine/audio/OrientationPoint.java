// Stand-in for the HMS audio SDK's OrientationPoint: the x/y/z position of a sound source.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class OrientationPoint {
    private float x;

    private float y;

    private float z;

    public OrientationPoint(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
