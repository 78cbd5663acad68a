// Stand-in for the HMS audio SDK's NumUtil: float comparison with a tolerance.
package com.huawei.hms.audioeditor.sdk.util;

public final class NumUtil {
    private NumUtil() {
    }

    public static boolean isEquals(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }
}
