// Stand-in for the HMS audio SDK's FileUtil: the permission, file and name checks of the file APIs and the WAV writer.
package com.huawei.hms.audioeditor.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean checkStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True for a file AudioDecodeEngine reads: RIFF/WAVE, FLAC, or MP3 (an ID3 tag or an MPEG audio frame sync).
     */
    public static boolean isAudioFile(String path) {
        byte[] h = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(h) < 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String s = new String(h, 0, 12, java.nio.charset.StandardCharsets.ISO_8859_1);
        return (s.startsWith("RIFF") && s.startsWith("WAVE", 8)) || s.startsWith("fLaC") || s.startsWith("ID3")
                || ((h[0] & 0xFF) == 0xFF && (h[1] & 0xE0) == 0xE0);
    }

    public static boolean isValidFileName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < ' ' || "\\/:*?\"<>|".indexOf(c) >= 0) {
                return false;
            }
        }
        return !".".equals(name) && !"..".equals(name);
    }

    /**
     * Creates and deletes the file probeName in dir.
     */
    public static boolean checkFileWritePermission(String dir, String probeName) {
        File probe = new File(dir, probeName);
        try {
            return probe.createNewFile() && probe.delete();
        } catch (IOException | SecurityException e) {
            SmartLog.e("FileUtil", e.getMessage());
            return false;
        }
    }

    /**
     * Null when the file can't be opened.
     */
    public static BufferedOutputStream getBufferedOutputStreamFromFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            SmartLog.e("FileUtil", "mkdirs failed: " + parent);
        }
        try {
            return new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            SmartLog.e("FileUtil", e.getMessage());
            return null;
        }
    }

    /**
     * Writes wavPath as a RIFF WAVE file (PCM format) holding the bytes of pcmPath.
     */
    public static boolean convertPcm2Wav(String pcmPath, String wavPath, int sampleRate, int channels, int bitDepth) {
        File pcm = new File(pcmPath);
        long dataLen = pcm.length();
        int blockAlign = channels * bitDepth / 8;
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt((int) (dataLen + 36)).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                    .putInt(sampleRate * blockAlign).putShort((short) blockAlign).putShort((short) bitDepth)
                    .put("data".getBytes()).putInt((int) dataLen);
            out.write(header.array());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            SmartLog.e("FileUtil", "convertPcm2Wav: " + e.getMessage());
            return false;
        }
    }
}
