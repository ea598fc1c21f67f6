/*
 * Mixes the current frame from every active speaker into one PCM frame and offers it to an output
 * queue. Per-user decoded streams enter through the handler from getPaceketReadyHandler, keyed by
 * yunvaId. The map's monitor guards them and also wakes the mixing thread. run repeatedly takes
 * one frame per stream, drops streams that have no frames left, and mixes what it gathered; if it
 * gathered nothing, it waits for a new stream. The FileOutputStream helpers write to a fixed local
 * file and accept a null stream.
 */
package com.prinodor.sdk.audio.play.mix.core;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.play.mix.Mix;
import com.prinodor.sdk.audio.play.mix.model.DecodePcmData;
import com.prinodor.sdk.audio.play.mix.model.MixData;
import com.prinodor.sdk.audio.play.mix.model.PcmData;
import com.prinodor.sdk.util.ByteUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

@Deprecated
public class CodecTask implements Runnable {

    /**
     * Longest single wait in milliseconds in pauseForInput, so a stop is seen within about this
     * time even without a notify.
     */
    private static final int STANDBY_TRESHOLD = 5000;

    private static final String TAG = "AudioPlayTAG";

    private FileOutputStream mFos;

    private final BlockingQueue<MixData> mOutputQueue;

    private final BlockingQueue<PcmData[]> mInputQueue;

    /**
     * Maps yunvaId to that user's decoded stream; every access synchronizes on this map.
     */
    private final Map<Long, DecodePcmData> mDecodePcmDatas;

    private boolean mIsRunning;

    public CodecTask(BlockingQueue<MixData> outputQueue, //
            BlockingQueue<PcmData[]> inputQueue, //
            int rateLevel) {
        this.mOutputQueue = outputQueue;
        this.mInputQueue = inputQueue;
        this.mIsRunning = false;
        this.mDecodePcmDatas = new HashMap<Long, DecodePcmData>();
    }

    public synchronized void stop() {
        this.mIsRunning = false;
    }

    public synchronized boolean isRunning() {
        return this.mIsRunning;
    }

    public PacketReadyHandler getPaceketReadyHandler() {
        return new PacketReadyHandler<DecodePcmData>() {

			@Override
			public void onPacketReady(DecodePcmData decodePcmData) {
                // A user already present keeps the existing stream object; only a new yunvaId is
                // added, and notifyAll wakes a mixer blocked in pauseForInput.
                synchronized (mDecodePcmDatas) {
                    if (!mDecodePcmDatas.containsKey(decodePcmData.getYunvaId())) {
                        mDecodePcmDatas.put(decodePcmData.getYunvaId(), decodePcmData);
                        mDecodePcmDatas.notifyAll();
                    }
                }

            }
        };

    }

    @Override
    public void run() {
        MLog.d(TAG, "start tid = " + Thread.currentThread().getId());

        this.mIsRunning = true;
        List<PcmData> mix = new ArrayList<PcmData>();
        while (this.mIsRunning && !Thread.currentThread().isInterrupted()) {
            mix.clear();
            long time = System.currentTimeMillis();

            synchronized (this.mDecodePcmDatas) {
                Iterator<DecodePcmData> it = this.mDecodePcmDatas.values().iterator();
                while (it.hasNext()) {
                    DecodePcmData pcmData = it.next();
                    // A stream with no frames left is removed, so the next stream for that user is
                    // registered again through the handler.
                    if (pcmData.hasFrame()) {
                        PcmData data = new PcmData();
                        data.data = pcmData.getLastFrame();
                        mix.add(data);
                    } else {
                        it.remove();
                    }
                }
                
                if (!mix.isEmpty()) {
                    int len = mix.size();
                    PcmData datas[] = new PcmData[len];
                    for (int i = 0; i < len; i++) {
                        datas[i] = mix.get(i);
                    }
                	
                    // Mixing runs while the map lock is held, so the handler blocks until this
                    // round finishes.
                    process(datas);
                    long last = System.currentTimeMillis();
                    MLog.d(TAG, "mix timestamp:" + (last - time) + " count:" + mix.size());

                } else {
                    try {
                        // Called with the lock already held; wait releases the monitor so the
                        // handler can add a stream and notify.
                        pauseForInput();
                    } catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
            }
        }

        MLog.d(TAG, "end tid = " + Thread.currentThread().getId());
    }

    private void pauseForInput() throws InterruptedException {
        synchronized (this.mDecodePcmDatas) {
            // Rechecks the condition after each timeout or wakeup; returns as soon as any stream
            // exists or stop has been called.
            while (this.mIsRunning && this.mDecodePcmDatas.isEmpty()) {
                this.mDecodePcmDatas.wait(STANDBY_TRESHOLD);
            }
        }
    }

    private void process(PcmData[] amrDatas) {
        if (amrDatas == null || amrDatas.length == 0) {
            return;
        }

        int count = amrDatas.length;

        byte[][] toMix = new byte[count][];

        // Each frame is converted to bytes because Mixering_ex3 takes byte arrays plus a count of
        // inputs.
        for (int i = 0; i < count; i++) {
            short[] pcm = amrDatas[i].data;
			byte[] pcm_byte = ByteUtils.shortsToByteArray(pcm);
			toMix[i] = pcm_byte;
        }

        byte mixPcm[] = Mix.Mixering_ex3(toMix, count, Mix.mFactor, 1600);

        MixData mixData = new MixData();
        // The mixed bytes are converted back to shorts for the output queue; offer does not block.
        mixData.data = ByteUtils.bytesToShorts(mixPcm, 0, mixPcm.length);
        this.mOutputQueue.offer(mixData);
    }
    
  //调试时把混音结果输出到本地文件
    private FileOutputStream init() {
		// Returns null when the file cannot be opened, which write and close accept as a no-op.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream("/mnt/sdcard/yaya/play.pcm");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fos;
	}

	private void write(FileOutputStream fos, byte[] data) {
		if (fos != null) {
			try {
				fos.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void close(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
