// Stand-in for the HMS audio SDK's SpaceRender: places 48 kHz 16-bit stereo PCM in space by left/right gain and distance, orbiting or widened.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;

public class SpaceRender {
    private static final int RATE = 48000;

    private final PcmConverter converter = new PcmConverter();

    /** 1 position, 2 rotation, 3 extension. */
    private final int mode;

    private double x;

    private double y;

    private double z;

    /** Rotation: radius in the x/y plane, angle (0 = ahead, growing towards the right) and its step per frame. */
    private double radius;

    private double angle;

    private double angleStep;

    /** Extension: side gain and distance. */
    private double width;

    private double extRadius;

    private final float[] haas = new float[RATE / 100];

    private int haasPos;

    public SpaceRender(String modelPath, OrientationPoint point) {
        mode = 1;
        x = point.getX();
        y = point.getY();
        z = point.getZ();
    }

    public SpaceRender(String modelPath, int mode, SpaceRenderParams params) {
        this.mode = mode;
        x = params.getX();
        y = params.getY();
        z = params.getZ();
        if (mode == 2) {
            radius = Math.hypot(x, y) < 1e-3 ? 1 : Math.hypot(x, y);
            angle = Math.atan2(x, y);
            double turn = 2 * Math.PI / (Math.max(1, params.getSurroundTime()) * (double) RATE);
            angleStep = params.getSurroundDirection() == 0 ? turn : -turn;
        } else if (mode == 3) {
            width = 1 + Math.min(params.getExtAngle(), 180) / 90.0;
            extRadius = params.getExtRadius();
        }
    }

    /** Same length out as in; renderType is not used. */
    public byte[] process(byte[] pcm48k, int renderType) {
        if (pcm48k == null) {
            return null;
        }
        short[] in = converter.toShorts(pcm48k);
        short[] out = new short[in.length];
        for (int i = 0; i + 1 < in.length; i += 2) {
            double mid = (in[i] + in[i + 1]) / 2.0;
            if (mode == 3) {
                double side = (in[i] - in[i + 1]) / 2.0 * width;
                double delayed = haas[haasPos];
                haas[haasPos] = (float) mid;
                haasPos = (haasPos + 1) % haas.length;
                double h = (width - 1) * 0.3 * delayed;
                double att = 1 / Math.max(1, extRadius);
                out[i] = DspKit.clip((mid + side + h) * att);
                out[i + 1] = DspKit.clip((mid - side - h) * att);
                continue;
            }
            if (mode == 2) {
                x = radius * Math.sin(angle);
                y = radius * Math.cos(angle);
                angle += angleStep;
            }
            double dist = Math.sqrt(x * x + y * y + z * z);
            double pan = dist < 1e-6 ? 0 : x / dist;
            double theta = (pan + 1) * Math.PI / 4;
            double att = Math.sqrt(2) / Math.max(1, dist);
            out[i] = DspKit.clip(mid * Math.cos(theta) * att);
            out[i + 1] = DspKit.clip(mid * Math.sin(theta) * att);
        }
        return converter.toBytes(out);
    }

    public void release() {
    }
}
