/*
 * Receives a rank key through onCall, stores it as the layout's userTag, and only then asks the
 * layout to load the anchor rank for that key.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RankKeyCallBack implements CallBack {
    final VLiveLeftRankLayout layout;

    RankKeyCallBack(VLiveLeftRankLayout vLiveLeftRankLayout) {
        this.layout = vLiveLeftRankLayout;
    }

    public void setKey(String key) {
        this.layout.userTag = key;
        this.layout.loadAnchorRank(key);
    }

    @Override
    public void onCall(Object object) {
        // A non-String argument fails the cast.
        setKey((String) object);
    }
}
