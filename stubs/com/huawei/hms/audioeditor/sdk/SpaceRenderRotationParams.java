// Stand-in for the HMS audio SDK's SpaceRenderRotationParams: an orbit round a centre, seconds per turn and direction (0 or 1).
package com.huawei.hms.audioeditor.sdk;

public class SpaceRenderRotationParams {
    private final float x;
    private final float y;
    private final float z;
    private final int surroundTime;
    private final int surroundDirection;

    public SpaceRenderRotationParams(float x, float y, float z, int surroundTime, int surroundDirection) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.surroundTime = surroundTime;
        this.surroundDirection = surroundDirection;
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

    public int getSurroundTime() {
        return surroundTime;
    }

    public int getSurroundDirection() {
        return surroundDirection;
    }
}
