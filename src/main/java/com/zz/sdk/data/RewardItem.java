/*
 * Plain holder for one reward, filled by RewardConfig.fromJson.
 */
package com.zz.sdk.data;

public class RewardItem {
    public String name;
    public int num;
    public String url;
}
