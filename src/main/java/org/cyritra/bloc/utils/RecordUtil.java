/*
 * Records the device screen to an MP4 through MediaProjection and MediaRecorder, then stores the
 * result as a database record. One shared instance holds all settings and state. start2 checks
 * permissions and free space, loads the quality settings from the cache and opens the
 * capture-consent screen; onActivityResult turns the granted projection into a virtual display
 * that feeds the recorder's surface. stop tears everything down and either discards the file or
 * hands it to saveRecord on a new thread, while the helper handler and listener classes count
 * seconds and react to recorder events. Callers must call start2, then pass the consent result to
 * onActivityResult.
 */
package org.cyritra.bloc.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.Date;

import org.cyritra.bloc.R;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.interfaces.OnRecordStateChangeListener;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.log.Logger;

public class RecordUtil {

    /**
     * Capture sizes, each keyed by a stored index; width and height go to both the recorder and
     * the virtual display.
     */
    public enum Resolution {
        R_640x480(0, 640, 480),
        R_1280x720(1, 1280, 720),
        R_1920x1080(2, 1920, 1080),;

        private int index;

        private int width;

        private int height;

        Resolution(int index, int width, int height) {
            this.index = index;
            this.width = width;
            this.height = height;
        }

        /**
         * Matches on index alone, and isHD only chooses the fallback. For example, index 0 gives
         * 640x480 even in HD mode, while an unknown index 7 gives 1280x720 in HD mode and 640x480
         * otherwise.
         */
        public static Resolution find(int index, boolean isHD) {
            Resolution[] values = Resolution.values();
            for (Resolution value : values) {
                if (value.index == index) {
                    return value;
                }
            }
            return isHD ? R_1280x720 : R_640x480;
        }
    }

    /**
     * Video bit rates in bits per second, keyed by a level plus a flag where 1 marks the HD set
     * and 0 the other set.
     */
    public enum RecordQuality {
        BCN_1000(0, 0, 1000000),
        BCN_2000(1, 0, 2000000),
        BCN_3000(2, 0, 3000000),
        BHD_3000(0, 1, 3000000),
        BHD_5000(1, 1, 5000000),
        BHD_7000(2, 1, 7000000),;

        private int level;

        private int hd;

        private int bitRate;

        RecordQuality(int level, int hd, int bitRate) {
            this.level = level;
            this.hd = hd;
            this.bitRate = bitRate;
        }

        /**
         * Both the level and the HD flag must match, so one code maps to different rates: code 1
         * gives 5,000,000 in HD mode and 2,000,000 otherwise. An unknown code falls back to the
         * lowest rate of the chosen set.
         */
        public static RecordQuality find(int code, boolean isHD) {
            RecordQuality[] values = RecordQuality.values();
            for (RecordQuality value : values) {
                if (value.level == code && value.hd == (isHD ? 1 : 0)) {
                    return value;
                }
            }
            return isHD ? BHD_3000 : BCN_1000;
        }
    }

    private static RecordUtil instance;

