/* Stand-in for the audio SDK's native VariableSpeed library: time-stretch of 16-bit mono PCM by overlap-add (frames aligned by correlation). */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FRAME 1024
#define HOP (FRAME / 2)
#define SEEK 256        /* how far a frame may move to line up with the last one */

typedef struct {
    float speed;
    float window[FRAME];
    float ola[FRAME];   /* overlap-add accumulator; the first HOP samples are ready after each frame */
    short *in;          /* input not yet consumed */
    int inLen;
    int inCap;
    double inPos;       /* nominal start of the next analysis frame in in[] */
    int prevStart;      /* where the last frame was taken (below 0 once trimmed), if hasPrev */
    int hasPrev;        /* 0 before the first frame */
} Stretcher;

#define CLASS_FN(name) Java_com_huawei_hms_audioeditor_sdk_engine_audio_VariableSpeed_##name

JNIEXPORT jlong JNICALL CLASS_FN(generateHandle)(JNIEnv *env, jobject self, jint sampleRate) {
    Stretcher *s = calloc(1, sizeof(Stretcher));
    if (s == NULL || sampleRate <= 0) {
        free(s);
        return 0;
    }
    s->speed = 1.0f;
    for (int i = 0; i < FRAME; i++) {
        /* periodic Hann: windows half a frame apart add up to 1 */
        s->window[i] = 0.5f - 0.5f * (float) cos(2 * M_PI * i / FRAME);
    }
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL CLASS_FN(setSpeed)(JNIEnv *env, jobject self, jlong handle, jfloat speed) {
    Stretcher *s = (Stretcher *) (intptr_t) handle;
    if (s != NULL && speed > 0) {
        s->speed = speed;
    }
}

/*
 * Picks the start within SEEK of nominal whose first half best matches what followed the last frame,
 * so the overlapping halves add in phase.
 */
static int align(const Stretcher *s, int nominal) {
    if (!s->hasPrev) {
        return nominal;
    }
    const short *ref = s->in + s->prevStart + HOP;
    int best = nominal;
    double bestScore = -1e300;
    for (int off = nominal - SEEK; off <= nominal + SEEK; off++) {
        if (off < 0) {
            continue;
        }
        double c = 0, e = 1;
        for (int i = 0; i < HOP; i += 4) {
            c += (double) s->in[off + i] * ref[i];
            e += (double) s->in[off + i] * s->in[off + i];
        }
        double score = c / sqrt(e);
        if (score > bestScore) {
            bestScore = score;
            best = off;
        }
    }
    return best;
}

/*
 * Appends inLen samples, then takes frames FRAME long about every HOP * speed input samples and lays
 * them down every HOP output samples, so about inLen / speed samples come out. Stops early when out is
 * full; the rest waits for the next call. Returns the number of samples written.
 */
JNIEXPORT jint JNICALL CLASS_FN(adjustAudio)(JNIEnv *env, jobject self, jlong handle, jshortArray inArr,
                                             jint inLen, jshortArray outArr) {
    Stretcher *s = (Stretcher *) (intptr_t) handle;
    if (s == NULL || inArr == NULL || outArr == NULL) {
        return 0;
    }
    jsize avail = (*env)->GetArrayLength(env, inArr);
    if (inLen > avail) {
        inLen = avail;
    }
    if (inLen > 0) {
        if (s->inLen + inLen > s->inCap) {
            int cap = (s->inLen + inLen) * 2;
            short *grown = realloc(s->in, cap * sizeof(short));
            if (grown == NULL) {
                return 0;
            }
            s->in = grown;
            s->inCap = cap;
        }
        (*env)->GetShortArrayRegion(env, inArr, 0, inLen, s->in + s->inLen);
        s->inLen += inLen;
    }
    jsize outCap = (*env)->GetArrayLength(env, outArr);
    jshort *out = (*env)->GetShortArrayElements(env, outArr, NULL);
    int written = 0;
    while ((int) s->inPos + SEEK + FRAME <= s->inLen && written + HOP <= outCap
           && s->prevStart + FRAME <= s->inLen) {
        int start = align(s, (int) s->inPos);
        for (int i = 0; i < FRAME; i++) {
            s->ola[i] += s->in[start + i] * s->window[i];
        }
        for (int i = 0; i < HOP; i++) {
            float v = s->ola[i];
            out[written++] = (jshort) (v > 32767 ? 32767 : (v < -32768 ? -32768 : lrintf(v)));
        }
        memmove(s->ola, s->ola + HOP, (FRAME - HOP) * sizeof(float));
        memset(s->ola + FRAME - HOP, 0, HOP * sizeof(float));
        s->prevStart = start;
        s->hasPrev = 1;
        s->inPos += HOP * s->speed;
    }
    (*env)->ReleaseShortArrayElements(env, outArr, out, 0);
    /* keep what the next frame may still read: its search range and the last frame's continuation */
    int used = (int) s->inPos - SEEK;
    if (s->hasPrev && s->prevStart + HOP < used) {
        used = s->prevStart + HOP;
    }
    if (used > s->inLen) {
        used = s->inLen;
    }
    if (used > 0) {
        memmove(s->in, s->in + used, (s->inLen - used) * sizeof(short));
        s->inLen -= used;
        s->inPos -= used;
        s->prevStart -= used;
    }
    return written;
}

JNIEXPORT jint JNICALL CLASS_FN(closeHandle)(JNIEnv *env, jobject self, jlong handle) {
    Stretcher *s = (Stretcher *) (intptr_t) handle;
    if (s == NULL) {
        return -1;
    }
    free(s->in);
    free(s);
    return 0;
}
