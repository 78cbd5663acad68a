/*
 * Validates a file job's input path, output directory and output name, then runs the job as a
 * FileProcessTask on one background thread. isAlive blocks a second startProcess until release2
 * clears it. Each rejected call reports one failure code through callback.onFail and starts no
 * work. Overriding processPcm and getSpeedRatio changes the per-chunk processing and speed ratio,
 * and savePcm writes results to outputStream, which must already be open. cancel only sets a
 * volatile flag, while release2 tears down the decoder, the stream and the cached pcm file.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.audioprocess.FileProcessTask;
import com.huawei.hms.audioeditor.sdk.audioprocess.LogMessageBuilder;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseFileApiProcess {

    /**
     * A single thread, so submitted tasks run one after another.
     */
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * savePcm writes to it and release2 closes it; startProcess does not open it.
     */
    public BufferedOutputStream outputStream;

    public AudioDecodeEngine audioDecodeEngine;

    /**
     * True from task submission until release2 runs; while it is set, startProcess refuses new
     * work with 8001.
     */
    public boolean isAlive = false;

    public volatile boolean mShouldCancel = false;

    public EventAudioAbilityInfo abilityInfo;

    public String cacheDir;

    public String outputDir;

    public String pcmFileName;

    public String wavFileName;

    public String savedPath;

    public BaseFileApiProcess() {
        // release2 looks for the cached pcm file in this directory, not in outputDir.
        cacheDir = HAEApplication.getInstance().getAppContext().getCacheDir().getPath();
    }

    /**
     * Returns 1.0 unless overridden.
     */
    public float getSpeedRatio() {
        return 1.0f;
    }

    /**
     * Checks run in a fixed order and the first failure returns with its code. Busy gives 8001,
     * null context 2001, no storage permission 2002, and an empty, missing or zero-length input
     * 2003. A non-audio input gives 8008, an empty output dir 1005 and an unusable output dir
     * 8006. An invalid name gives 8007, and the final write checks give 2002 or 1006.
     */
    public void startProcess(Context context, String inAudioPath, String outDirPath, String outAudioName,
                                ChangeSoundCallback callback) {
        if (isAlive) {
            if (callback != null) {
                callback.onFail(8001);
            }
            SmartLog.e("BaseFileApiProcess", "Separate Voice is working!, please wait");
            return;
        }

        // 入参校验
        if (context == null) {
            SmartLog.e("BaseFileApiProcess", "context mustn't be null!");
            if (callback != null) {
                callback.onFail(2001);
            }
            return;
        }
        if (!FileUtil.checkStoragePermission(context)) {
            SmartLog.e("BaseFileApiProcess", "no StoragePermission!");
            if (callback != null) {
                callback.onFail(2002);
            }
            return;
        }
        // Trimming happens before the emptiness check, so a path of only spaces fails with 2003.
        if (inAudioPath != null) {
            inAudioPath = inAudioPath.trim();
        }
        if (TextUtils.isEmpty(inAudioPath)) {
            SmartLog.e("BaseFileApiProcess", "inAudioPath mustn't be null!");
            if (callback != null) {
                callback.onFail(2003);
            }
            return;
        }
        final File originFile = new File(inAudioPath);
        if (!(originFile.exists() && originFile.isFile() && originFile.length() > 0)) {
            if (callback != null) {
                callback.onFail(2003);
            }
            return;
        }
        boolean isAudioFile = FileUtil.isAudioFile(inAudioPath);
        SmartLog.d("BaseFileApiProcess", "isAudioFile : " + isAudioFile);
        if (!isAudioFile) {
            if (callback != null) {
                callback.onFail(8008);
            }
            return;
        }

        if (TextUtils.isEmpty(outDirPath)) {
            if (callback != null) {
                callback.onFail(1005);
            }
            return;
        }
        File destDirFile = new File(outDirPath);
        // An existing non-directory fails; a missing directory is created together with its
        // parents.
        if (destDirFile.exists()) {
            if (!destDirFile.isDirectory()) {
                if (callback != null) {
                    callback.onFail(8006);
                }
                return;
            }
        } else {
            if (!destDirFile.mkdirs()) {
                if (callback != null) {
                    callback.onFail(8006);
                }
                return;
            }
        }
        this.outputDir = outDirPath;

        if (outAudioName != null) {
            outAudioName = outAudioName.trim();
        }
        // An empty name is allowed and later replaced by a date-based one; a non-empty name longer
        // than 127 characters fails.
        if (!TextUtils.isEmpty(outAudioName)
                && (outAudioName.length() > 127 || !FileUtil.isValidFileName(outAudioName))) {
            // Check the file name's length and whether it contains non-standard characters.
            if (callback != null) {
                callback.onFail(8007);
            }
            return;
        }

        // The pcm name is the date pattern followed by the current milliseconds; release2 deletes
        // this name from cacheDir.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd-");
        pcmFileName = LogMessageBuilder.newBuilder(dataFormat.format(new Date())).append(System.currentTimeMillis())
                .append(".pcm").toString();

        // 保存到本地的音频名称，WAV格式，未指定名称时按日期命名
        if (TextUtils.isEmpty(outAudioName)) {
            wavFileName = LogMessageBuilder.newBuilder(dataFormat.format(new Date()))
                    .append(System.currentTimeMillis()).append(".wav").toString();
        } else {
            // The .wav extension is always appended, so an accepted name that already ends in .wav
            // gets a second one.
            wavFileName = outAudioName + ".wav";
        }
        // 判断创建文件权限
        boolean isContinue = true;
        final File newFile = new File(outputDir, wavFileName);

        // The probe name is prefixed with the current milliseconds so that it differs from
        // wavFileName.
        boolean hasWritePermission = FileUtil.checkFileWritePermission(outputDir,
                System.currentTimeMillis() + wavFileName);
        if (!hasWritePermission) {
            SmartLog.e("BaseFileApiProcess", "no StoragePermission!");
            if (callback != null) {
                callback.onFail(2002);
            }
            isContinue = false;
        } else if (newFile.exists()) {
            if (callback != null) {
                callback.onFail(1006);
            }
            isContinue = false;
        } else {
            FileOutputStream fio = null;
            try {
                // Opening, closing and then deleting the target proves it can be created before
                // the task is queued, and leaves no empty file behind.
                fio = new FileOutputStream(newFile);
            } catch (FileNotFoundException e) {
                SmartLog.d("BaseFileApiProcess", e.getMessage());
                if (callback != null) {
                    callback.onFail(1006);
                }
                isContinue = false;
            } finally {
                if (fio != null) {
                    try {
                        fio.close();
                        boolean flag = newFile.delete();
                        SmartLog.d("BaseFileApiProcess", "file delete! " + flag);
                    } catch (IOException e) {
                        SmartLog.d("BaseFileApiProcess", e.getMessage());
                    }
                }
            }
        }
        // isAlive is set on the calling thread before submission, so a second call made right
        // after this one is rejected with 8001.
        if (isContinue) {
            isAlive = true;
            executorService.execute(new FileProcessTask(this, inAudioPath, callback));
        }
    }

    /**
     * The base version produces no output and returns null.
     */
    public byte[] processPcm(byte[] inPcm) {
        return null;
    }

    /**
     * outputStream must already be open. The output directory is recreated if it has been removed.
     */
    public final void savePcm(byte[] pcmData) {
        File file1 = new File(outputDir);
        if (!file1.exists()) {
            boolean mkdirs = file1.mkdirs();
            SmartLog.d("BaseFileApiProcess", "savePcmToFile mkdirs : " + mkdirs);
        }
        if (pcmData == null) {
            SmartLog.e("BaseFileApiProcess", "savePcmToFile pcmData == null");
            return;
        }
        // Write errors are logged and swallowed, so a failed write does not stop the caller.
        try {
            outputStream.write(pcmData);
        } catch (IOException e) {
            SmartLog.e("BaseFileApiProcess",
                LogMessageBuilder.newBuilder("savePcmToFile error + ").append(e.getMessage()).toString());
        }
    }

    /**
     * Resets the cancel flag, stops the decoder, closes the pcm output and deletes the cached pcm
     * file. It then clears isAlive so that startProcess accepts a new job.
     */
    public void release2() {
        SmartLog.d("BaseFileApiProcess", "release()");
        // Clearing the cancel flag here lets the next job start uncancelled.
        mShouldCancel = false;
        if (audioDecodeEngine != null) {
            audioDecodeEngine.done();
            audioDecodeEngine = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                SmartLog.e("BaseFileApiProcess", "outputStream.close error " + e.getMessage());
            }
        }
        // 删除缓存的pcm文件
        File file = new File(cacheDir + File.separator + pcmFileName);
        if (file.exists()) {
            boolean flag = file.delete();
            SmartLog.d("BaseFileApiProcess", "deletePcmFile delete : " + flag);
        }

        isAlive = false;
    }

    /**
     * Overrides of release can still call release2 to get the base teardown.
     */
    public void release() {
        release2();
    }

    /**
     * Only sets the flag; nothing is stopped here, and release2 clears it again.
     */
    public void cancel() {
        SmartLog.d("BaseFileApiProcess", "cancel()");
        mShouldCancel = true;
    }

    public boolean isWorking() {
        return isAlive;
    }
}
