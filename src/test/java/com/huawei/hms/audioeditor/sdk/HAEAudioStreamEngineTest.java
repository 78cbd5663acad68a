/*
 * Robolectric tests of HAEAudioStreamEngine and its AudioStreamEngineWrapper. pack builds
 * consecutive 40 ms stereo 16-bit sine packages and constant builds buffers of one repeated
 * sample. Each test runs them through engine stages such as mixing, volume, pitch, tempo,
 * adjustment repackaging, voice type, morph, sound ground and space render, and checks length,
 * measured frequency or channel RMS. The last test registers WAV assets with the MediaExtractor
 * shadow and checks which format the engine reports for each type. JUnit builds a new instance per
 * test, so each test gets a fresh engine and wrapper.
 */
package com.huawei.hms.audioeditor.sdk;

import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.channel;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.frequency;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.join;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.rms;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.sine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaFormat;

import com.huawei.hms.audioeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRenderParams;
import com.huawei.hms.audioeditor.sdk.engine.audio.VoiceMorphBgm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

/** The stream engine and its wrapper on 40 ms packages of 44.1 kHz stereo made here. */
@RunWith(RobolectricTestRunner.class)
public class HAEAudioStreamEngineTest {
    private final HAEAudioStreamEngine engine = new HAEAudioStreamEngine();

    private final AudioStreamEngineWrapper wrapper = new AudioStreamEngineWrapper(engine);

    private static byte[] pack(int k, double freq) {
        // 1764 frames is 40 ms at 44.1 kHz, and 1764 × 2 channels × 2 bytes = 7056 bytes. The
        // offset k * 1764 places package k right after package k - 1 in the tone.
        return sine(44100, 2, 16, 1764, freq, k * 1764L);
    }

    private static byte[] constant(int bytes, int value) {
        byte[] b = new byte[bytes];
        // Samples are written little-endian, low byte first, so constant(8, 1000) is four 16-bit
        // samples of 1000.
        for (int i = 0; i < bytes; i += 2) {
            b[i] = (byte) value;
            b[i + 1] = (byte) (value >> 8);
        }
        return b;
    }

    @Test
    public void mixFoldsTheListAndVolumeScales() {
        // An empty list mixes to an empty array, and a single buffer comes back as the same
        // object.
        assertEquals(0, engine.processAudioMix(Collections.emptyList()).length);
        byte[] one = constant(8, 1000);
        assertSame(one, engine.processAudioMix(Collections.singletonList(one)));
        byte[] mixed = engine.processAudioMix(Arrays.asList(one, constant(8, 2000), constant(12, 30000)));
        // The result takes the longest input's length. In the first sample 1000 + 2000 + 30000 =
        // 33000 clips to 32767, and sample 5, past the two 8-byte buffers, holds 30000 alone.
        assertEquals(12, mixed.length);
        assertEquals(32767, channel(mixed, 1, 0)[0]);
        assertEquals(30000, channel(mixed, 1, 0)[5]);

        // Volume 1.0 returns the input array itself, 0.5 halves 1000 to 500, and doubling -20000
        // clips at -32768.
        assertSame(one, wrapper.setVolume(one, 1.0f));
        assertEquals(500, channel(wrapper.setVolume(one, 0.5f), 1, 0)[0]);
        assertEquals(-32768, channel(engine.processVolumeChange(constant(4, -20000), 2f), 1, 0)[1]);
    }

