/*
 * Robolectric tests of HAEAudioAsset against a generated WAV. setUp writes the file and keeps its
 * raw PCM, and span cuts from that PCM the bytes expected for a time range. Each test changes
 * settings on an asset and compares readPcmV2 output with span, or checks its measured peak,
 * frequency or RMS. The tests cover reads around prepare, mute and unload, speed and pitch, volume
 * limits and fades, effects, drafts and copies, and spatial rendering once its model is
 * downloaded.
 */
package com.huawei.hms.audioeditor.sdk;

import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.channel;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.frequency;
import static com.huawei.hms.audioeditor.sdk.PcmTestSupport.rms;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.model.LocalModelManager;
import com.huawei.hms.audioeditor.sdk.engine.model.SpaceRenderModel;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataAsset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An audio clip of a 2 s sine WAV (440 Hz, peak 13107, same on both channels) over its AudioEngine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HAEAudioAssetTest {
    private File file;
    private byte[] pcm;

    @Before
    public void setUp() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The file is written anew before every test, so the test that deletes it leaves the
        // others unaffected.
        file = SdkFileSupport.sineWav(new File(dir, "asset/clip.wav"), 44100, 2, 16, 2, 440);
        pcm = SdkFileSupport.readWav(file).data;
    }

    /** The file's PCM of [startMs, startMs + lengthMs). */
    private byte[] span(long startMs, long lengthMs) {
        // Milliseconds become frames at 44.1 per ms, truncated, then bytes at 4 per frame (2
        // channels of 16 bits). span(500, 100) starts at 22050 * 4 = 88200 and runs 4410 * 4 =
        // 17640 bytes.
        int from = (int) (startMs * 44.1) * 4;
        return Arrays.copyOfRange(pcm, from, from + (int) (lengthMs * 44.1) * 4);
    }

    private static int peak(byte[] data) {
        int peak = 0;
        // Only channel 0 is measured. The peak is the largest absolute sample, kept as an int, so
        // -32768 counts as 32768.
        for (short s : channel(data, 2, 0)) {
            peak = Math.max(peak, Math.abs(s));
        }
        return peak;
    }

    private HAEAudioAsset prepared() {
        HAEAudioAsset asset = new HAEAudioAsset(file.getPath());
        asset.prepareInvisible();
        assertTrue(asset.isInvisiblePrepared());
        return asset;
    }

    @Test
    public void readsTheSpanOnlyWhilePreparedAndAudible() {
        HAEAudioAsset asset = new HAEAudioAsset(file.getPath());
        assertEquals(2000, asset.getOriginLength());
        assertEquals(2000, asset.getEndTime());
        // Before prepareInvisible a read returns an empty array rather than failing, while the
        // length already comes from the file.
        assertEquals(0, asset.readPcmV2(500, 100, false).length);

        asset.prepareInvisible();
        assertArrayEquals(span(500, 100), asset.readPcmV2(500, 100, false));
        assertArrayEquals(span(1500, 100), asset.readPcmV2(1500, 100, false));
        asset.seekTo(20);
        assertArrayEquals(span(20, 100), asset.readPcmV2(20, 100, false));

        asset.setMuteState(true);
        // A muted asset returns an empty array, not zeros.
        assertEquals(0, asset.readPcmV2(500, 100, false).length);
        asset.setMuteState(false);

        assertTrue(asset.unloadInvisible());
        assertEquals(0, asset.readPcmV2(500, 100, false).length);
        // Unloading released the engine: preparing again decodes afresh and finds the file gone.
        assertTrue(file.delete());
        asset.prepareInvisible();
        assertFalse(asset.isInvisiblePrepared());
    }

    @Test
    public void speedAndPitchReachTheEngineOnTheNextRead() {
        HAEAudioAsset asset = prepared();
        asset.setSpeed(2f, 1f);
        // 500 ms played from 1000 ms of source, the tone kept; the source ends at 1000 ms played.
        byte[] fast = asset.readPcmV2(0, 500, false);
        // The output length follows the played time asked for (88200 bytes for 500 ms), not the
        // 1000 ms of source consumed.
        assertEquals(span(0, 500).length, fast.length);
        assertEquals(440, frequency(channel(fast, 2, 0), 44100), 20);
        assertEquals(span(0, 100).length, asset.readPcmV2(900, 100, false).length);
        assertEquals(0, asset.readPcmV2(1000, 100, false).length);

        asset.setSpeed(1f, 2f);
        byte[] high = asset.readPcmV2(0, 500, false);
        assertEquals(span(0, 500).length, high.length);
        // Pitch 2 doubles the 440 Hz tone. The tolerance here is 90 Hz, against 20 Hz when only
        // the speed changes.
        assertEquals(880, frequency(channel(high, 2, 0), 44100), 90);
    }

    @Test
    public void volumeIsCheckedAndFadesAreCappedAtTheClipLength() {
        HAEAudioAsset asset = prepared();
        // 10 is accepted while 10.01 and -0.5 are not. A rejected value returns false and leaves
        // the volume at its default of 1.
        assertFalse(asset.setVolume(10.01f));
        assertFalse(asset.setVolume(-0.5f));
        assertEquals(1f, asset.getVolume(), 0f);
        assertTrue(asset.setVolume(10f));
        assertTrue(asset.setVolume(0.5f));
        // Half volume should bring the 13107 peak to about 6553. 100 ms holds 44 cycles of 440 Hz,
        // so the measured peak sits near the crest.
        assertEquals(13107 / 2, peak(asset.readPcmV2(500, 100, false)), 150);
        assertTrue(asset.setVolume(1f));

        // Each fade capped at 2000 ms: half gain in the middle (uncapped 5000 ms would give 0.2).
        asset.setFadeEffect(5000, 5000);
        // The 20 ms read around 1000 ms spans about 8.8 cycles of the tone, enough for its peak to
        // show the fade gain at the clip's middle.
        assertEquals(13107 / 2, peak(asset.readPcmV2(990, 20, false)), 300);
    }

    @Test
    public void voiceTypeSoundGroundAndFadesReachTheEngineAndTheCopy() {
        HAEAudioAsset asset = prepared();
        asset.changeVoiceType(VoiceTypeCommon.ROBOT);
        // The robot voice must differ from the source by more than 0.2. Setting NORMAL afterwards
        // must restore the output exactly, which the byte comparison after cancelRequestParas
        // relies on.
        short[] robot = channel(asset.readPcmV2(500, 200, false), 2, 0);
        assertTrue(SdkFileSupport.difference(robot, channel(span(500, 200), 2, 0)) > 0.2);
        asset.changeVoiceType(VoiceTypeCommon.NORMAL);

        RequestParas quieter = new RequestParas();
        quieter.setEqModule(1);
        int[] gains = new int[10];
        Arrays.fill(gains, -12);
        // All ten bands at -12 lower the whole spectrum, so the peak falls below half the
        // source's. cancelRequestParas must then give back output identical to the file, byte for
        // byte.
        quieter.setsEQLGain(gains);
        asset.setRequestParas(quieter);
        assertTrue(peak(asset.readPcmV2(500, 200, false)) < 13107 / 2);
        asset.cancelRequestParas();
        assertArrayEquals(span(500, 200), asset.readPcmV2(500, 200, false));

        asset.setFadeInTimeMs(2000);
        asset.setFadeEffect(2000, 0);
        // The copy is taken after both fade calls and prepared on its own. Equal output at the
        // clip's middle shows the fade settings were carried into it.
        HAEAudioAsset copy = asset.copy();
        copy.prepareInvisible();
        assertArrayEquals(asset.readPcmV2(990, 20, false), copy.readPcmV2(990, 20, false));
    }

    @Test
    public void draftAndCopiesKeepTheirValues() {
        HAEAudioAsset asset = new HAEAudioAsset(file.getPath());
        asset.setVolume(2f);
        asset.setSpeed(1.5f, 1.2f);
        asset.setAudioName("clip");
        asset.setFadeInTimeMs(300);
        asset.setFadeOutTimeMs(400);
        asset.addFootPrint(1f);
        asset.addFootPrint(2f);
        asset.removeFootPrint(1f);
        asset.changeSoundType(0.5f);
        asset.changeVoiceType(VoiceTypeCommon.CUTE);
        asset.reduceNoise(true);
        asset.setMuteState(true);
        RequestParas paras = new RequestParas();
        asset.setRequestParas(paras);
        OrientationPoint point = new OrientationPoint(1f, 2f, 3f);
        asset.setOrientationPoint(point);

        HAEAudioAsset loaded = new HAEAudioAsset(file.getPath());
        loaded.loadFromDraft(asset.convertToDraft());
        for (HAEAudioAsset other : new HAEAudioAsset[] {loaded, asset.copy()}) {
            assertEquals(asset.toString(), other.toString());
            assertEquals(Collections.singletonList(2f), other.getFootPrintList());
            assertEquals(1.2f, other.getPitch(), 0f);
            assertEquals(0.5f, other.getSoundType(), 0f);
            assertEquals(VoiceTypeCommon.CUTE, other.getVoiceType());
            assertTrue(other.isReduceNoise() && other.getMuteState());
            // assertSame: the orientation point and request parameters are shared by reference,
            // not duplicated.
            assertSame(point, other.getOrientationPoint());
            assertSame(paras, other.getRequestParas());
            // Adding to each copy's foot prints and then checking the original below shows that
            // the list itself is not shared.
            other.addFootPrint(3f);
        }
        assertEquals(Collections.singletonList(2f), asset.getFootPrintList());
        // A draft whose project file has no foot print list.
        loaded.loadFromDraft(new HAEDataAsset() {
            @Override
            public List<Float> getFootPrintList() {
                return null;
            }
        });
        // A null foot print list from the draft ends up as an empty list in the copy, not null.
        assertTrue(loaded.copy().getFootPrintList().isEmpty());

        // copyNoSpecial keeps the name, volume, speed, pitch and mute. It resets fades to 0 and
        // clears foot prints, voice type, noise reduction, orientation point and request
        // parameters, as the expected toString and the asserts below show.
        HAEAudioAsset plain = asset.copyNoSpecial();
        assertEquals("HAEAudioAsset{audioName='clip', volume=2.0, mSpeed=1.5, fadeInTimeMs=0, fadeOutTimeMs=0,"
                + " mStartTime=0, mTrimIn=0, mTrimOut=0, mLaneIndex=0}", plain.toString());
        assertTrue(plain.getMuteState());
        assertEquals(1.2f, plain.getPitch(), 0f);
        assertTrue(plain.getFootPrintList().isEmpty());
        assertEquals(VoiceTypeCommon.NORMAL, plain.getVoiceType());
        assertFalse(plain.isReduceNoise());
        assertNull(plain.getOrientationPoint());
        assertNull(plain.getRequestParas());
    }

    @Test
    public void orientationPointReachesTheEngineOnceTheModelIsThere() throws Exception {
        HAEAudioAsset asset = prepared();
        OrientationPoint left = new OrientationPoint(-3f, 1f, 0f);
        asset.setOrientationPoint(left);
        // Without the spatial model the point has no effect, and the output still equals the file.
        assertArrayEquals(span(0, 400), asset.readPcmV2(0, 400, false));

        CountDownLatch downloaded = new CountDownLatch(1);
        // The latch makes the test wait up to 10 s for onDownloadSuccess and fail if it never
        // comes. The other callbacks do nothing, so an error shows up only as a timeout.
        new LocalModelManager(new SpaceRenderModel()).initEngine(new DownloadCallback() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadSuccess() {
                downloaded.countDown();
            }

            @Override
            public void onError(String errName, String errMsg) {
            }
        });
        assertTrue(downloaded.await(10, TimeUnit.SECONDS));
        // The point is set again after the download; the test relies on this call, not the earlier
        // one, to reach the engine.
        asset.setOrientationPoint(left);
        byte[] rendered = asset.readPcmV2(0, 400, false);
        // An RMS ratio above √10 between channel 0 and channel 1 means at least ten times the
        // power, about 10 dB, on the side the negative x named left points to.
        assertTrue(rms(channel(rendered, 2, 0)) > Math.sqrt(10) * rms(channel(rendered, 2, 1)));
    }
}
