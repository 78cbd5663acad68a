/*
 * Keeps at most one instance of each audio effect processor in its own public field, and gives
 * each effect an init step, an is-initialized check, a process step and a release step. Most init
 * methods release any existing instance and build a new one from the given arguments, but
 * initPitchShift keeps an existing one. Most process methods return the input unchanged while
 * their processor is absent, though the mixer, pitch shift and volume steps create their processor
 * on demand. Only the pitch shift field is guarded, by PITCH_SHIFT_LOCK; the other fields are read
 * and written without locking.
 */
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.huawei.hms.audioeditor.sdk.bean.AudioVoiceMorphingParam;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioAdjustment;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.PitchShift;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.audio.SoundGround;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRender;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRenderParams;
import com.huawei.hms.audioeditor.sdk.engine.audio.VariableSpeed;
import com.huawei.hms.audioeditor.sdk.engine.audio.VoiceMorph;
import com.huawei.hms.audioeditor.sdk.engine.audio.VoiceMorphBgm;
import com.huawei.hms.audioeditor.sdk.pcm.AudioVolume;
import com.huawei.hms.audioeditor.sdk.audioprocess.LogMessageBuilder;
import com.huawei.hms.audioeditor.sdk.pcm.PcmMixer;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.IOException;
import java.util.List;

/**
 * Engine capable of handling the audio effects.
 */
public class HAEAudioStreamEngine {
    public static final int MODE_POSITION_FRAME_COUNT = 8;

    public static final String TAG = "HAEAudioStreamEngine";

    /**
     * Guards creation, use and release of mPitchShift, so initPitchShift, processPitchShift and
     * releasePitchShift can run on different threads without building two instances or releasing
     * one in the middle of a process call.
     */
    public final Object PITCH_SHIFT_LOCK = new Object();

    /**
     * Starts as a default parameter object and is replaced by the properties handed to
     * initVoiceMorphBgm; getAudioVoiceMorphingParam returns whichever object is current.
     */
    public AudioVoiceMorphingParam mAudioVoiceMorphingParam = new AudioVoiceMorphingParam();

    public AudioAdjustment mAudioAdjustment;

    public AudioVolume mAudioVolume;

    public PcmMixer mPcmMixer;

    public PitchShift mPitchShift;

    public SoundGround mSoundGround;

    public SpaceRender mSpaceRender;

    public AudioVoiceMorphingParam getAudioVoiceMorphingParam() {
        return mAudioVoiceMorphingParam;
    }

    public VariableSpeed mVariableSpeed;

    public VoiceMorph mVoiceMorph;

    public VoiceMorphBgm mVoiceMorphBgm;

