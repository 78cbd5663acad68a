// Stand-in for the HMS audio SDK's RequestParas: the sound-ground request (scene and 10-band EQ gains in dB).
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class RequestParas {
    /** No scene filter, EQ only. Scenes 0..3: loudspeaker, earpiece, underwater, gramophone. */
    public static final int SCENE_NONE = -1;

    private int sceneType = SCENE_NONE;

    /** 1 = custom EQ with the gains below. */
    private int eqModule;

    private int[] sEQLGain;

    private int[] sEQRGain;

    public RequestParas copy() {
        RequestParas paras = new RequestParas();
        paras.sceneType = sceneType;
        paras.eqModule = eqModule;
        paras.sEQLGain = sEQLGain == null ? null : sEQLGain.clone();
        paras.sEQRGain = sEQRGain == null ? null : sEQRGain.clone();
        return paras;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getEqModule() {
        return eqModule;
    }

    public void setEqModule(int eqModule) {
        this.eqModule = eqModule;
    }

    public int[] getsEQLGain() {
        return sEQLGain;
    }

    public void setsEQLGain(int[] sEQLGain) {
        this.sEQLGain = sEQLGain;
    }

    public int[] getsEQRGain() {
        return sEQRGain;
    }

    public void setsEQRGain(int[] sEQRGain) {
        this.sEQRGain = sEQRGain;
    }
}
