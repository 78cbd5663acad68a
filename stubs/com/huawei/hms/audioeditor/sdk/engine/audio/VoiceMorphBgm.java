// Stand-in for the HMS audio SDK's VoiceMorphBgm: voice-change presets and voice beautifier for 48 kHz 16-bit stereo PCM.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption;
import com.huawei.hms.audioeditor.sdk.VoiceBeautifierType;
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.bean.AudioVoiceMorphingParam;
import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;

public class VoiceMorphBgm {
    private static final int RATE = 48000;

    private final PcmConverter converter = new PcmConverter();

    /** Null: the sound stays as it is (NORMAL). */
    private DspKit.Stage[][] chain;

    public VoiceMorphBgm(AudioVoiceMorphingParam param) {
        if (param == null) {
            return;
        }
        if (param.getIsVoiceBeautifier() == 1) {
            VoiceBeautifierType[] types = VoiceBeautifierType.values();
            int t = param.getVoiceBeautifierType();
            chain = beautifier(t >= 0 && t < types.length ? types[t] : VoiceBeautifierType.NORMAL);
        } else {
            chain = preset(RATE, param.getVoiceType() == null ? VoiceTypeCommon.NORMAL : param.getVoiceType(), null);
        }
    }

    /**
     * The voice-change presets of both morph engines (VoiceMorph uses them at 16 kHz). The speaker's
     * sex, null when unknown, tunes the pitch of FEMALE and MALE. NORMAL is null.
     */
    static DspKit.Stage[][] preset(int rate, VoiceTypeCommon type, ChangeVoiceOption.SpeakerSex speaker) {
        boolean fromMale = speaker == ChangeVoiceOption.SpeakerSex.MALE;
        switch (type) {
            case SEASONED:
                return DspKit.voice(rate, 2, 0.85, 4, -4, 0, 0);
            case CUTE:
                return DspKit.voice(rate, 2, 1.5, -3, 4, 0, 0);
            case FEMALE:
                return DspKit.voice(rate, 2, speaker == null ? 1.3 : fromMale ? 1.4 : 1.1, -2, 3, 0, 0);
            case MALE:
                return DspKit.voice(rate, 2, speaker == null ? 0.8 : fromMale ? 0.9 : 0.7, 3, -2, 0, 0);
            case MONSTER:
                return DspKit.voice(rate, 2, 0.6, 6, -6, 30, 0.3);
            case ROBOT:
                return DspKit.voice(rate, 2, 1, 0, 2, 70, 1);
            default:
                return null;
        }
    }

    private static DspKit.Stage[][] beautifier(VoiceBeautifierType type) {
        if (type == VoiceBeautifierType.NORMAL) {
            return null;
        }
        DspKit.Stage[][] chain = new DspKit.Stage[2][];
        for (int c = 0; c < 2; c++) {
            switch (type) {
                case CLEAR:
                    chain[c] = new DspKit.Stage[] {DspKit.Biquad.highPass(RATE, 120, 0.707),
                        DspKit.Biquad.peaking(RATE, 3000, 1, 4), DspKit.Biquad.shelf(RATE, 8000, 2, false)};
                    break;
                case THEATRE:
                    chain[c] = new DspKit.Stage[] {new DspKit.Reverb(RATE, 2.0, 0.35, c * 23)};
                    break;
                case CD:
                    chain[c] = new DspKit.Stage[] {DspKit.Biquad.shelf(RATE, 100, 3, true),
                        DspKit.Biquad.shelf(RATE, 10000, 3, false)};
                    break;
                default:
                    chain[c] = new DspKit.Stage[] {DspKit.Biquad.peaking(RATE, 2500, 1, 2),
                        new DspKit.Reverb(RATE, 0.6, 0.15, c * 23)};
                    break;
            }
        }
        return chain;
    }

    /** Same length out as in; NORMAL returns the input. */
    public byte[] process(byte[] pcm48k) {
        if (chain == null || pcm48k == null) {
            return pcm48k;
        }
        short[] in = converter.toShorts(pcm48k);
        short[] out = new short[in.length];
        DspKit.run(chain, in, out);
        byte[] bytes = converter.toBytes(out);
        if (bytes.length < pcm48k.length) {
            bytes = java.util.Arrays.copyOf(bytes, pcm48k.length);
        }
        return bytes;
    }

    public void release() {
        chain = null;
    }
}