    /**
     * Opens a bundled sample asset with MediaExtractor and returns the format of its audio track.
     * Returns null when engineSampleRate is outside 1 to 5, when the asset cannot be opened, or
     * when no track has a MIME type starting with audio. The value 5 picks a different asset than
     * 1 to 4: 3 reads sample_hae.wav, and 0 returns null at once. The extractor is released on
     * every return path.
     */
    public MediaFormat getEngineRequiredMediaFormat(Context context, int engineSampleRate) {
        AssetManager assetManager = context.getAssets();
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaFormat mediaFormat = null;

        // Only values 1 to 5 have a sample asset.
        if (engineSampleRate > 5 || engineSampleRate < 1) {
            mediaExtractor.release();
            return null;
        }
        String assetName = engineSampleRate == 5 ? "sample-denoising-morph.wav" : "sample_hae.wav";
        // try-with-resources closes the descriptor when the block ends, whether or not
        // setDataSource throws.
        try (AssetFileDescriptor fd = assetManager.openFd(assetName)) {
            mediaExtractor.setDataSource(fd);
        } catch (IOException e) {
            SmartLog.e("HAEVqeManager", "can't read the sample audio file");
            mediaExtractor.release();
            return null;
        }
        int trackCount = mediaExtractor.getTrackCount();
        // There is no break, so when several tracks are audio the last one wins.
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            if (format == null) {
                continue;
            }
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null) {
                continue;
            }
            if (mime.startsWith("audio")) {
                mediaFormat = format;
            }
        }
        mediaExtractor.release();
        return mediaFormat;
    }

    /**
     * Most init methods follow this rebuild pattern. The release call sets the field to null, so
     * the check below always passes and a new instance built from the new parameters replaces the
     * old one.
     */
    public void initAudioAdjustment(AudioSpeedParameters mAudioSpeedParameters) {
        if (mAudioAdjustment != null) {
            releaseAudioAdjustment();
        }
        if (mAudioAdjustment == null) {
            mAudioAdjustment = new AudioAdjustment(mAudioSpeedParameters);
        }
    }

    public void initAudioMixer() {
        if (mPcmMixer != null) {
            releaseAudioMixer();
        }
        if (mPcmMixer == null) {
            mPcmMixer = new PcmMixer();
        }
    }

    public void initAudioTempo(AudioSpeedParameters  mAudioSpeedParameters) {
        if (mVariableSpeed != null) {
            releaseAudioTempo();
        }
        if (mVariableSpeed == null) {
            mVariableSpeed =  new VariableSpeed(mAudioSpeedParameters);
        }
    }

    /**
     * Unlike the other init methods, this one keeps an existing instance instead of rebuilding it.
     * The check and the creation sit under the lock, so a concurrent processPitchShift cannot
     * create a second instance.
     */
    public void initPitchShift() {
        synchronized (PITCH_SHIFT_LOCK) {
            if (mPitchShift != null) {
                return;
            }
            mPitchShift = new PitchShift();
        }
    }

    public void initSoundGround(AssetManager mAssetManager, RequestParas para) {
        if (mSoundGround != null) {
            releaseSoundGround();
        }
        if (mSoundGround == null) {
            mSoundGround = new SoundGround(mAssetManager, para);
        }
    }

    /**
     * The existing renderer is released before the null check. A null orientation point therefore
     * leaves no renderer at all, and processSpaceRender then passes its input through.
     */
    public void initSpaceRender(String path, OrientationPoint mOrientationPoint) {
            if (mSpaceRender != null) {
                releaseSpaceRender();
            }
            if (mOrientationPoint == null) {
                return;
            }
            if (mSpaceRender == null) {
                mSpaceRender = new SpaceRender(path, mOrientationPoint);
            }
    }

    public void initVoiceMorph(ChangeVoiceOption option) {
        if (mVoiceMorph != null) {
            releaseVoiceMorph();
        }
        if (mVoiceMorph == null) {
            mVoiceMorph = new VoiceMorph(option);
        }
    }

    /**
     * mAudioVoiceMorphingParam is replaced only inside the creation branch. That branch runs on
     * every call, because the release step nulls the field first.
     */
    public void initVoiceMorphBgm(AudioVoiceMorphingParam properties) {
        if (mVoiceMorphBgm != null) {
            releaseVoiceMorphBgm();
        }
        if (mVoiceMorphBgm == null) {
            mVoiceMorphBgm = new VoiceMorphBgm(properties);
            mAudioVoiceMorphingParam = properties;
        }
    }

    public void initVolumeChange() {
        if (mAudioVolume != null) {
            releaseVolumeChange();
        }
        if (mAudioVolume == null) {
            mAudioVolume = new AudioVolume();
        }
    }

    /**
     * The is-initialized checks only test the fields for null. They do not reflect the processor's
     * own setup state, which processVoiceMorph checks separately through mVoiceMorph.initialized.
     */
    public boolean isAudioAdjustmentInitialized() {
        return mAudioAdjustment != null;
    }

    public boolean isAudioMixerInitialized() {
        return mPcmMixer != null;
    }

    public boolean isAudioTempoInitialized() {
        return mVariableSpeed != null;
    }

    public boolean isPitchShiftInitialized() {
        return mPitchShift != null;
    }

    public boolean isSoundGroundInitialized() {
        return mSoundGround != null;
    }

    public boolean isSpaceRenderInitialized() {
        return mSpaceRender != null;
    }

    public boolean isVoiceMorphBgmInitialized() {
        return mVoiceMorphBgm != null;
    }

    public boolean isVoiceMorphInitialized() {
        return mVoiceMorph != null;
    }

    public boolean isVolumeChangeInitialized() {
        return mAudioVolume != null;
    }

    /**
     * When no adjustment processor exists, the caller's array is returned as is, not a copy. The
     * tempo, sound ground, space render and voice morph background steps pass input through in the
     * same way.
     */
    public byte[] processAudioAdjustment(byte[] pcmBytes) {
        byte[] bytes = pcmBytes;
        if (mAudioAdjustment != null) {
            bytes = mAudioAdjustment.process(pcmBytes);
        }
        return bytes;
    }

    /**
     * Creates the mixer if needed and sets mix mode 7 on every call, even for empty input. A null
     * or empty list yields a new empty array, and a single buffer is returned as the same array.
     * Longer lists are folded from the left, so buffers a, b and c become mix(mix(a, b), c).
     */
    public byte[] processAudioMix(List<byte[]> list) {
        if (mPcmMixer == null) {
            initAudioMixer();
        }
        mPcmMixer.setMixMode(7);
        byte[] bytes = new byte[0];
        if (list == null || list.isEmpty()) {
            return bytes;
        }
        byte[][] newArr = list.toArray(new byte[list.size()][]);
        if (newArr == null || newArr.length == 0) {
            return bytes;
        }
        int num = newArr.length;
        byte[] resultArr;
        if (newArr.length == 1) {
            resultArr = newArr[0];
        } else {
            resultArr = mPcmMixer.mix(newArr[0], newArr[1]);
            if (num > 2) {
                for (int i = 2; i < num; i ++) {
                    resultArr = mPcmMixer.mix(resultArr, newArr[i]);
                }
            }
        }
        return resultArr;
    }

    public byte[] processAudioTempo(byte[] pcmBytes) {
        byte[] bytes = pcmBytes;
        if (mVariableSpeed != null) {
            bytes = mVariableSpeed.processPcm(pcmBytes);
        }
        return bytes;
    }

    /**
     * Creates the pitch shifter on first use, so calling initPitchShift first is not required. The
     * whole process call runs under the lock, so releasePitchShift waits until it finishes.
     */
    public byte[] processPitchShift(byte[] pcmBytes, float factor) {
        byte[] bytes;
        synchronized (PITCH_SHIFT_LOCK) {
            if (mPitchShift == null) {
                mPitchShift = new PitchShift();
            }
            bytes = mPitchShift.process(pcmBytes, factor);
        }
        return bytes;
    }

    public byte[] processSoundGround(byte[] pcmBytes) {
        byte[] bytes = pcmBytes;
        if (mSoundGround != null) {
            bytes = mSoundGround.process(pcmBytes);
        }
        return bytes;
    }

    public byte[] processSpaceRender(byte[] pcmBytes, int renderType) {
        byte[] bytes = pcmBytes;
        if (mSpaceRender != null) {
            bytes = mSpaceRender.process(pcmBytes, renderType);
        }
        return bytes;
    }

    /**
     * Returns null for null input. The input array comes back unchanged when no voice morph
     * exists, when its own initialized flag is false, or when the length is not a multiple of its
     * frameSize; the last two cases also log a line. Otherwise the bytes are turned into shorts,
     * processed into a new short buffer with the same sample count and turned back into bytes, and
     * the caller's array is left untouched.
     */
    public byte[] processVoiceMorph(byte[] pcmBytes) {
        byte[] bytes = pcmBytes;
        if (mVoiceMorph != null) {
            if (pcmBytes == null) {
                SmartLog.e(mVoiceMorph.tag, "swsApply pcmData == null");
                bytes = null;
            } else if (!mVoiceMorph.initialized) {
                SmartLog.e(mVoiceMorph.tag, "not initialized, pls init engine first!");
            } else if (pcmBytes.length % mVoiceMorph.frameSize != 0) {
                SmartLog.e(mVoiceMorph.tag,
                        LogMessageBuilder.newBuilder("convertTo16000 length is ").append(pcmBytes.length).toString());
            } else {
                // Work on a copy converted to 16-bit samples.
                byte[] copy = pcmBytes.clone();
                short[] input = mVoiceMorph.converter.toShorts(copy);
                short[] output = new short[input.length];
                mVoiceMorph.process(input, output);
                bytes = mVoiceMorph.converter.toBytes(output);
            }
        }
        return bytes;
    }

    public byte[] processVoiceMorphBgm(byte[] pcmBytes) {
        byte[] bytes = pcmBytes;
        if (mVoiceMorphBgm != null) {
            bytes = mVoiceMorphBgm.process(pcmBytes);
        }
        return bytes;
    }

    /**
     * Builds the volume processor on demand, so this step works without calling initVolumeChange
     * first.
     */
    public byte[] processVolumeChange(byte[] pcmBytes, float factor) {
        if (mAudioVolume == null) {
            initVolumeChange();
        }
        return mAudioVolume.process(pcmBytes, factor);
    }

    /**
     * Each release step frees the processor and nulls the field. Its is-initialized check then
     * returns false, and repeated release calls do nothing until the effect is initialized again.
     */
    public void releaseAudioAdjustment() {
        if (mAudioAdjustment != null) {
            mAudioAdjustment.release();
            mAudioAdjustment = null;
        }
    }

    public void releaseAudioMixer() {
        if (mPcmMixer != null) {
            mPcmMixer.release();
            mPcmMixer = null;
        }
    }

    public void releaseAudioTempo() {
        if (mVariableSpeed != null) {
            mVariableSpeed.release();
            mVariableSpeed = null;
        }
    }

    public void releasePitchShift() {
        synchronized (PITCH_SHIFT_LOCK) {
            if (mPitchShift != null) {
                mPitchShift.release();
                mPitchShift = null;
            }
        }
    }

    public void releaseSoundGround() {
        if (mSoundGround != null) {
            mSoundGround.release();
            mSoundGround = null;
        }
    }

    public void releaseSpaceRender() {
        if (mSpaceRender != null) {
            mSpaceRender.release();
            mSpaceRender = null;
        }
    }

    public void releaseVoiceMorph() {
        if (mVoiceMorph != null) {
            mVoiceMorph.release();
            mVoiceMorph = null;
        }
    }

    public void releaseVoiceMorphBgm() {
        if (mVoiceMorphBgm != null) {
            mVoiceMorphBgm.release();
            mVoiceMorphBgm = null;
        }
    }

    public void releaseVolumeChange() {
        if (mAudioVolume != null) {
            mAudioVolume.release();
            mAudioVolume = null;
        }
    }

    /**
     * Does nothing while the tempo processor is absent. The speed is not stored for a later
     * initAudioTempo.
     */
    public void setAudioTempo(float factor) {
        if (mVariableSpeed != null) {
            mVariableSpeed.setPlaybackSpeed(factor);
        }
    }

    /**
     * Re-creates the sound ground handles in place from the stored config and the new request,
     * closing the current handles first when there are any. Nothing happens while no sound ground
     * exists.
     */
    public void setSoundGroundParas(RequestParas request) {
        if (mSoundGround != null) {
            if (mSoundGround.handles != null && mSoundGround.handles.length != 0) {
                mSoundGround.swsClose(mSoundGround.handles);
            }
            mSoundGround.handles = mSoundGround.swsInit(mSoundGround.config, request);
        }
    }

    /**
     * This overload builds the renderer from a render mode and a parameter object. Unlike the
     * orientation-point overload, it does not skip creation when its parameters are null.
     */
    public void initSpaceRender(String path, int  renderMode, SpaceRenderParams spaceRenderParams) {
        if (mSpaceRender != null) {
            releaseSpaceRender();
        }
        if (mSpaceRender == null) {
            mSpaceRender = new SpaceRender(path, renderMode, spaceRenderParams);
        }
    }
}
