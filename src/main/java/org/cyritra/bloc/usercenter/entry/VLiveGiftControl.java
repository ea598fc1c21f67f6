/*
 * Shows up to three gift banners, held in slots 0, 1 and 2 inside a LinearLayout container.
 * loadGift routes each VLiveGiftModel in one of three ways. If the same gift from the same sender
 * is already showing in a slot, that slot's count, combo and time are updated. Otherwise the first
 * empty slot gets a new layout, and when all three are taken pickLayout chooses one to rebind.
 * Each layout reports back through dismiss(index), which animates it out and frees the slot.
 */
package org.cyritra.bloc.usercenter.entry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.LinearLayout;

import org.cyritra.bloc.ui.widget.VLiveGiftFrameLayout;

public class VLiveGiftControl implements VLiveGiftFrameLayout.GiftAnimationListener {
    /**
     * A null slot is free. loadGift fills the slots strictly in order: first, second, third.
     */
    private VLiveGiftFrameLayout firstLayout,secondLayout,thirdLayout;
    private Context context;
    LinearLayout container;

    public VLiveGiftControl(LinearLayout container,Context context){
        this.container=container;
        this.context=context;
    }

    /**
     * The layout gets its slot index, which it passes back to dismiss, and this object as its
     * listener. measure(0, 0) passes an UNSPECIFIED spec of size 0, so the layout takes its
     * natural size.
     */
    private VLiveGiftFrameLayout createLayout(Context context,int index){
        VLiveGiftFrameLayout layout=new VLiveGiftFrameLayout(context);
        layout.setIndex(index);
        layout.measure(0, 0);
        layout.setGiftAnimationListener(this);
        return layout;
    }

    // Chooses which of the three busy slots takes the new gift, by remaining time and gift type
    private VLiveGiftFrameLayout pickLayout(VLiveGiftFrameLayout fir,VLiveGiftFrameLayout sec,VLiveGiftFrameLayout third){
        // Net rule of both comparisons: a slot whose gift type is not 1 beats a slot whose type is
        // 1. Between slots of the same kind, the smaller getRemainingTime value wins, and a tie
        // keeps the earlier slot. Example: first is type 0 at 2000, second is type 1 at 500, third
        // is type 0 at 1200. The second loses for being type 1, then the third beats the first on
        // time, so the third is returned.
        VLiveGiftFrameLayout needLayout=fir;
        // One timestamp is reused for every getRemainingTime call, so all slots are compared at
        // the same instant.
        long currTime=System.currentTimeMillis();
        if (fir.getRemainingTime(currTime)>sec.getRemainingTime(currTime)){
            if ((sec.getGiftType()!=1&&fir.getGiftType()!=1)||(sec.getGiftType()==1&&fir.getGiftType()==1)){
                needLayout=sec;
            }else if (sec.getGiftType()!=1||fir.getGiftType()==1){
                if (sec.getGiftType()!=1&&fir.getGiftType()==1){
                    needLayout=sec;
                }else {
                    needLayout=null;
                }
            }
        }else if ((sec.getGiftType()==1||fir.getGiftType()==1)&&(sec.getGiftType()!=1||fir.getGiftType()!=1)
                &&(sec.getGiftType()!=1||fir.getGiftType()==1)){
            if (sec.getGiftType()!=1&&fir.getGiftType()==1){
                needLayout=sec;
            }else {
                needLayout=null;
            }
        }

        // needLayout, the winner of the first two slots, is now compared with the third by the
        // same rule.
        if (needLayout.getRemainingTime(currTime)> third.getRemainingTime(currTime)){
            if ((needLayout.getGiftType()!=1&&third.getGiftType()!=1)||(needLayout.getGiftType()==1&&third.getGiftType()==1)){
                needLayout=third;
            }else if (needLayout.getGiftType()==1&&third.getGiftType()!=1){
                needLayout=third;
            }else if (needLayout.getGiftType()!=1&&third.getGiftType()==1){
                // keep the current layout
            }
        }else if ((needLayout.getGiftType()==1||third.getGiftType()==1)&&(needLayout.getGiftType()!=1||third.getGiftType()!=1)){
            if (needLayout.getGiftType()==1&&third.getGiftType()!=1){
                needLayout=third;
            }else if (needLayout.getGiftType()!=1&&third.getGiftType()==1){
                // keep the current layout
            }
        }
        return needLayout;
    }