    @Test
    public void pitchShiftAndTempoChangePitchAndLength() {
        byte[] shifted = null;
        for (int k = 0; k < 5; k++) {
            shifted = engine.processPitchShift(pack(k, 400), 2f);
            // Pitch shift keeps each package at 7056 bytes, and after five packages the 400 Hz
            // tone reads about 800 Hz.
            assertEquals(7056, shifted.length);
        }
        assertEquals(800, frequency(channel(shifted, 2, 0), 44100), 40);

        engine.initAudioTempo(new AudioSpeedParameters(1.0, 1.0, 1.0, 44100, 2, 16));
        engine.setAudioTempo(2f);
        byte[] all = new byte[0];
        for (int k = 0; k < 50; k++) {
            byte[] out = engine.processAudioTempo(pack(k, 440));
            // The stretcher may hold input back, so each call returns either nothing or exactly
            // one 7056-byte package.
            assertTrue(out.length == 0 || out.length == 7056);
            all = join(all, out);
        }
        // two seconds in, about one second out (less what the stretcher still holds)
        assertEquals(50 * 7056 / 2, all.length, 3 * 7056);
        // 440 Hz doesn't fill a 40 ms package exactly: the pitch holds only if every call's first frame lines up
        assertEquals(440, frequency(channel(all, 2, 0), 44100), 3);
    }

    @Test
    public void adjustmentOutputIsRepackagedInOrderInto7056BytePackages() {
        // no adjustment engine: the wrapper packages the input as it is, from pieces shorter and longer than a package
        byte[] stream = new byte[0];
        byte[] out = new byte[0];
        // The piece sizes sum to 53212 bytes: 7 full packages (49392 bytes) plus 3820 bytes that
        // never come out. The byte pattern varies with both position and piece, so any reordering
        // would show.
        int[] sizes = {5000, 20000, 3000, 7056, 2056, 16000, 100};
        for (int i = 0; i < sizes.length; i++) {
            byte[] piece = new byte[sizes[i]];
            for (int j = 0; j < piece.length; j++) {
                piece[j] = (byte) (j * 7 + i * 31);
            }
            stream = join(stream, piece);
            // Each call returns one package at most. Pieces that complete more than one leave the
            // rest queued for get2DPackage, which the loop below drains until it returns null.
            byte[] pkg = wrapper.audioAdjustApply(piece);
            if (pkg != null) {
                assertEquals(7056, pkg.length);
                out = join(out, pkg);
            }
        }
        for (byte[] pkg = wrapper.get2DPackage(); pkg != null; pkg = wrapper.get2DPackage()) {
            out = join(out, pkg);
        }
        assertEquals(stream.length / 7056 * 7056, out.length);
        assertArrayEquals(Arrays.copyOf(stream, out.length), out);
        assertNull(wrapper.audioAdjustApply(null));

        // with speed 0.5 each package comes out twice as long
        engine.initAudioAdjustment(new AudioSpeedParameters(0.5, 1.0, 1.0, 44100, 2, 16));
        AudioStreamEngineWrapper slow = new AudioStreamEngineWrapper(engine);
        int packages = 0;
        for (int k = 0; k < 10; k++) {
            if (slow.audioAdjustApply(pack(k, 400)) != null) {
                packages++;
            }
        }
        // Ten 40 ms inputs at half speed make twenty packages: each call returns one, and ten wait
        // in packageQueue2D.
        assertEquals(10, packages);
        assertEquals(10, slow.packageQueue2D.size());
    }

    @Test
    public void pitchShiftApplyRebuildsTheMorphOnlyWhenTheVoiceTypeChanges() {
        assertEquals(7056, wrapper.pitchShiftApply(pack(0, 500), VoiceTypeCommon.MALE).length);
        // The morph object built for MALE is kept so the test can check that repeating the same
        // voice type reuses it and a new type replaces it.
        VoiceMorphBgm morph = engine.mVoiceMorphBgm;
        byte[] out = null;
        for (int k = 1; k < 5; k++) {
            out = wrapper.pitchShiftApply(pack(k, 500), VoiceTypeCommon.MALE);
        }
        assertSame(morph, engine.mVoiceMorphBgm);
        // MALE lowers the 500 Hz tone to about 400 Hz by the fifth package.
        assertEquals(400, frequency(channel(out, 2, 0), 44100), 40);
        wrapper.pitchShiftApply(pack(5, 500), VoiceTypeCommon.CUTE);
        assertNotSame(morph, engine.mVoiceMorphBgm);
        // A 7000-byte input, short of a full package, yields null.
        assertNull(wrapper.pitchShiftApply(new byte[7000], VoiceTypeCommon.CUTE));
    }

