package com.prinodor.sdk.collect;

/**
 * 网络状态数据收集接口
 */

public interface INetStateCollect {

    /**
     * 收集数据
     *
     * @param url      请求的地址
     * @param dataTime 响应时长
     */
    public void collectData(String url, long dataTime);

    /**
     * 保存尚未上传的数据
     */
    public void destroy();
}
