// Stand-in for the HMS audio SDK's AudioEngine: one clip's decoder, read in spans with speed, pitch, fades, volume, space rendering, voice type and sound-ground request applied; sound type and noise reduction are only stored (no processing class for them here).
package com.huawei.hms.audioeditor.sdk.internal;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.HAEAudioStreamEngine;
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioVolumeCallback;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecodeEngine;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.util.NumUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioEngine {
    private static final String TAG = "AudioEngine";

    /** One 40 ms package of 44.1 kHz stereo 16-bit PCM, the format this engine delivers. */
    private static final int PACKAGE = 7056;

    private final String path;

    private final HAEAudioStreamEngine streamEngine = new HAEAudioStreamEngine();

    private final AudioStreamEngineWrapper wrapper = new AudioStreamEngineWrapper(streamEngine);

    private AudioDecodeEngine decoder;

    private long durationUs;

    private float speed = 1.0f;

    private float pitch = 1.0f;

    private float volume = 1.0f;

    private float soundType;

    private VoiceTypeCommon voiceType = VoiceTypeCommon.NORMAL;

    private boolean reduceNoise;

    private RequestParas requestParas;

    private int fadeInMs;

    private int fadeOutMs;

    private long fadeStartMs;

    private long fadeEndMs;

    private volatile String thumbnailRequestId = "";

    private volatile boolean thumbnailInterrupted;

    public AudioEngine(String localUri) {
        this.path = localUri;
    }

    /** Decodes the file (once until release); false when it can't be decoded. */
    public synchronized boolean prepare() {
        if (decoder != null) {
            return true;
        }
        AudioDecodeEngine engine = new AudioDecodeEngine(path);
        if (!engine.prepare()) {
            SmartLog.e(TAG, "prepare failed: " + path);
            return false;
        }
        engine.setSpeed(speed);
        durationUs = engine.getDurationTime();
        decoder = engine;
        return true;
    }

    /** Source length in microseconds. */
    public long getDuration() {
        return durationUs;
    }

    public float getSpeed() {
        return speed;
    }

    public synchronized void setSpeed(float speed) {
        this.speed = speed;
        if (decoder != null) {
            decoder.setSpeed(speed);
        }
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * The PCM played for lengthMs of source from sourceTimeMs on: lengthMs / speed of output
     * (less at the end of the source), empty before prepare or after release.
     */
    public synchronized byte[] readPcm(long sourceTimeMs, long lengthMs) {
        if (decoder == null || lengthMs <= 0) {
            return new byte[0];
        }
        byte[] pcm = decode(sourceTimeMs, (int) (lengthMs / speed * 44.1) * 4);
        if (!NumUtil.isEquals(pitch, 1.0f)) {
            pcm = streamEngine.processPitchShift(pcm, pitch);
        }
        applyFade(pcm, sourceTimeMs);
        return wrapper.setVolume(pcm, volume);
    }

    /** outBytes of output (space-rendered, voice type, sound ground) from source time startMs on, cut to the frame. */
    private byte[] decode(long startMs, int outBytes) {
        double step = 40.0 * speed;
        long index = (long) (startMs / step);
        int skip = (int) ((startMs - index * step) / speed * 44.1) * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(skip + outBytes + PACKAGE);
        while (out.size() < skip + outBytes) {
            byte[] pkg = decoder.getPcmDataUseCache(Math.round(index * step), (long) (speed * 40000));
            if (pkg == null || pkg.length == 0) {
                break;
            }
            if (pkg.length == PACKAGE) {
                pkg = wrapper.spaceRenderApply(pkg);
                if (voiceType != null && voiceType != VoiceTypeCommon.NORMAL) {
                    pkg = wrapper.pitchShiftApply(pkg, voiceType);
                }
                if (streamEngine.isSoundGroundInitialized()) {
                    pkg = wrapper.soundGroundApply(pkg);
                }
            }
            out.write(pkg, 0, pkg.length);
            index++;
        }
        byte[] all = out.toByteArray();
        return all.length <= skip ? new byte[0] : Arrays.copyOfRange(all, skip, Math.min(all.length, skip + outBytes));
    }

    /** Linear fade-in from fadeStartMs and fade-out to fadeEndMs (source ms; fade lengths in played ms). */
    private void applyFade(byte[] pcm, long startMs) {
        if (fadeInMs <= 0 && fadeOutMs <= 0) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            double time = startMs + (i / 4) * speed / 44.1;
            double gain = 1.0;
            if (fadeInMs > 0) {
                gain = Math.min(gain, (time - fadeStartMs) / (fadeInMs * speed));
            }
            if (fadeOutMs > 0) {
                gain = Math.min(gain, (fadeEndMs - time) / (fadeOutMs * speed));
            }
            buffer.putShort(i, (short) (buffer.getShort(i) * Math.max(0.0, gain)));
        }
    }

    public void cancelRequestParas() {
        setRequestParas(null);
    }

    public RequestParas getRequestParas() {
        return requestParas;
    }

    public synchronized void setRequestParas(RequestParas requestParas) {
        this.requestParas = requestParas;
        if (requestParas == null) {
            streamEngine.releaseSoundGround();
        } else {
            streamEngine.initSoundGround(HAEApplication.getInstance().getAppContext().getAssets(), requestParas);
        }
    }

    public void setSoundType(float soundType) {
        this.soundType = soundType;
    }

    public synchronized void setVoiceType(VoiceTypeCommon voiceType) {
        this.voiceType = voiceType;
    }

    public void setReduceNoise(boolean reduceNoise) {
        this.reduceNoise = reduceNoise;
    }

    /** Each read looks its source time up afresh, so a seek has nothing to move. */
    public synchronized void seekTo(long sourceTimeMs) {
    }

    public int getBitDepth() {
        return 16;
    }

    public int getChannelCount() {
        return 2;
    }

    public int getSampleRate() {
        return 44100;
    }

    public synchronized void setFadeEffect(int fadeInMs, int fadeOutMs, long startSourceMs, long endSourceMs) {
        this.fadeInMs = fadeInMs;
        this.fadeOutMs = fadeOutMs;
        this.fadeStartMs = startSourceMs;
        this.fadeEndMs = endSourceMs;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /** Renders the clip at point through the model file; a null point ends the rendering. */
    public synchronized void setSpaceRender(String modelFilePath, OrientationPoint point) {
        streamEngine.initSpaceRender(modelFilePath, point);
    }

    public String getThumbNailRequestId() {
        return thumbnailRequestId;
    }

    /** Stops the running waveform request of that id; false when it is not the running one. */
    public boolean interruptThumbnailGet(String requestId) {
        if (requestId == null || !requestId.equals(thumbnailRequestId)) {
            return false;
        }
        thumbnailInterrupted = true;
        return true;
    }

    /**
     * Fills list with size waveform points (peak level 0..1) spread over [startTime, endTime) of
     * the source and hands them to callback, unless the request is interrupted first.
     */
    public void updateVolumeObjects(String requestId, int size, long startTime, long endTime,
        CopyOnWriteArrayList<HAEAudioVolumeObject> list, HAEAudioVolumeCallback callback) {
        thumbnailRequestId = requestId;
        thumbnailInterrupted = false;
        List<HAEAudioVolumeObject> points = new ArrayList<>();
        long step = size > 0 ? (endTime - startTime) / size : 0;
        for (int i = 0; i < size && step > 0 && !thumbnailInterrupted; i++) {
            byte[] pcm;
            synchronized (this) {
                pcm = decoder == null ? new byte[0] : decode(startTime + i * step, (int) (step / speed * 44.1) * 4);
            }
            int peak = 0;
            for (int k = 0; k + 1 < pcm.length; k += 2) {
                peak = Math.max(peak, Math.abs((short) ((pcm[k] & 0xFF) | (pcm[k + 1] << 8))));
            }
            points.add(new HAEAudioVolumeObject(peak / 32768f));
        }
        boolean interrupted = thumbnailInterrupted;
        thumbnailRequestId = "";
        if (!interrupted) {
            list.clear();
            list.addAll(points);
            if (callback != null) {
                callback.onAudioVolumeUpdated(requestId, points);
            }
        }
    }

    public synchronized void release() {
        if (decoder != null) {
            decoder.done();
            decoder = null;
        }
    }
}
