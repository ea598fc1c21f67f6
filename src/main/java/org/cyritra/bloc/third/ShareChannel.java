/*
 * Contract for one share platform: it lists the grid items it offers, shares content with a result
 * listener, accepts an extended share request carrying config, headers, extras and a callback, and
 * frees its resources on release.
 */
package org.cyritra.bloc.third;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;

public interface ShareChannel {
    void share(ShareContent shareContent, OnShareListener listener);

    void shareWithOptions(
            ShareContent shareContent,
            OnShareListener listener,
            Map<String, Object> cfg,
            String customContactUrl,
            Map<String, String> customHeaders,
            String mobNumber,
            String docType,
            Map<String, String> extras,
            ArrayList<Integer> supportedThirds,
            ShareConfigResponse2 callBack);

    void release();

    /**
     * ShareDialog2 gathers these from every available platform and then filters them by allowed
     * type.
     */
    List<ShareContent2> getShareItems();
}
