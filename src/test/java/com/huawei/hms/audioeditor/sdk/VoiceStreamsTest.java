/*
 * Exercises the three voice streams (HAEChangeVoiceStream, HAEChangeVoiceStreamCommon and
 * HAEVoiceBeautifierStream) on PCM from PcmTestSupport.sine. It checks the codes that
 * setAudioFormat and the voice setters return, the sizes of the pieces applyPcmData hands back,
 * and the tone that comes out. Each stream is given its format and a voice before applyPcmData is
 * fed. The two change-voice streams take (rate, channels, bits), but the beautifier takes
 * (channels, bits, rate). A refused setting shows up as applyPcmData returning the very array it
 * was given.
 */
package com.huawei.hms.audioeditor.sdk;

import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.channel;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.frequency;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.join;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.sine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The three voice streams through their public calls on PCM made here. */
@RunWith(RobolectricTestRunner.class)
public class VoiceStreamsTest {
    /**
     * Builds an option from the two values; the refusal test passes null for the voice type.
     */
    private static ChangeVoiceOption option(ChangeVoiceOption.SpeakerSex sex, ChangeVoiceOption.VoiceType type) {
        ChangeVoiceOption option = new ChangeVoiceOption();
        option.setSpeakerSex(sex);
        option.setVoiceType(type);
        return option;
    }

    @Test
    public void changeVoiceStreamTakesItsFormatInDeclarationOrderAndChangesTheVoiceChunkByChunk() {
        HAEChangeVoiceStream stream = new HAEChangeVoiceStream();
        // Passing (16, 1, 44100) puts 44100 in the bits slot and is refused with 1001, the same
        // code as 12-bit input below.
        assertEquals(1001, stream.setAudioFormat(16, 1, 44100));
        assertEquals(0, stream.setAudioFormat(44100, 1, 16));
        assertEquals(0, stream.changeVoiceOption(option(ChangeVoiceOption.SpeakerSex.MALE, ChangeVoiceOption.VoiceType.CUTE)));

        // one second of 300 Hz, mono 16 bit: 25 chunks of 40 ms (3528 bytes)
        byte[] in = sine(44100, 1, 16, 44100, 300, 0);
        // 1000 bytes is less than one 3528-byte chunk, so nothing comes back yet.
        assertNull(stream.applyPcmData(Arrays.copyOfRange(in, 0, 1000)));
        byte[] out = new byte[0];
        // Feeds 5000-byte slices from offset 1000. A null result means no full chunk is ready, and
        // every returned piece is a whole number of chunks.
        for (int pos = 1000; pos < in.length; pos += 5000) {
            byte[] piece = stream.applyPcmData(Arrays.copyOfRange(in, pos, Math.min(in.length, pos + 5000)));
            if (piece != null) {
                assertEquals(0, piece.length % 3528);
                out = join(out, piece);
            }
        }
        // All 88200 bytes come back in the end, since 88200 is exactly 25 chunks.
        assertEquals(in.length, out.length);
        // Skips the first five chunks (200 ms), then expects 300 Hz under CUTE to come out near
        // 450 Hz, a factor of 1.5.
        short[] changed = channel(Arrays.copyOfRange(out, 3528 * 5, out.length), 1, 0);
        assertEquals(450, frequency(changed, 44100), 25);
    }

    @Test
    public void aMissingVoiceGives2008AndLetsTheDataThrough() {
        // 1764 stereo 16-bit frames make 7056 bytes.
        byte[] pcm = sine(44100, 2, 16, 1764, 440, 0);
        HAEChangeVoiceStream stream = new HAEChangeVoiceStream();
        stream.setAudioFormat(44100, 2, 16);
        // Both null and an option with no voice type are refused with 2008.
        assertEquals(2008, stream.changeVoiceOption(null));
        assertEquals(2008, stream.changeVoiceOption(option(ChangeVoiceOption.SpeakerSex.MALE, null)));
        // With no voice set, applyPcmData returns the very array passed in.
        assertSame(pcm, stream.applyPcmData(pcm));

        HAEChangeVoiceStreamCommon common = new HAEChangeVoiceStreamCommon();
        common.setAudioFormat(44100, 2, 16);
        assertEquals(2008, common.changeVoiceType(null));
        assertSame(pcm, common.applyPcmData(pcm));

        HAEVoiceBeautifierStream beautifier = new HAEVoiceBeautifierStream();
        beautifier.setAudioFormat(2, 16, 44100);
        assertEquals(2008, beautifier.setVoiceBeautifierType(null));
        assertSame(pcm, beautifier.applyPcmData(pcm));
    }

