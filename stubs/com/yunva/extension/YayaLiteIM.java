// Stand-in for the Yunva IM SDK's lite voice tools (com.yunva.extension.YayaLiteIM): records the
// microphone through AudioRecord into a WAV file (8 kHz, mono, 16 bit), plays WAV files and URLs
// through AudioTrack, and turns text into speech with the platform's TextToSpeech. It works on the
// Application given to YvLoginInit.initApplicationOnCreate. The SDK's server (upload, speech
// recognition, IM) is not rebuilt: onRecordFinish gets no url and no text.
package com.yunva.extension;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Process;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.yunva.extension.audio.play.PlayListener;
import com.yunva.extension.audio.record.RecordListener;
import com.yunva.im.sdk.lib.YvLoginInit;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class YayaLiteIM extends LiteIm {
    /** onRecordException: the microphone can't be had (no RECORD_AUDIO permission, or busy). */
    public static final int RECORD_ERROR_MICROPHONE = -101;
    /** onRecordException: the clip could not be written to the path. */
    public static final int RECORD_ERROR_WRITE = -106;
    /** onPlayException: the file or URL could not be read as a WAV file. */
    public static final int PLAY_ERROR_READ = -1;

    private static final int SAMPLE_RATE = 8000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

    private static YayaLiteIM sInstance;

    private volatile boolean mRecording;
    private Thread mRecordThread;
    private volatile boolean mPlaying;
    private Thread mPlayThread;

    public static synchronized LiteIm getInstance() {
        if (sInstance == null) {
            sInstance = new YayaLiteIM();
        }
        return sInstance;
    }

    public boolean startVoiceRecord(String filePath, RecordListener listener, String ext) {
        return startVoiceRecord(filePath, 1, listener, ext);
    }

    /** speech asks the SDK's server to recognise the clip, which the stand-in has not. */
    public synchronized boolean startVoiceRecord(final String filePath, int speech, final RecordListener listener,
                                                 final String ext) {
        if (mRecording) {
            return false;
        }
        Context context = YvLoginInit.context;
        if (context == null || context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(),
                Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            listener.onRecordException(RECORD_ERROR_MICROPHONE, "no permission to record audio");
            return false;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, BYTES_PER_SECOND / 5));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            listener.onRecordException(RECORD_ERROR_MICROPHONE, "microphone unavailable");
            return false;
        }
        record.startRecording();
        mRecording = true;
        listener.onRecordStart();
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                byte[] buffer = new byte[BYTES_PER_SECOND / 50];
                long start = System.nanoTime();
                while (mRecording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    pcm.write(buffer, 0, read);
                    keepPace(start, pcm.size(), BYTES_PER_SECOND);
                }
                record.stop();
                record.release();
                mRecording = false;
                try {
                    writeWav(new File(filePath), pcm.toByteArray());
                } catch (IOException e) {
                    listener.onRecordException(RECORD_ERROR_WRITE, e.getMessage());
                    return;
                }
                listener.onRecordFinish(filePath, pcm.size() * 1000L / BYTES_PER_SECOND, null, null, ext);
            }
        }, "YayaRecord");
        mRecordThread.start();
        return true;
    }

    /** Ends the clip; the listener has been told when this returns. */
    public boolean stopVoiceRecord() {
        Thread thread = mRecordThread;
        if (!mRecording || thread == null) {
            return false;
        }
        mRecording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void startPlayVoice(final String filePath, PlayListener listener) {
        play(new Source() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(filePath);
            }
        }, listener);
    }

    /** Plays what the URL (http, https or file) serves. */
    public void startPlayVoiceByUrl(final String url, String ext, PlayListener listener) {
        play(new Source() {
            @Override
            public InputStream open() throws IOException {
                return new URL(url).openStream();
            }
        }, listener);
    }

    public void stopPlayVoice() {
        Thread thread = mPlayThread;
        mPlaying = false;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Speaks the text into a WAV file with the platform's engine; the listener gets its file URL,
     * which startPlayVoiceByUrl plays. per (the SDK's choice of speaker) has no counterpart there.
     */
    public void TextSendind(final String text, String per, final LiteIm.OnMessageNotifyListener listener) {
        Context context = YvLoginInit.context;
        final File file = new File(context.getCacheDir(), "tts_" + System.currentTimeMillis() + ".wav");
        final TextToSpeech[] engine = new TextToSpeech[1];
        engine[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                final TextToSpeech tts = engine[0];
                if (status != TextToSpeech.SUCCESS) {
                    tts.shutdown();
                    listener.onTextVoiceMeassage(String.valueOf(status), "text to speech unavailable", "");
                    return;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        tts.shutdown();
                        listener.onTextVoiceMeassage("0", "", Uri.fromFile(file).toString());
                    }

                    @Override
                    public void onError(String utteranceId) {
                        onError(utteranceId, TextToSpeech.ERROR);
                    }

                    @Override
                    public void onError(String utteranceId, int errorCode) {
                        tts.shutdown();
                        listener.onTextVoiceMeassage(String.valueOf(errorCode), "text to speech failed", "");
                    }
                });
                tts.synthesizeToFile(text, null, file, file.getName());
            }
        });
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private synchronized void play(final Source source, final PlayListener listener) {
        stopPlayVoice();
        mPlaying = true;
        mPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = source.open();
                    try {
                        listener.onPlayStart();
                        playWav(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    mPlaying = false;
                    listener.onPlayException(PLAY_ERROR_READ, e.getMessage());
                    return;
                }
                if (mPlaying) {
                    mPlaying = false;
                    listener.onPlayComplete();
                }
            }
        }, "YayaPlay");
        mPlayThread.start();
    }

    /** Reads a PCM 16-bit WAV stream into an AudioTrack until it ends or stopPlayVoice is called. */
    private void playWav(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        byte[] head = new byte[12];
        in.readFully(head);
        if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
            throw new IOException("not a WAV file");
        }
        int channels = 1;
        int rate = SAMPLE_RATE;
        int bits = 16;
        while (true) {
            byte[] chunk = new byte[8];
            in.readFully(chunk);
            String id = new String(chunk, 0, 4, "US-ASCII");
            int size = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
            if (id.equals("data")) {
                break;
            }
            byte[] body = new byte[size + (size & 1)];
            in.readFully(body);
            if (id.equals("fmt ")) {
                ByteBuffer format = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                channels = format.getShort(2);
                rate = format.getInt(4);
                bits = format.getShort(14);
                if (format.getShort(0) != 1) {
                    bits = 0;
                }
            }
        }
        if (bits != 16 || channels < 1 || channels > 2) {
            throw new IOException("not 16-bit PCM");
        }
        int bytesPerSecond = rate * channels * 2;
        int config = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int bufferSize = AudioTrack.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, config, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(bufferSize, bytesPerSecond / 5), AudioTrack.MODE_STREAM);
        try {
            track.play();
            byte[] buffer = new byte[bytesPerSecond / 10];
            long start = System.nanoTime();
            long played = 0;
            int read;
            while (mPlaying && (read = in.read(buffer)) > 0) {
                track.write(buffer, 0, read);
                played += read;
                keepPace(start, played, bytesPerSecond);
            }
            track.stop();
        } finally {
            track.release();
        }
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes("US-ASCII")).putInt(36 + pcm.length).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(BYTES_PER_SECOND)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(pcm.length);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(head.array());
            out.write(pcm);
        } finally {
            out.close();
        }
    }

    /**
     * AudioRecord.read and AudioTrack.write block on a device, which holds a loop to real time;
     * where they answer at once (Robolectric's shadows) this does it.
     */
    private static void keepPace(long startNanos, long bytes, int bytesPerSecond) {
        long ahead = bytes * 1000L / bytesPerSecond - (System.nanoTime() - startNanos) / 1000000L;
        if (ahead > 0) {
            try {
                Thread.sleep(ahead);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
