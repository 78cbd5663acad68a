// Stand-in for the HMS audio SDK's SpaceRenderExtensionParams: stereo widening, radius in (0, 5] and angle in (0, 360).
package com.huawei.hms.audioeditor.sdk;

public class SpaceRenderExtensionParams {
    private final float extRadius;
    private final int extAngle;

    public SpaceRenderExtensionParams(float extRadius, int extAngle) {
        this.extRadius = extRadius;
        this.extAngle = extAngle;
    }

    public float getExtRadius() {
        return extRadius;
    }

    public int getExtAngle() {
        return extAngle;
    }
}
