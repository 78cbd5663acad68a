package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared by the file-API tests: a callback that records, WAV files of a sine or of any PCM, and a WAV reader. */
public final class SdkFileSupport {
    private SdkFileSupport() {
    }

    /** Records the calls of any of the SDK's file callbacks ("progress", "success:path", "fail:code", "cancel"). */
    static class Recorder implements ChangeSoundCallback, OnTransformCallBack, AudioExtractCallBack {
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onSuccess(String path) {
            events.add("success:" + path);
            done.countDown();
        }

        @Override
        public void onProgress(int progress) {
            if (!events.contains("progress")) {
                events.add("progress");
            }
        }

        @Override
        public void onFail(int errorCode) {
            events.add("fail:" + errorCode);
            done.countDown();
        }

        @Override
        public void onCancel() {
            events.add("cancel");
            done.countDown();
        }

        /** Waits for the end of the run and returns its last event. */
        String last() throws InterruptedException {
            assertTrue("no result", done.await(60, TimeUnit.SECONDS));
            return events.get(events.size() - 1);
        }
    }

    /** A WAV of a sine (amplitude 0.4 of full scale) in the given PCM format (8-bit unsigned, else signed). */
    static File sineWav(File file, int rate, int channels, int bits, double seconds, double freq) throws IOException {
        int frames = (int) (seconds * rate);
        int bytes = bits / 8;
        ByteBuffer b = ByteBuffer.allocate(frames * channels * bytes);
        for (int i = 0; i < frames; i++) {
            double v = 0.4 * Math.sin(2 * Math.PI * freq * i / rate);
            for (int c = 0; c < channels; c++) {
                long s = Math.round(v * ((1L << (bits - 1)) - 1));
                for (int k = 0; k < bytes; k++) {
                    b.put((byte) (bits == 8 ? s + 128 : s >> (8 * k)));
                }
            }
        }
        return writeWav(file, rate, channels, bits, b.array());
    }

    /** Writes data (little-endian PCM of the given format) as a WAV file. */
    public static File writeWav(File file, int rate, int channels, int bits, byte[] data) throws IOException {
        int bytes = bits / 8;
        ByteBuffer b = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(rate).putInt(rate * channels * bytes)
                .putShort((short) (channels * bytes)).putShort((short) bits).put("data".getBytes())
                .putInt(data.length).put(data);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** A WAV's format, its PCM and the samples of its first channel. */
    public static final class Wav {
        public int rate;
        public int channels;
        public int bits;
        public byte[] data;
        public short[] left;

        public double seconds() {
            return left.length / (double) rate;
        }
    }

    /** Reads a 16-bit PCM WAV, checking its RIFF/WAVE header. */
    public static Wav readWav(File file) throws IOException {
        return readWav(Files.readAllBytes(file.toPath()));
    }

    static Wav readWav(byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFFWAVE", new String(bytes, 0, 4) + new String(bytes, 8, 4));
        Wav wav = new Wav();
        for (int pos = 12; pos + 8 <= bytes.length; pos += 8 + b.getInt(pos + 4)) {
            String id = new String(bytes, pos, 4);
            if (id.equals("fmt ")) {
                assertEquals(1, b.getShort(pos + 8));
                wav.channels = b.getShort(pos + 10);
                wav.rate = b.getInt(pos + 12);
                wav.bits = b.getShort(pos + 22);
            } else if (id.equals("data")) {
                wav.data = Arrays.copyOfRange(bytes, pos + 8, pos + 8 + b.getInt(pos + 4));
                wav.left = PcmTestSupport.channel(wav.data, wav.channels, 0);
                return wav;
            }
        }
        throw new AssertionError("no data chunk");
    }

    /** Root-mean-square difference of a against b, relative to b's level, over their common length. */
    public static double difference(short[] a, short[] b) {
        double diff = 0;
        double level = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            diff += (a[i] - b[i]) * (double) (a[i] - b[i]);
            level += b[i] * (double) b[i];
        }
        return Math.sqrt(diff / level);
    }
}
