// Stand-in for the HMS audio SDK's HAEAudioExpansion: format conversion (WAV, FLAC by javaflacencoder, MP3 by jump3r) and audio-track extraction (mp4parser), on a worker thread.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;

import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecodeEngine;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import de.sciss.jump3r.lowlevel.LameEncoder;

import net.sourceforge.javaflacencoder.FLACEncoder;
import net.sourceforge.javaflacencoder.FLACFileOutputStream;
import net.sourceforge.javaflacencoder.StreamConfiguration;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.sampled.AudioFormat;

public final class HAEAudioExpansion {
    private static final String TAG = "HAEAudioExpansion";

    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HAEAudioExpansion() {
    }

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes inAudioPath and writes it to outAudioPath in the format of its extension (wav,
     * flac or mp3), 44.1 kHz stereo 16-bit. Fails with 2001 (no context), 2003 (no input file),
     * 2008 (another extension), 1006 (output exists or can't be written), 8008 (not decodable).
     */
    public void transformAudio(Context context, String inAudioPath, String outAudioPath, OnTransformCallBack callback) {
        executor.execute(() -> {
            int code = transform(context, inAudioPath, outAudioPath, callback);
            if (code == 0) {
                callback.onSuccess(outAudioPath);
            } else {
                callback.onFail(code);
            }
        });
    }

    private int transform(Context context, String in, String out, OnTransformCallBack callback) {
        if (context == null) {
            return 2001;
        }
        if (in == null || !new File(in).isFile()) {
            return 2003;
        }
        String ext = out == null ? "" : out.substring(out.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (!ext.equals("wav") && !ext.equals("flac") && !ext.equals("mp3")) {
            return 2008;
        }
        File outFile = new File(out);
        if (outFile.exists() || (outFile.getParentFile() != null && !outFile.getParentFile().isDirectory()
                && !outFile.getParentFile().mkdirs())) {
            return 1006;
        }
        AudioDecodeEngine decoder = new AudioDecodeEngine(in);
        if (!decoder.prepare()) {
            return 8008;
        }
        File pcmFile = new File(context.getCacheDir(), "transform_" + System.nanoTime() + ".pcm");
        long packages = Math.max(1, decoder.getDurationTime() / 40000);
        int lastProgress = -1;
        try (OutputStream pcmOut = ext.equals("wav") ? new BufferedOutputStream(new FileOutputStream(pcmFile)) : null) {
            Sink sink = ext.equals("flac") ? flacSink(out) : ext.equals("mp3") ? mp3Sink(out) : pcm -> {
                if (pcm != null) {
                    pcmOut.write(pcm);
                }
            };
            byte[] pcm;
            for (long i = 0; (pcm = decoder.getPcmDataUseCache(i * 40, 40000)) != null && pcm.length > 0; i++) {
                sink.write(pcm);
                int progress = (int) Math.min(100, (i + 1) * 100 / packages);
                if (progress != lastProgress) {
                    callback.onProgress(progress);
                    lastProgress = progress;
                }
            }
            sink.write(null);
        } catch (IOException | RuntimeException e) {
            SmartLog.e(TAG, "transformAudio: " + e);
            outFile.delete();
            return 1006;
        } finally {
            decoder.done();
        }
        boolean written = !ext.equals("wav") || FileUtil.convertPcm2Wav(pcmFile.getPath(), out, 44100, 2, 16);
        pcmFile.delete();
        return written ? 0 : 1006;
    }

    /**
     * Takes 16-bit stereo PCM packages; null ends the stream.
     */
    private interface Sink {
        void write(byte[] pcm) throws IOException;
    }

    private static Sink flacSink(String out) throws IOException {
        StreamConfiguration config = new StreamConfiguration();
        config.setChannelCount(2);
        config.setSampleRate(44100);
        config.setBitsPerSample(16);
        FLACEncoder encoder = new FLACEncoder();
        encoder.setStreamConfiguration(config);
        FLACFileOutputStream stream = new FLACFileOutputStream(out);
        encoder.setOutputStream(stream);
        encoder.openFLACStream();
        int[] pending = {0};
        return pcm -> {
            if (pcm == null) {
                encoder.encodeSamples(pending[0], true);
                stream.close();
                return;
            }
            int[] samples = new int[pcm.length / 2];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            }
            encoder.addSamples(samples, samples.length / 2);
            pending[0] += samples.length / 2 - encoder.encodeSamples(encoder.fullBlockSamplesAvailableToEncode(), false);
        };
    }

    private static Sink mp3Sink(String out) throws IOException {
        LameEncoder encoder = new LameEncoder(new AudioFormat(44100, 16, 2, true, false), 128,
                LameEncoder.CHANNEL_MODE_JOINT_STEREO, LameEncoder.QUALITY_MIDDLE, false);
        OutputStream stream = new BufferedOutputStream(new FileOutputStream(out));
        byte[] buffer = new byte[encoder.getMP3BufferSize()];
        return pcm -> {
            if (pcm == null) {
                stream.write(buffer, 0, encoder.encodeFinish(buffer));
                encoder.close();
                stream.close();
                return;
            }
            stream.write(buffer, 0, encoder.encodeBuffer(pcm, 0, pcm.length, buffer));
        };
    }

    /**
     * Remuxes the audio track(s) of an MP4/3GP/M4A file into outDir/outName.m4a. Fails with 2001
     * (no context), 2003 (no input file), 1006 (output exists or can't be written), 8008 (no
     * audio track or not such a file).
     */
    public void extractAudio(Context context, String videoPath, String outDir, String outName,
        AudioExtractCallBack callback) {
        executor.execute(() -> {
            File outFile = new File(outDir, outName + ".m4a");
            int code = extract(context, videoPath, outFile);
            if (code == 0) {
                callback.onProgress(100);
                callback.onSuccess(outFile.getPath());
            } else {
                callback.onFail(code);
            }
        });
    }

    private static int extract(Context context, String videoPath, File outFile) {
        if (context == null) {
            return 2001;
        }
        if (videoPath == null || !new File(videoPath).isFile()) {
            return 2003;
        }
        if (outFile.exists() || (!outFile.getParentFile().isDirectory() && !outFile.getParentFile().mkdirs())) {
            return 1006;
        }
        Movie movie;
        try {
            movie = MovieCreator.build(videoPath);
        } catch (IOException | RuntimeException e) {
            SmartLog.e(TAG, "extractAudio: " + e);
            return 8008;
        }
        Movie audio = new Movie();
        for (Track track : movie.getTracks()) {
            if ("soun".equals(track.getHandler())) {
                audio.addTrack(track);
            }
        }
        try {
            if (audio.getTracks().isEmpty()) {
                return 8008;
            }
            try (FileOutputStream out = new FileOutputStream(outFile)) {
                new DefaultMp4Builder().build(audio).writeContainer(out.getChannel());
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            SmartLog.e(TAG, "extractAudio: " + e);
            outFile.delete();
            return 1006;
        } finally {
            for (Track track : movie.getTracks()) {
                try {
                    track.close();
                } catch (IOException e) {
                    SmartLog.e(TAG, "close: " + e);
                }
            }
        }
    }
}