    @Test
    public void unsupportedFormatsAreRefusedWithTheirCodesAndLeaveTheDataAsItIs() {
        HAEChangeVoiceStream stream = new HAEChangeVoiceStream();
        // Each call breaks one value: 12 bits gives 1001, 3 channels gives 1002 and a 44000 Hz
        // rate gives 1003.
        assertEquals(1001, stream.setAudioFormat(44100, 1, 12));
        assertEquals(1002, stream.setAudioFormat(44100, 3, 16));
        assertEquals(1003, stream.setAudioFormat(44000, 1, 16));
        stream.changeVoiceOption(option(ChangeVoiceOption.SpeakerSex.FEMALE, ChangeVoiceOption.VoiceType.MONSTER));
        // The rate was refused, so the data comes back as the same array even though a voice is
        // set.
        byte[] pcm = sine(44000, 1, 16, 1760, 440, 0);
        assertSame(pcm, stream.applyPcmData(pcm));

        HAEChangeVoiceStreamCommon common = new HAEChangeVoiceStreamCommon();
        assertEquals(1001, common.setAudioFormat(48000, 2, 12));
        // Zero channels gives 1002, the same as three.
        assertEquals(1002, common.setAudioFormat(48000, 0, 16));
        assertEquals(1003, common.setAudioFormat(47000, 2, 16));

        HAEVoiceBeautifierStream beautifier = new HAEVoiceBeautifierStream();
        // (1, 44100, 16) puts 44100 in the bits slot and gives 1001.
        assertEquals(1001, beautifier.setAudioFormat(1, 44100, 16));
        assertEquals(1002, beautifier.setAudioFormat(3, 16, 44100));
        assertEquals(1003, beautifier.setAudioFormat(1, 16, 44000));
    }

    @Test
    public void commonStreamChangesTheVoiceInTheCallersFormatAndNormalGivesTheSoundBack() {
        HAEChangeVoiceStreamCommon common = new HAEChangeVoiceStreamCommon();
        assertEquals(0, common.setAudioFormat(44100, 2, 16));
        assertEquals(0, common.changeVoiceType(VoiceTypeCommon.MALE));
        byte[] last = null;
        // Six consecutive 40 ms blocks of 500 Hz, each offset by 1764 frames so the phase
        // continues; each call returns 7056 bytes, the size it was given.
        for (int k = 0; k < 6; k++) {
            last = common.applyPcmData(sine(44100, 2, 16, 1764, 500, k * 1764L));
            assertEquals(7056, last.length);
        }
        // Measures only the sixth block, where MALE is expected to bring 500 Hz to about 400 Hz.
        assertEquals(400, frequency(channel(last, 2, 0), 44100), 40);

        // 24-bit input at the engine's own rate: converted to 16 bit and back, NORMAL leaves the sound
        HAEChangeVoiceStreamCommon deep = new HAEChangeVoiceStreamCommon();
        assertEquals(0, deep.setAudioFormat(48000, 2, 24));
        deep.changeVoiceType(VoiceTypeCommon.NORMAL);
        // 3840 frames at 48 kHz is 80 ms; at 3 bytes per sample on two channels that is 23040
        // bytes.
        byte[] in = sine(48000, 2, 24, 3840, 440, 0);
        byte[] out = deep.applyPcmData(in);
        assertEquals(in.length, out.length);
        for (int i = 0; i < in.length; i += 3) {
            // Rebuilds each signed 24-bit sample; the top byte keeps its sign through the shift by
            // 16.
            int a = (in[i] & 0xff) | ((in[i + 1] & 0xff) << 8) | (in[i + 2] << 16);
            int b = (out[i] & 0xff) | ((out[i + 1] & 0xff) << 8) | (out[i + 2] << 16);
            // A tolerance of 256 is one step of the top 16 bits, which allows for the 24-to-16-bit
            // round trip.
            assertEquals(a, b, 256);
        }
    }

    @Test
    public void beautifierCarriesTheRestAndNormalLeavesTheDataAlone() {
        HAEVoiceBeautifierStream beautifier = new HAEVoiceBeautifierStream();
        assertEquals(0, beautifier.setAudioFormat(1, 16, 44100));
        byte[] in = sine(44100, 1, 16, 3528, 440, 0);
        assertEquals(0, beautifier.setVoiceBeautifierType(VoiceBeautifierType.NORMAL));
        // NORMAL returns the input array itself.
        assertSame(in, beautifier.applyPcmData(in));

        assertEquals(0, beautifier.setVoiceBeautifierType(VoiceBeautifierType.THEATRE));
        // 5000 bytes yield one 3528-byte chunk and keep 1472 bytes; the next 2056 bytes bring that
        // to 3528, a second chunk.
        byte[] first = beautifier.applyPcmData(Arrays.copyOfRange(in, 0, 5000));
        byte[] second = beautifier.applyPcmData(Arrays.copyOfRange(in, 5000, 7056));
        assertEquals(3528, first.length);
        assertEquals(3528, second.length);
        // The second chunk must differ from the input's second chunk yet keep an RMS above 1000,
        // so THEATRE changes the sound without silencing it.
        assertFalse(Arrays.equals(Arrays.copyOfRange(in, 3528, 7056), second));
        assertTrue(PcmTestSupport.rms(channel(second, 1, 0)) > 1000);
    }
}
