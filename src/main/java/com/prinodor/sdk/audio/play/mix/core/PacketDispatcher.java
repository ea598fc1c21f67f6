/*
 * Receives voice signals from the TCP layer and routes each valid packet to a per-user AudioUser,
 * creating the user on first contact. Each packet gets the next decoder number for its yunvaId
 * from AudioUserDecoderNumber. It is then passed to the user together with the PacketReadyHandler.
 * While paused, incoming signals are dropped entirely, callback included. The FileOutputStream
 * helpers write to a fixed local file and accept a null stream.
 */
package com.prinodor.sdk.audio.play.mix.core;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.account.TroopState;
import com.prinodor.sdk.audio.play.AudioUserDecoderNumber;
import com.prinodor.sdk.audio.play.VoiceMsgDispatchCallback;
import com.prinodor.sdk.audio.play.mix.Amr2Pcm;
import com.prinodor.sdk.audio.play.mix.model.AmrData;
import com.prinodor.sdk.audio.play.mix.model.AudioUser;
import com.prinodor.sdk.tcp.ResponseDispatcher;
import com.prinodor.sdk.tlv.protocol.message.VoiceMessageNotify;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import yaya.tlv.signal.TlvSignal;

@Deprecated
public class PacketDispatcher implements ResponseDispatcher {

    private static final String TAG = "AudioPlayTAG";

    public static Map<String, FileOutputStream> sMap = new HashMap<String, FileOutputStream>();

    private final Amr2Pcm mAmr2Pcm;

    private final Map<Long, AudioUser> mUsers;

    private int mRateLevel;

    private boolean mIsPaused;
    
    private final PacketReadyHandler mPacketReadyHandler;
	
	private VoiceMsgDispatchCallback mCallback;

    /**
     * A null users map is rejected at once, while a null handler or callback is accepted; the map
     * is kept by reference and shared with the caller.
     */
    public PacketDispatcher(Map<Long, AudioUser> users, PacketReadyHandler handler, int rateLevel, VoiceMsgDispatchCallback callback) {
        if (users == null) {
            throw new NullPointerException();
        }
        this.mRateLevel = rateLevel;
        this.mAmr2Pcm = new Amr2Pcm(rateLevel);
        this.mUsers = users;
        this.mIsPaused = false;
        this.mPacketReadyHandler = handler;
        this.mCallback = callback;
    }

    public void pauseDispatch() {
        this.mIsPaused = true;
    }

    public void resumeDispatch() {
        this.mIsPaused = false;
    }

    @Override
    public void dispatch(TlvSignal voicePackage) {
        // Packets arriving while paused are discarded, not queued.
        if (this.mIsPaused) {
            return;
        }
        if (voicePackage instanceof VoiceMessageNotify) {
        	VoiceMessageNotify msg = (VoiceMessageNotify) voicePackage;
            addPacketToUser(msg);
            // Runs for every VoiceMessageNotify handled while not paused, including ones checkData
            // rejected.
            if (mCallback != null) {
    			mCallback.onVoiceMsgDispatch(msg.getYunvaId(), TroopState.getInstance().getSeq(), msg.getExpand());
    		}
        }
    }

    private void addPacketToUser(VoiceMessageNotify msg) {
        long time = System.currentTimeMillis();
        // Invalid messages are logged and skipped; no user or decoder number is created for them.
        if (checkData(msg)) {
            long yunvaId = msg.getYunvaId();
            AmrData data = new AmrData();
            data.yunvaId = yunvaId;
            data.data = msg.getMsg();

            // 取出缓存的用户对象
            AudioUser user = this.mUsers.get(yunvaId);
            // 获取该用户的解码器编号并递增
            int number = AudioUserDecoderNumber.getInstance().getAndaddNumber(yunvaId);
            if (user == null) {
                user = new AudioUser(yunvaId, number);
                this.mUsers.put(yunvaId, user);
            }

            // 修改编号
            user.setNumber(number);
            // 传入包处理器，由用户对象缓存并处理数据包
            user.addPacketToBuffer(data, this.mPacketReadyHandler);
            // Elapsed time covers user lookup, numbering and buffering of this one packet.
            long last = System.currentTimeMillis();
            MLog.d(TAG, "receiver timestamp:" + (last - time) + " yunvaid:" + yunvaId);
        }
    }

    //调试时把接收的数据输出到本地文件
    private FileOutputStream mFos;
    private FileOutputStream init() {
		FileOutputStream fos = null;
		// Debug output path; if the file cannot be created, init returns null, and write and close
		// then do nothing.
		String file = "/mnt/sdcard/yaya/receiver.pcm";
		try {
			 fos = new FileOutputStream(file);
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
	
	/**
	 * Closes the debug stream if one was opened; a null mFos is ignored.
	 */
	public void close() {
		close(mFos);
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

    private boolean checkData(VoiceMessageNotify msg) {
        boolean rc = false;
        // yunvaId is a boxed value, so null is tested before the numeric comparison to avoid
        // unboxing null; zero and negative ids are rejected.
        if (msg.getYunvaId() == null || msg.getYunvaId() <= 0) {
            MLog.e(TAG, "bad yunvaId");
        } else if (msg.getMsg() == null) {
            MLog.e(TAG, "null msg");
        } else {
            rc = true;
        }
        return rc;
    }

}
