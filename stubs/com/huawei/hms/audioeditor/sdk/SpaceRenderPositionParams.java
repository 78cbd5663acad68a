// Stand-in for the HMS audio SDK's SpaceRenderPositionParams: a fixed source position, each axis in [-5, 5].
package com.huawei.hms.audioeditor.sdk;

public class SpaceRenderPositionParams {
    private final float x;
    private final float y;
    private final float z;

    public SpaceRenderPositionParams(float x, float y, float z) {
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
