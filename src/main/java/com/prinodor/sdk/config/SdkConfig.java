package com.prinodor.sdk.config;

import com.prinodor.sdk.RTV;

/**
 * 配置信息
 */
public interface SdkConfig {

    /**
     * 获取环境
     *
     * @return {@link RTV.Env}
     */
    RTV.Env getEnv();

    /**
     * 网络状态上传地址
     *
     * @return 网络状态上传地址
     */
    String getNetStateReportServer();

    /**
     * 接入服务器地址
     *
     * @return 接入服务器地址
     */
    String getAccessServer();

    /**
     * 模型适配服务器地址
     *
     * @return 服务器地址
     */
    String getModelAdapterServer(boolean isDeQua);

    /**
     * 发布版本Sdk APP ID
     *
     * @return SDK APP ID
     */
    String getSdkAppId();

    /**
     * 获取Sdk版本
     *
     * @return Sdk版本
     */
    String getSdkVersion();

    /**
     * 获取接入信息文件名称
     *
     * @return 文件名称
     */
    String getAccessInfoFileName();

    /**
     * 获取接入信息文件夹路径
     *
     * @return 文件夹路径
     */
    String getAccessInfoPath();

    /**
     * 获取当前版本更新日期
     *
     * @return 更新日期
     */
    String getReleaseTime();
}
