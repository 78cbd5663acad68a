// Stand-in for the HMS audio SDK's EffectFactory: no effect type is known here, so every draft effect is skipped.
package com.huawei.hms.audioeditor.sdk.effect;

public final class EffectFactory {
    private EffectFactory() {
    }

    public static HAEEffect create(String options) {
        return null;
    }
}