    /**
     * Creates the instance once with the application context, so it holds no activity; once the
     * instance exists, the context argument of later calls is ignored.
     */
    public static RecordUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordUtil.class) {
                if (instance == null) {
                    instance = new RecordUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The result depends only on the platform being Lollipop or later, the level that
     * MediaProjection needs.
     */
    public static boolean isSupported(Context context) {
        String key = "record_support_" + CommonUtils.getUserKey(context);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Drops the shared instance, so the next getInstance call builds a new one with default
     * fields.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Application context, used for string resources and cache reads.
     */
    private Context context;

    /**
     * Limit in milliseconds. setMaxDuration multiplies seconds by 1000, and MaxDurationListener
     * divides by 1000 again.
     */
    int maxDuration;

    /**
     * Minimum length in seconds; stop compares it with elapsedSeconds and deletes any recording
     * that falls short.
     */
    private int minTimeLength;

    private int width;

    private int height;

    private int bitRate;

    private int densityDpi;

    /**
     * Where the recorder writes the MP4. start2 names it after the current time in milliseconds,
     * and resetState sets it to null.
     */
    String outputPath;

    /**
     * Where saveRecord writes the thumbnail; it shares the video's timestamp base name.
     */
    String coverPath;

    private boolean audioEnabled;

    /**
     * Set only after the recorder has started. stop returns at once while it is false, so a
     * repeated stop does nothing.
     */
    private boolean recording;

    /**
     * Seconds counted by RecordTimerHandler; saved as the record's duration and compared with
     * minTimeLength.
     */
    int elapsedSeconds;

    OnRecordStateChangeListener listener;

    private MediaProjection mediaProjection;

    private MediaRecorder mediaRecorder;

    private VirtualDisplay virtualDisplay;

    /**
     * Built on the thread that constructs the instance, so timer ticks, projection callbacks and
     * the posted save completion all run on that thread's looper.
     */
    Handler timerHandler = new RecordTimerHandler(this);

    private RecordUtil(Context context) {
        this.context = context;
    }

    /**
     * MediaRecorder needs its sources set before the output format, and the format before size,
     * rate and encoders, so this order must stay. The audio source and audio encoder are set
     * together and only when audio is enabled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void prepareRecorder() {
        try {
            mediaRecorder = new MediaRecorder();
            // 设置录像的音频、视频源、格式、编码器、最大时长、文件名等
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            if (audioEnabled) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(bitRate);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audioEnabled) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // A limit of 0, the cache default, leaves the duration unlimited; a positive limit
            // later fires MaxDurationListener.
            mediaRecorder.setMaxDuration(maxDuration);
            mediaRecorder.setOnInfoListener(new MaxDurationListener(this));
            mediaRecorder.setOnErrorListener(new RecordErrorListener(this));
            // 准备
            mediaRecorder.prepare();
            // 创建虚拟屏幕
            mediaProjection.registerCallback(new ProjectionStopCallback(this), timerHandler);
            // Created after prepare, since the recorder's input surface is only available from
            // then on; it uses the same size as the recorder's video.
            virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mediaRecorder.getSurface(), null, null);
            // 开始
            mediaRecorder.start();
            // The first tick arrives 1.5 seconds after start, and each later tick follows one
            // second after the previous one.
            recording = true;
            // 开始计时
            timerHandler.sendEmptyMessageDelayed(0, 1500);
            if (listener != null) {
                listener.onPrepared();
            }
        } catch (Throwable throwable) {
            // Any setup failure reports a generic error, which also resets the settings, and stops
            // the projection so that the capture session ends.
            throwable.printStackTrace();
            notifyError(null);
            stopProjection();
        }
    }

    /**
     * Checks only the primary external storage and returns false when it is not mounted. Free
     * space is counted in whole megabytes and must be strictly greater than the threshold. For
     * example, 1,000,000 free blocks of 4,096 bytes give 3906 MB, enough for both 250 and 500.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean hasEnoughStorage(int atLeastSpareSize) {
        boolean storageEnough = false;
        //步骤1：获取手机指定盘符的可用容量大小，单位为字节
        //读取外部存储状态
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //获得外存可用存储控件大小
            File sdcardPathFile = Environment.getExternalStorageDirectory();
            //步骤2：创建一个StatFs对象,参数就是磁盘盘符所在绝对路径
            StatFs statFs = new StatFs(sdcardPathFile.getPath());
            //步骤3：获取一个存储块的大小，单位为字节
            long blockSize = statFs.getBlockSizeLong();
            //步骤4：获取可用存储块的数量
            long availableBlocks = statFs.getAvailableBlocksLong();
            //步骤5：计算可用空间大小，并转换成整数MB
            long availableSpare = availableBlocks * blockSize / 1024 / 1024;
            Logger.log("RecordUtil", "availableSpare = " + availableSpare);
            if (availableSpare > atLeastSpareSize) {
                storageEnough = true;
            }
        }
        return storageEnough;
    }

    /**
     * Clears the field after stopping, so repeated calls do nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * Runs on the worker thread started by stop. It gathers the file name, size, MD5 and duration,
     * writes a 256x256 thumbnail and inserts the record. The returned database id then goes to
     * SaveRecordRunnable on the handler's thread, which completes the save or cancels it.
     */
    final void saveRecord() {
        RecordData data = new RecordData();
        String path = CommonUtils.getUserKey(context);
        data.setRecordKey(path);
        data.setFileName(FileUtils.getFileName(outputPath));
        data.setFilePath(outputPath);
        data.setDuration(elapsedSeconds);
        data.setFileSize(FileUtils.getFileSize(outputPath));
        Bitmap bitmap = ImageUtils.createVideoThumbnail(outputPath, 256, 256, MediaStore.Images.Thumbnails.MINI_KIND);
        FileUtils.saveBitmap(coverPath, bitmap);
        data.setCoverPath(coverPath);
        data.setMd5(FileUtils.getFileMd5(outputPath));
        // The title comes from a cached default name and may be null. The remote id and URL fields
        // start empty, with upload and share state 0.
        String defaultName = CacheStore.getString(context, "record_default_name", null);
        data.setTitle(defaultName);
        data.setVideoId("");
        data.setCoverUrl("");
        data.setVideoUrl("");
        data.setBbsUrl("");
        data.setUploadState(0);
        data.setShareState(0);
        data.setCreateTime(0);
        data.setDate(new Date());
        long fileId = RecordDataHelper.getInstance(context).saveRecord(data);
        // The user key from CommonUtils serves as both the record key and the cache key used when
        // the save completes.
        timerHandler.post(new SaveRecordRunnable(this, fileId, data, path));
    }

    /**
     * Probes by opening the camera and writing its own parameters back; any failure counts as no
     * permission. On Android M and later it returns true without probing.
     */
    private boolean hasCameraPermission() {
        boolean val = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return val;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            val = false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return val;
    }

    /**
     * Probes by starting a 44.1 kHz stereo 16-bit microphone recording. The permission counts as
     * granted only if the recorder actually enters the recording state. The finally block stops
     * and releases the probe in every case and swallows errors from a recorder that never started.
     */
    private boolean hasAudioPermission() {
        AudioRecord audioRecord = null;
        try {
            int rate = 44100;
            int channel = AudioFormat.CHANNEL_IN_STEREO;
            int pcmEncode = AudioFormat.ENCODING_PCM_16BIT;
            int bufferSize = AudioRecord.getMinBufferSize(rate, channel, pcmEncode);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channel, pcmEncode, bufferSize);
            audioRecord.startRecording();
            int state = audioRecord.getRecordingState();
            return state == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                    audioRecord.release();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Each setter writes this object's field and returns the shared instance, which the chained
     * calls in start2 use.
     */
    public RecordUtil setMinTimeLength(int minTimeLength) {
        this.minTimeLength = minTimeLength;
        return instance;
    }

    public RecordUtil setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return instance;
    }

    /**
     * Keeps only the rate in bits per second, not the quality value itself.
     */
    public RecordUtil setBitRate(RecordQuality quality) {
        this.bitRate = quality.bitRate;
        return instance;
    }

    public RecordUtil setResolution(Resolution resolution) {
        width = resolution.width;
        height = resolution.height;
        return instance;
    }

    public RecordUtil setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return instance;
    }

    /**
     * Tells the listener about the cancel first, because the reset that follows also clears the
     * listener.
     */
    public void cancel() {
        if (listener != null) {
            listener.onCancle();
        }
        resetState();
    }

    /**
     * Receives the consent screen's result. A cancelled result leads to cancel. A granted result
     * becomes the projection and starts recording. A null projection or any exception reports a
     * generic error.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(Activity activity, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_CANCELED) {
                cancel();
            } else {
                MediaProjectionManager projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                MediaProjection projection = projectionManager.getMediaProjection(resultCode, data);
                if (projection != null) {
                    // Stored before prepareRecorder, which registers a stop callback on it and
                    // builds the virtual display from it.
                    mediaProjection = projection;
                    prepareRecorder();
                } else {
                    notifyError(null);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyError(null);
        }
    }

    public void setOnRecordStateChangeListener(OnRecordStateChangeListener l) {
        this.listener = l;
    }

    /**
     * Checks the camera, audio and storage, prepares the folders, loads the settings, then opens
     * the capture-consent screen with request code 1000. It returns false after reporting an
     * error, and true once the consent screen has been launched; recording only begins in
     * onActivityResult.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean start2(Activity activity) {
        if (!hasCameraPermission()) {
            String msg = context.getString(ResUtils.id(activity, R.string.bloc_record_permission_camera));
            notifyError(msg);
            return false;
        }
        String key = "record_sound_" + CommonUtils.getUserKey(activity);
        // The sound flag is read from a file under the root path, keyed by the user key, and
        // defaults to on; the microphone is probed only when the flag is on.
        boolean isRecordSound = FileUtils.readBoolean(StoragePaths.dirs.rootPath + key, true);
        Logger.log("isRecordSound=" + isRecordSound);
        if (isRecordSound) {
            boolean hasAudioPermission = hasAudioPermission();
            Logger.log("hasAudioPermission=" + hasAudioPermission);
            if (!hasAudioPermission) {
                String msg = context.getString(ResUtils.id(activity, R.string.bloc_record_permission_audio));
                notifyError(msg);
                return false;
            }
        }
        // Two thresholds in MB. At most 250 free aborts the start; more than 250 but at most 500
        // only shows a clean-up hint. For example, 300 MB free passes the first check and triggers
        // the hint.
        if (!hasEnoughStorage(250)) {
            String msg = context.getString(ResUtils.id(activity, R.string.bloc_record_storage_not_enough));
            notifyError(msg);
            return false;
        }
        if (!hasEnoughStorage(500)) {
            Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_record_storage_clean_suggest), Toast.LENGTH_SHORT).show();
        }
        File recordDir = new File(StoragePaths.dirs.recordDir);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        File thumbDir = new File(StoragePaths.dirs.thumbDir);
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }
        if (!FileUtils.isFile(StoragePaths.dirs.thumbNoMedia)) {
            FileUtils.createFile(StoragePaths.dirs.thumbNoMedia);
        }
        String key2 = "record_hd_" + CommonUtils.getUserKey(activity);
        boolean isHD = FileUtils.readBoolean(StoragePaths.dirs.rootPath + key2, false);
        // One timestamp names both files, so the video and its thumbnail share a base name.
        long fileName = System.currentTimeMillis();
        String resolutionKey = isHD ? "record_resolution_hd" : "record_resolution_cn";
        String bitrateKey = isHD ? "record_rate_hd" : "record_rate_cn";
        // HD and non-HD use separate cache keys. The default index 0 gives 640x480 in either mode,
        // at 1 Mbit/s without HD or 3 Mbit/s with HD.
        int intResolution = CacheStore.getInt(context, resolutionKey, 0);
        Resolution resolution = Resolution.find(intResolution, isHD);
        int intBitrate = CacheStore.getInt(context, bitrateKey, 0);
        RecordQuality bitrate = RecordQuality.find(intBitrate, isHD);
        // Minimum and maximum lengths are cached in seconds; the default 0 means no minimum and no
        // limit.
        instance.setResolution(resolution)
                .setBitRate(bitrate)
                .setMinTimeLength(CacheStore.getInt(context, "record_min_time_length", 0))
                .setMaxDuration(CacheStore.getInt(context, "record_max_time_length", 0))
                .setOutputPath(StoragePaths.dirs.recordDir + fileName + ".mp4")
                .setCoverPath(StoragePaths.dirs.thumbDir + fileName + ".png")
                .setAudioEnabled(isRecordSound)
                .setDensityDpi(activity.getResources().getDisplayMetrics().densityDpi);
        try {
            MediaProjectionManager projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            activity.startActivityForResult(captureIntent, 1000);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyError(null);
            return false;
        }
    }

    /**
     * Takes seconds and stores milliseconds: 300 becomes 300000.
     */
    public RecordUtil setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration * 1000;
        return instance;
    }

    public RecordUtil setCoverPath(String coverPath) {
        this.coverPath = coverPath;
        return instance;
    }

    /**
     * Returns every setting to its idle value, turns audio back on and drops the listener, so
     * later callbacks reach no one until a new listener is set.
     */
    public void resetState() {
        maxDuration = 0;
        minTimeLength = 0;
        width = 0;
        height = 0;
        bitRate = 0;
        densityDpi = 0;
        outputPath = null;
        coverPath = null;
        audioEnabled = true;
        recording = false;
        elapsedSeconds = 0;
        listener = null;
    }

    public RecordUtil setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
        return instance;
    }

    /**
     * Reports before resetting, since the reset clears the listener; a null message is passed on
     * as it is.
     */
    public void notifyError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
        resetState();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Type 1 means failure: the file is deleted and a generic error is reported. Otherwise a
     * recording shorter than minTimeLength seconds is deleted with a too-short message, and a long
     * enough one is announced through onFinish and saved on a new thread. Teardown releases the
     * display, then the projection, then the recorder.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stop(int type) {
        try {
            if (!recording) {
                return;
            }
            // Cleared first, so a repeated call during or after teardown returns at once.
            recording = false;
            timerHandler.removeMessages(0);
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (mediaRecorder != null) {
                // Removed before stopping, so errors raised while stopping do not reach
                // RecordErrorListener.
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (type == 1) {
                FileUtils.deleteFile(outputPath);
                notifyError(null);
            } else {
                // For example, with minTimeLength 5 and 3 counted seconds, the file is deleted and
                // the too-short message is sent.
                if (elapsedSeconds < minTimeLength) {
                    String msg = context.getResources().getString(ResUtils.id(context, R.string.bloc_record_time_not_enough));
                    // Deleted first: notifyError resets the state, the output path with it.
                    FileUtils.deleteFile(outputPath);
                    notifyError(msg);
                } else {
                    if (listener != null) {
                        listener.onFinish(outputPath);
                    }
                    // saveRecord still needs outputPath and elapsedSeconds, and resetState would
                    // clear both.
                    new Thread(new RecordFinishRunnable(this)).start();
                }
            }
        } catch (Throwable throwable) {
            // Any teardown failure deletes the file and reports an error; the too-short message is
            // used when the count is below the minimum.
            throwable.printStackTrace();
            FileUtils.deleteFile(outputPath);
            if (elapsedSeconds < minTimeLength) {
                String msg = context.getResources().getString(ResUtils.id(context, R.string.bloc_record_time_not_enough));
                notifyError(msg);
            } else {
                notifyError(null);
            }
        }
    }
}
