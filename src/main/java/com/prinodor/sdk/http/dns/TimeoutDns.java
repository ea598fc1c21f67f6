/*
 * Resolves host names for OkHttp on a pooled background thread and gives up after 5 seconds,
 * reporting the host as unknown. A host whose lookup failed or timed out is stored with the time
 * of the failure, and lookups for it are rejected at once for the next 4 seconds instead of
 * waiting again. The shared Singleton instance lets all of its callers use one failure map.
 */
package com.prinodor.sdk.http.dns;

import com.prinodor.sdk.MLog;
import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class TimeoutDns implements Dns {

    private static final String TAG = "TimeoutDns";
    private static final long TIME_OUT = 5000;
    private static Executor mExecutor = Executors.newCachedThreadPool();
    private Map<String, Long> badHostCache = new HashMap<String, Long>();

    /**
     * A DNS that resolves hosts through InetAddress with a lookup timeout.
     */
    public static final Dns Singleton = new TimeoutDns();

    private void markBadHost(String host) {
        long cur_time = System.currentTimeMillis();
        badHostCache.put(host, cur_time);
    }

    private boolean isBadHost(String host) {
        boolean result = false;
        Long lastBadTs = badHostCache.get(host);
        if (lastBadTs != null) {
            long cur_time = System.currentTimeMillis();
            long elapse_time = (cur_time - lastBadTs);
            // With TIME_OUT at 5000 ms the window is 4000 ms: a failure at t=10000 rejects lookups
            // up to t=13999, and from t=14000 the host is tried again.
            if (elapse_time < (TIME_OUT - 1000)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public List<InetAddress> lookup(final String host) throws UnknownHostException {
        MLog.d(TAG, "lookup " + host);
        if (isBadHost(host)) {
            MLog.w(TAG, "is bad host");
            throw new UnknownHostException(host);
        }
        FutureTask<List<InetAddress>> future = new FutureTask<List<InetAddress>>(new Callable<List<InetAddress>>() {
            @Override
            public List<InetAddress> call() throws Exception {
                return syncResolveDns(host);
            }
        });
        mExecutor.execute(future);
        try {
            // get waits at most TIME_OUT; on a timeout the background task keeps running but the
            // caller stops waiting. syncResolveDns returns null when resolution fails, so toString
            // throws here and the catch handles it like any other failure.
            List<InetAddress> addrList = future.get(TIME_OUT, TimeUnit.MILLISECONDS);
            MLog.d(TAG, "resolved " + addrList.toString());
            return addrList;
        } catch (Exception e) {
            markBadHost(host);
            MLog.w(TAG, e.getClass().getSimpleName() + ":" + e.getMessage());
            throw new UnknownHostException(e.getMessage());
        }
    }

    private static List<InetAddress> syncResolveDns(String host) {
        List<InetAddress> addrList = null;
        try {
            addrList = Arrays.asList(InetAddress.getAllByName(host));
        } catch (UnknownHostException e) {
            MLog.w(TAG, "resolveDns " + e.getClass().getSimpleName() + ":" + e.getMessage());
        }
        return addrList;
    }
}