    @Test
    public void voiceMorphSoundGroundAndSpaceRenderKeepThePackageLength() {
        ChangeVoiceOption option = new ChangeVoiceOption();
        option.setSpeakerSex(ChangeVoiceOption.SpeakerSex.MALE);
        option.setVoiceType(ChangeVoiceOption.VoiceType.CUTE);
        engine.initVoiceMorph(option);
        byte[] morphed = null;
        for (int k = 0; k < 5; k++) {
            morphed = wrapper.voiceMorphApply(pack(k, 400));
            assertEquals(7056, morphed.length);
        }
        // A MALE speaker set to CUTE raises the 400 Hz tone to about 600 Hz after five packages.
        assertEquals(600, frequency(channel(morphed, 2, 0), 44100), 40);

        RequestParas underwater = new RequestParas();
        underwater.setSceneType(2);
        engine.initSoundGround(null, underwater);
        byte[] low = null;
        for (int k = 0; k < 5; k++) {
            low = wrapper.soundGroundApply(pack(k, 2000));
            assertEquals(7056, low.length);
        }
        // Under the scene type named underwater, the 2000 Hz tone drops below RMS 200. Switching
        // to the one named earpiece through setSoundGroundParas takes effect on later packages and
        // keeps the RMS above 3000.
        assertTrue(rms(channel(low, 2, 0)) < 200);
        RequestParas earpiece = new RequestParas();
        earpiece.setSceneType(1);
        engine.setSoundGroundParas(earpiece);
        for (int k = 5; k < 10; k++) {
            low = wrapper.soundGroundApply(pack(k, 2000));
        }
        assertTrue(rms(channel(low, 2, 0)) > 3000);

        byte[] pkg = pack(0, 400);
        // Before initSpaceRender the same array comes back untouched. With x set to 2, channel 1
        // ends up over five times louder than channel 0.
        assertSame(pkg, wrapper.spaceRenderApply(pkg));
        SpaceRenderParams right = new SpaceRenderParams();
        right.setX(2);
        engine.initSpaceRender("model", 1, right);
        byte[] rendered = wrapper.spaceRenderApply(pack(1, 400));
        assertEquals(7056, rendered.length);
        assertTrue(rms(channel(rendered, 2, 1)) > 5 * rms(channel(rendered, 2, 0)));
    }

    /** Gives Robolectric's extractor, which parses no file, the track a device's reads from a 16-bit PCM WAV asset. */
    private static MediaFormat wavTrack(Context context, String asset) throws IOException {
        SdkFileSupport.Wav wav;
        try (InputStream in = context.getAssets().open(asset)) {
            // The whole asset is read so that readWav gives the rate, channel count and bit depth;
            // only 16-bit files pass.
            wav = SdkFileSupport.readWav(in.readAllBytes());
        }
        assertEquals(16, wav.bits);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, wav.rate, wav.channels);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        // The track is keyed by the asset's file descriptor and carries no sample data, so an
        // extractor opening the same asset sees only this format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context.getAssets().openFd(asset)), format, new byte[0]);
        return format;
    }

    @Test
    public void requiredMediaFormatIsTheSampleAssetsTrackFromOneToFive() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        MediaFormat hae = wavTrack(context, "sample_hae.wav");
        MediaFormat morph = wavTrack(context, "sample-denoising-morph.wav");
        // 1 to 4: the stream engine's 44.1 kHz stereo; 5: the voice morph's 16 kHz stereo
        assertEquals(44100, hae.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(16000, morph.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(2, hae.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        assertEquals(2, morph.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        for (int type = 1; type <= 4; type++) {
            // assertSame: for types 1 to 4 the test expects the very instance registered above for
            // sample_hae.wav, and types outside 1 to 5 give null.
            assertSame(hae, engine.getEngineRequiredMediaFormat(context, type));
        }
        assertSame(morph, engine.getEngineRequiredMediaFormat(context, 5));
        assertNull(engine.getEngineRequiredMediaFormat(context, 0));
        assertNull(engine.getEngineRequiredMediaFormat(context, 6));
    }
}
