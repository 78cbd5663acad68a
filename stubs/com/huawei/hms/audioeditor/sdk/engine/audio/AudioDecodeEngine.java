// Stand-in for the HMS audio SDK's AudioDecodeEngine: decodes WAV, MP3 (jlayer) and FLAC (jflac) to 44.1 kHz stereo 16-bit PCM in 40 ms packages, time-stretched by the speed.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import org.jflac.FLACDecoder;
import org.jflac.PCMProcessor;
import org.jflac.metadata.StreamInfo;
import org.jflac.util.ByteData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class AudioDecodeEngine {
    private static final String TAG = "AudioDecodeEngine";

    private static final int RATE = 44100;

    /** Frames in one 40 ms package. */
    private static final int FRAMES = 1764;

    private final String path;

    /** The whole source as 44.1 kHz interleaved stereo. */
    private short[] pcm;

    /** pcm time-stretched by speed (pcm itself at speed 1). */
    private short[] stretched;

    private float speed = 1.0f;

    private long lastStartMs = -1;

    private long lastIndex;

    public AudioDecodeEngine(String path) {
        this.path = path;
    }

    /**
     * Decodes the whole file; false when it is no WAV, FLAC or MP3 this engine can read.
     */
    public boolean prepare() {
        try {
            byte[] head = new byte[12];
            try (InputStream in = new FileInputStream(path)) {
                if (in.read(head) < 12) {
                    return false;
                }
            }
            String magic = new String(head, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (magic.startsWith("RIFF") && magic.startsWith("WAVE", 8)) {
                pcm = readWav(Files.readAllBytes(Paths.get(path)));
            } else if (magic.startsWith("fLaC")) {
                pcm = readFlac();
            } else {
                pcm = readMp3();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "prepare failed: " + e);
            pcm = null;
        }
        stretched = pcm;
        return pcm != null && pcm.length > 0;
    }

    public void setSpeed(float speed) {
        if (speed > 0 && speed != this.speed) {
            this.speed = speed;
            stretched = null;
            lastStartMs = -1;
        }
    }

    /**
     * Duration of the source in microseconds.
     */
    public long getDurationTime() {
        return pcm == null ? 0 : pcm.length / 2 * 1000000L / RATE;
    }

    /**
     * The 40 ms output package (7056 bytes, shorter at the end, empty past it) that holds the
     * speed x 40 ms of source starting at startMs. A call one step (speed x 40 ms, rounded) after
     * the previous gives the next package, a call with the same startMs the same one again.
     */
    public byte[] getPcmDataUseCache(long startMs, long durationUs) {
        if (pcm == null) {
            return null;
        }
        if (stretched == null) {
            stretched = stretch(pcm, speed);
        }
        long index;
        if (startMs == lastStartMs) {
            index = lastIndex;
        } else if (lastStartMs >= 0 && startMs > lastStartMs && startMs - lastStartMs <= Math.ceil(40 * speed)) {
            index = lastIndex + 1;
        } else {
            index = Math.round(startMs / (40.0 * speed));
        }
        lastStartMs = startMs;
        lastIndex = index;
        long from = index * FRAMES * 2;
        if (from >= stretched.length) {
            return new byte[0];
        }
        int count = (int) Math.min(FRAMES * 2, stretched.length - from);
        ByteBuffer out = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.asShortBuffer().put(stretched, (int) from, count);
        return out.array();
    }

    public void done() {
        pcm = null;
        stretched = null;
    }

    private static short[] readWav(byte[] file) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        int format = 0;
        int channels = 0;
        int rate = 0;
        int bits = 0;
        int pos = 12;
        while (pos + 8 <= file.length) {
            String id = new String(file, pos, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            long size = b.getInt(pos + 4) & 0xFFFFFFFFL;
            int body = pos + 8;
            if ("fmt ".equals(id)) {
                format = b.getShort(body) & 0xFFFF;
                channels = b.getShort(body + 2);
                rate = b.getInt(body + 4);
                bits = b.getShort(body + 14);
                if (format == 0xFFFE) {
                    format = b.getShort(body + 24) & 0xFFFF;
                }
            } else if ("data".equals(id)) {
                int len = (int) Math.min(size, file.length - body);
                if (format != 1 && format != 3) {
                    throw new IOException("unsupported WAV format " + format);
                }
                return toStereo44k(file, body, len, bits, format == 3, channels, rate);
            }
            pos = (int) Math.min(file.length, body + size + (size & 1));
        }
        throw new IOException("no data chunk");
    }

    private short[] readFlac() throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        FLACDecoder decoder;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            decoder = new FLACDecoder(in);
            decoder.addPCMProcessor(new PCMProcessor() {
                @Override
                public void processStreamInfo(StreamInfo info) {
                }

                @Override
                public void processPCM(ByteData data) {
                    out.write(data.getData(), 0, data.getLen());
                }
            });
            decoder.decode();
        }
        StreamInfo info = decoder.getStreamInfo();
        byte[] data = out.toByteArray();
        return toStereo44k(data, 0, data.length, info.getBitsPerSample(), false, info.getChannels(),
                info.getSampleRate());
    }

    private short[] readMp3() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int rate = 0;
        int channels = 0;
        Bitstream bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(path)));
        try {
            Decoder decoder = new Decoder();
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                SampleBuffer frame = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                rate = frame.getSampleFrequency();
                channels = frame.getChannelCount();
                short[] samples = frame.getBuffer();
                for (int i = 0; i < frame.getBufferLength(); i++) {
                    out.write(samples[i]);
                    out.write(samples[i] >> 8);
                }
                bitstream.closeFrame();
            }
        } finally {
            bitstream.close();
        }
        byte[] data = out.toByteArray();
        return rate == 0 ? null : toStereo44k(data, 0, data.length, 16, false, channels, rate);
    }

    /**
     * Little-endian PCM (8-bit unsigned, 16/24/32-bit signed or 32-bit float) of any rate and
     * channel count to 44.1 kHz stereo through HmcAudioFrameConverter, fed in pieces; mono is
     * doubled, channels past the second are dropped.
     */
    private static short[] toStereo44k(byte[] data, int off, int len, int bits, boolean isFloat, int channels,
        int rate) throws IOException {
        HmcAudioSampleFormat format = isFloat && bits == 32 ? HmcAudioSampleFormat.HMC_SAMPLE_FMT_FLT
            : isFloat ? null
            : bits == 8 ? HmcAudioSampleFormat.HMC_SAMPLE_FMT_U8
            : bits == 16 ? HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16
            : bits == 24 ? HmcAudioSampleFormat.HMC_SAMPLE_FMT_S24
            : bits == 32 ? HmcAudioSampleFormat.HMC_SAMPLE_FMT_S32 : null;
        HmcAudioFrameConverter converter = HmcAudioFrameConverter.create(format, rate, channels,
            HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, RATE, 2);
        if (converter == null) {
            throw new IOException("unsupported format " + bits + "/" + channels + "/" + rate);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int p = off; p < off + len; p += 1 << 16) {
            out.write(converter.convert(Arrays.copyOfRange(data, p, Math.min(off + len, p + (1 << 16)))));
        }
        short[] pcm = new short[out.size() / 2];
        ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
        return pcm;
    }

    /**
     * Time-stretch of interleaved stereo by overlap-add of Hann windows (WSOLA: each window is
     * moved by up to TOL frames to where it best continues the previous one), keeping the pitch.
     * The result has length / speed frames.
     */
    private static short[] stretch(short[] in, float speed) {
        if (speed == 1.0f) {
            return in;
        }
        final int win = 1024;
        final int hop = win / 2;
        final int tol = 256;
        int n = in.length / 2;
        int outN = (int) (n / speed);
        float[] acc = new float[(outN + win) * 2];
        float[] window = new float[win];
        for (int i = 0; i < win; i++) {
            window[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / win));
        }
        int prev = -1;
        for (int o = 0; o < outN; o += hop) {
            int pos = (int) Math.min((long) ((double) o * speed), Math.max(0, n - win));
            if (prev >= 0) {
                pos = bestMatch(in, n, prev + hop, pos, tol, hop);
            }
            for (int i = 0; i < win && pos + i < n; i++) {
                float w = o == 0 && i < hop ? 1f : window[i];
                acc[(o + i) * 2] += in[(pos + i) * 2] * w;
                acc[(o + i) * 2 + 1] += in[(pos + i) * 2 + 1] * w;
            }
            prev = pos;
        }
        short[] out = new short[outN * 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(acc[i])));
        }
        return out;
    }

    /**
     * The position in [nominal - tol, nominal + tol] whose next len frames correlate best with
     * the len frames at target (normalised cross-correlation of the summed channels, every fourth frame).
     */
    private static int bestMatch(short[] in, int n, int target, int nominal, int tol, int len) {
        int best = Math.max(0, Math.min(nominal, n - 1));
        if (target + len > n) {
            return best;
        }
        double bestScore = -Double.MAX_VALUE;
        for (int cand = Math.max(0, nominal - tol); cand <= nominal + tol && cand + len <= n; cand += 2) {
            double score = 0;
            double energy = 1;
            for (int i = 0; i < len; i += 4) {
                double c = in[(cand + i) * 2] + in[(cand + i) * 2 + 1];
                score += c * (in[(target + i) * 2] + in[(target + i) * 2 + 1]);
                energy += c * c;
            }
            score /= Math.sqrt(energy);
            if (score > bestScore) {
                bestScore = score;
                best = cand;
            }
        }
        return best;
    }
}
