package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** transformAudio's decoders, its MP3 encoder and its error codes; extractAudio's remux. */
@RunWith(RobolectricTestRunner.class)
public class HAEAudioExpansionTest {
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "expansion");

    private String transform(File in, String outName) throws Exception {
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        HAEAudioExpansion.getInstance().transformAudio(RuntimeEnvironment.getApplication(), in.getPath(), new File(dir, outName).getPath(), recorder);
        return recorder.last();
    }

    @Test
    public void wavOfAnyPcmFormatBecomes44kStereo16Bit() throws Exception {
        int[][] formats = {{22050, 1, 8}, {48000, 1, 24}, {32000, 2, 32}, {11025, 2, 16}};
        for (int[] f : formats) {
            File in = SdkFileSupport.sineWav(new File(dir, f[0] + ".wav"), f[0], f[1], f[2], 1.5, 500);
            assertEquals("success:" + new File(dir, f[0] + "-out.wav"), transform(in, f[0] + "-out.wav"));
            SdkFileSupport.Wav wav = SdkFileSupport.readWav(new File(dir, f[0] + "-out.wav"));
            assertEquals(44100, wav.rate);
            assertEquals(2, wav.channels);
            assertEquals(16, wav.bits);
            assertEquals(1.5, wav.seconds(), 0.001);
            assertEquals(1000, SdkFileSupport.crossingsPerSecond(wav.left), 10);
        }
    }

    @Test
    public void mp3IsWrittenAndDecodedBackToTheSameLengthAndTone() throws Exception {
        File in = SdkFileSupport.sineWav(new File(dir, "in.wav"), 44100, 2, 16, 2, 700);
        assertTrue(transform(in, "out.mp3").startsWith("success:"));
        assertTrue(transform(new File(dir, "out.mp3"), "back.wav").startsWith("success:"));
        SdkFileSupport.Wav wav = SdkFileSupport.readWav(new File(dir, "back.wav"));
        assertEquals(2.0, wav.seconds(), 3 * 1152 / 44100.0);
        assertEquals(1400, SdkFileSupport.crossingsPerSecond(wav.left), 20);
    }

    @Test
    public void transformFailsWithTheSdkCodes() throws Exception {
        File in = SdkFileSupport.sineWav(new File(dir, "in.wav"), 44100, 2, 16, 0.5, 700);
        File text = new File(dir, "text.mp3");
        Files.write(text.toPath(), "no audio here".getBytes());
        Files.write(new File(dir, "exists.flac").toPath(), new byte[] {1});
        assertEquals("fail:2003", transform(new File(dir, "missing.wav"), "a.wav"));
        assertEquals("fail:2008", transform(in, "a.ogg"));
        assertEquals("fail:1006", transform(in, "exists.flac"));
        assertEquals("fail:8008", transform(text, "a.wav"));
    }

    /** A video file with an AAC track (ADTS frames made here) and a subtitle track, or the subtitles alone. */
    private File video(String name, boolean withAudio) throws Exception {
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        for (int f = 0; f < 50; f++) {
            adts.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x07, 0x3F, (byte) 0xFC});
            for (int i = 0; i < 50; i++) {
                adts.write(f + i);
            }
        }
        Movie movie = new Movie();
        if (withAudio) {
            movie.addTrack(new AACTrackImpl(new org.mp4parser.muxer.MemoryDataSourceImpl(adts.toByteArray())));
        }
        TextTrackImpl subtitles = new TextTrackImpl();
        subtitles.getSubs().add(new TextTrackImpl.Line(0, 1000, "hello"));
        movie.addTrack(subtitles);
        File file = new File(dir, name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    @Test
    public void extractAudioRemuxesTheAudioTrackIntoM4a() throws Exception {
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        HAEAudioExpansion.getInstance().extractAudio(RuntimeEnvironment.getApplication(), video("v.mp4", true).getPath(), dir.getPath() + "/", "sound", recorder);
        File out = new File(dir, "sound.m4a");
        assertEquals("success:" + out.getPath(), recorder.last());
        Movie movie = MovieCreator.build(out.getPath());
        assertEquals(1, movie.getTracks().size());
        Track track = movie.getTracks().get(0);
        assertEquals("soun", track.getHandler());
        assertEquals(50, track.getSamples().size());
        assertEquals(50 * 1024, track.getDuration());

        SdkFileSupport.Recorder none = new SdkFileSupport.Recorder();
        HAEAudioExpansion.getInstance().extractAudio(RuntimeEnvironment.getApplication(), video("silent.mp4", false).getPath(), dir.getPath(), "none", none);
        assertEquals("fail:8008", none.last());
    }
}