    /**
     * Marking the slot as not showing first stops loadGift from routing a combo to a banner that
     * is leaving. The view is removed and the layout made cancelable only when the exit animator
     * ends, and only if createExitAnimator returned one.
     */
    private void hideLayout(final VLiveGiftFrameLayout layout, int index){
        if (layout!=null){
            layout.setCurrentShowStatus(false);
            AnimatorSet animationSet=layout.createExitAnimator();
            if (animationSet!=null){
                animationSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        layout.setCancelable(true);
                        container.removeView(layout);
                    }
                });
            }
        }

    }

    /**
     * A layout is filled only when it is not showing and is cancelable. It is added to the
     * container only if bindGift succeeds. A failed bind leaves the slot field holding a layout
     * that is not in the view tree.
     */
    private void addGiftToLayout(VLiveGiftModel vLiveGiftModel, VLiveGiftFrameLayout layout){
        if (!layout.isCurrentShowStatus()&&layout.isCancelable()){
            if (layout.bindGift(vLiveGiftModel)) {
                container.addView(layout);
                layout.createEnterAnimator();
            }
        }
    }

    /**
     * Each non-null slot is released, its timer is cancelled and its field is cleared. A single
     * catch wraps all three slots, so a throw in one leaves the slots after it untouched.
     */
    public synchronized void cleanAll(){
        try {
            if (firstLayout!=null){
                firstLayout.release();
                firstLayout.cancelTimer();
                firstLayout=null;
            }
            if (secondLayout!=null){
                secondLayout.release();
                secondLayout.cancelTimer();
                secondLayout=null;
            }
            if (thirdLayout!=null){
                thirdLayout.release();
                thirdLayout.cancelTimer();
                thirdLayout=null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void dismiss(int index) {
        if (index==0){
            hideLayout(firstLayout,index);
            firstLayout=null;
        }else if (index==1){
            hideLayout(secondLayout,index);
            secondLayout=null;
        }else if (index==2){
            hideLayout(thirdLayout,index);
            thirdLayout=null;
        }
    }

    /**
     * A match needs a slot that is showing and whose gift id and sender id both equal the model's.
     * The model's count is passed as both the gift count and the combo.
     */
    public void loadGift(VLiveGiftModel vLiveGiftModel){
        if (firstLayout!=null&&firstLayout.isCurrentShowStatus()&&firstLayout.getCurrentGiftId().equals(vLiveGiftModel.getGiftId())
                &&firstLayout.getCurrentSendUserId().equals(vLiveGiftModel.getSendUserId())){
            firstLayout.setGiftCount(vLiveGiftModel.getGiftCount());
            firstLayout.setmCombo(vLiveGiftModel.getGiftCount());
            firstLayout.setSendGiftTime(vLiveGiftModel.getSendGiftTime());
        } else if (secondLayout!=null&&secondLayout.isCurrentShowStatus()&&secondLayout.getCurrentGiftId().equals(vLiveGiftModel.getGiftId())
                &&secondLayout.getCurrentSendUserId().equals(vLiveGiftModel.getSendUserId())
                ){
            secondLayout.setGiftCount(vLiveGiftModel.getGiftCount());
            secondLayout.setmCombo(vLiveGiftModel.getGiftCount());
            secondLayout.setSendGiftTime(vLiveGiftModel.getSendGiftTime());
        }else if (thirdLayout!=null&&thirdLayout.isCurrentShowStatus()&&thirdLayout.getCurrentGiftId().equals(vLiveGiftModel.getGiftId())
                &&thirdLayout.getCurrentSendUserId().equals(vLiveGiftModel.getSendUserId())){
            thirdLayout.setGiftCount(vLiveGiftModel.getGiftCount());
            thirdLayout.setmCombo(vLiveGiftModel.getGiftCount());
            thirdLayout.setSendGiftTime(vLiveGiftModel.getSendGiftTime());
        }else {
            if (firstLayout==null){
                firstLayout=createLayout(context,0);
                addGiftToLayout(vLiveGiftModel,firstLayout);
            }else if (firstLayout!=null&&secondLayout==null){
                secondLayout=createLayout(context,1);
                addGiftToLayout(vLiveGiftModel,secondLayout);
            }else if (firstLayout!=null&&secondLayout!=null&&thirdLayout==null){
                thirdLayout=createLayout(context,2);
                addGiftToLayout(vLiveGiftModel,thirdLayout);
            }else if (thirdLayout!=null&&secondLayout!=null&&thirdLayout!=null){
                VLiveGiftFrameLayout frameLayout=pickLayout(firstLayout,secondLayout,thirdLayout);
                if (frameLayout==firstLayout){
                    firstLayout.bindGift(vLiveGiftModel);
                    firstLayout.setSendGiftTime(vLiveGiftModel.getSendGiftTime());
                }else if (frameLayout==secondLayout){
                    secondLayout.bindGift(vLiveGiftModel);
                    secondLayout.setSendGiftTime(vLiveGiftModel.getSendGiftTime());
                }else if (frameLayout==thirdLayout){
                    thirdLayout.bindGift(vLiveGiftModel);
                    thirdLayout.setSendGiftTime(vLiveGiftModel.getSendGiftTime());
                }
            }
        }
    }


}
