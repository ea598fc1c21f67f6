/*
 * Shows gift events in a RecyclerView and expires each one after its show time. A gift is
 * identified by gift id, sender role id and receiver id together. Its TimerTask is kept in taskMap
 * under the key giftId:sender:receiver. showGift refreshes a matching gift, or inserts or swaps in
 * the new one. When a timer fires, ExpireTask posts the gift's index to GiftHandler, which removes
 * it.
 */
package org.cyritra.bloc.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cyritra.bloc.animator.GiftItemAnimator;
import org.cyritra.bloc.ui.adapter.GiftEffectAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import android.support.v7.widget.RecyclerView;

public class GiftQueue {
    private Timer timer = new Timer();
    /**
     * The list shared with GiftEffectAdapter. showGift and ExpireTask read it to find positions,
     * and changes to it go through the adapter.
     */
    private ArrayList<VLiveGiftResult> gifts = new ArrayList<>(1);
    /**
     * Each shown gift has one entry here until it expires or is replaced.
     */
    private HashMap<String, TimerTask> taskMap = new HashMap<>(1);
    private RecyclerView recyclerView;
    private Context context;
    private Handler handler;
    GiftEffectAdapter adapter;

    public GiftQueue(Context context, RecyclerView recyclerView) {
        handler = new GiftHandler(this);
        this.context = context;
        this.recyclerView = recyclerView;
        adapter = new GiftEffectAdapter(this.context, gifts);
        this.recyclerView.setAdapter(adapter);
        GiftItemAnimator itemAnimator = new GiftItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        this.recyclerView.setItemAnimator(itemAnimator);
    }


    /**
     * Timer.cancel discards every scheduled task and the timer then refuses new ones, so a
     * showGift call after cancelAll throws IllegalStateException when it schedules.
     */
    public void cancelAll() {
        timer.cancel();
        taskMap.clear();
        handler.removeMessages(0);
    }


    public void showGift(VLiveGiftResult vLiveGiftResult) {
        //设置时间戳
        vLiveGiftResult.setStartTime(System.currentTimeMillis());
        //存在：更新
        int target = -1;
        // The match needs sender, receiver and gift id together; e.g. the same gift from the same
        // sender to a different receiver counts as a new gift.
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getSendGiftRoleId().equals(vLiveGiftResult.getSendGiftRoleId()) && gifts.get(i).getBeRid().equals(vLiveGiftResult.getBeRid()) && gifts.get(i).getGiftId() == vLiveGiftResult.getGiftId()) {
                target = i;
                break;
            }
        }
        if (target != -1) {
            String taskId = vLiveGiftResult.getGiftId() + ":" + vLiveGiftResult.getSendGiftRoleId() + ":" + vLiveGiftResult.getBeRid();
            // The old timer is cancelled and a new one is started with the full show time, so a
            // repeated gift stays on screen longer.
            taskMap.get(taskId).cancel();
            taskMap.remove(taskId);
            adapter.updateGift(target, vLiveGiftResult);
            //创建定时器
            ExpireTask task = new ExpireTask(vLiveGiftResult);
            timer.schedule(task, vLiveGiftResult.getShowTime());
            taskMap.put(taskId, task);
        }
        //不存在 插入
        if (target == -1) {
            // A gift is inserted only while the list is empty; otherwise an existing entry is
            // replaced.
            if (gifts.size() < 1) {
                int position = gifts.size();
                adapter.addGift(position, vLiveGiftResult);
                String taskId = vLiveGiftResult.getGiftId() + ":" + vLiveGiftResult.getSendGiftRoleId() + ":" + vLiveGiftResult.getBeRid();
                ExpireTask task = new ExpireTask(vLiveGiftResult);
                timer.schedule(task, vLiveGiftResult.getShowTime());
                taskMap.put(taskId, task);
            } else {
                int removePosition = 0;
                VLiveGiftResult tempExpire = null;
                // With one gift shown, the loop body never runs, so position 0 is replaced.
                long minstamp = gifts.get(0).getStartTime();
                for (int i = 1; i < gifts.size(); i++) {
                    if (gifts.get(i).getStartTime() < minstamp) {
                        removePosition = i;
                    }
                }
                tempExpire = gifts.get(removePosition);
                adapter.removeGift(removePosition);
                String taskJob = tempExpire.getGiftId() + ":" + tempExpire.getSendGiftRoleId() + ":" + tempExpire.getBeRid();
                taskMap.get(taskJob).cancel();
                taskMap.remove(taskJob);

                // The new gift takes the removed gift's position, so the list length does not
                // change.
                adapter.addGift(removePosition, vLiveGiftResult);
                String taskId = vLiveGiftResult.getGiftId() + ":" + vLiveGiftResult.getSendGiftRoleId() + ":" + vLiveGiftResult.getBeRid();
                ExpireTask task = new ExpireTask(vLiveGiftResult);
                timer.schedule(task, vLiveGiftResult.getShowTime());
                taskMap.put(taskId, task);
            }
        }


    }


    /**
     * Runs on the Timer thread. It only finds the gift's index and posts it, and GiftHandler does
     * the removal.
     */
    private class ExpireTask extends TimerTask {

        private VLiveGiftResult gift;

        public ExpireTask(VLiveGiftResult gift) {
            this.gift = gift;
        }

        @Override
        public void run() {
            int index = -1;
            for (int i = 0; i < gifts.size(); i++) {
                VLiveGiftResult tempExpire = gifts.get(i);
                if (tempExpire.getSendGiftRoleId().equals(gift.getSendGiftRoleId()) && tempExpire.getBeRid().equals(gift.getBeRid()) && tempExpire.getGiftId() == gift.getGiftId()) {
                    index = i;
                }
            }
            // A gift that has already been replaced is no longer in the list, so index stays -1
            // and nothing is posted.
            if (index != -1) {
                String taskId = gift.getGiftId() + ":" + gift.getSendGiftRoleId() + ":" + gift.getBeRid();
                taskMap.remove(taskId);
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = index;
                handler.sendMessage(message);
            }

        }
    }


}
