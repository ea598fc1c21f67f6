/*
 * Records a chosen rank type string as the layout's cacheKey, then requests that ranking.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RankSelectCallback implements CallBack {
    final VLiveRightRankLayout layout;

    RankSelectCallback(VLiveRightRankLayout rightRankLayout) {
        this.layout = rightRankLayout;
    }

    public void onRankSelected(String rankType) {
        // Set before the request so that cacheKey matches the type being loaded.
        this.layout.cacheKey = rankType;
        this.layout.requestRankByType(rankType);
    }

    @Override
    public void onCall(Object object) {
        this.onRankSelected((String) object);
    }
}
