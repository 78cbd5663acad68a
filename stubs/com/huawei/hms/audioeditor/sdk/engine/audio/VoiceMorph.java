// Stand-in for the HMS audio SDK's VoiceMorph: voice changer for 16 kHz 16-bit stereo PCM, a pitch and timbre per voice type.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption;
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;

public class VoiceMorph {
    public String tag = "VoiceMorph";

    /** False for an option isAvailableOption refuses: frames then pass through. */
    public boolean initialized;

    /** Bytes of one 10 ms frame of 16 kHz stereo; buffers are whole frames. */
    public int frameSize = 640;

    public PcmConverter converter = new PcmConverter();

    private DspKit.Stage[][] chain;

    public VoiceMorph(ChangeVoiceOption option) {
        if (!ChangeVoiceOption.isAvailableOption(option)) {
            return;
        }
        chain = VoiceMorphBgm.preset(16000, VoiceTypeCommon.valueOf(option.getVoiceType().name()),
                option.getSpeakerSex());
        initialized = true;
    }

    /** Fills out (the length of in) with the changed voice. */
    public void process(short[] in, short[] out) {
        if (chain == null) {
            System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
            return;
        }
        DspKit.run(chain, in, out);
    }

    public void release() {
        chain = null;
        initialized = false;
    }
}
