/*
 * Forwards game analytics events from the Unity side to the HDCCenter library. Init must run
 * first: it captures the current Unity activity into s_activity and configures HDCCenter with the
 * debug flag, game id, key and channel before initialising it. Every event method then builds an
 * HDCCenter record through chained setters and commits it with that shared activity. Several
 * methods translate the caller's codes into different values before sending, and each call
 * finishes by passing a description to Log, whose body is empty.
 */
package com.zenlemex.doudou.HDCSDK;

import android.app.Activity;

import com.teltenex.sdkchannel.ChannelInfo;
import com.unity3d.player.UnityPlayer;

import org.cyritra.hdc.HDCCenter;

public class HDCSDKConnector
{
	/**
	 * Assigned only in Init; every commit made before Init has run passes null here.
	 */
	private static Activity s_activity = null;

	private static final boolean DEBUG = false;

	static final int GAME_ID = 0;// 游戏号

	static final String APP_KEY = "YOUR_HDC_APP_KEY";

	public static void Init() {

		// Captured first because the channel lookup and HDCCenter.init below both take this
		// activity.
		s_activity = UnityPlayer.currentActivity;
		HDCCenter.setDebug(DEBUG);
		// 游戏号(游戏在HDC后台中得到的)
		HDCCenter.setGameId(GAME_ID);
		// 加密KEY(游戏在HDC后台中得到的)
		HDCCenter.setKey(APP_KEY);
		// 渠道编号
		HDCCenter.setChannelId(ChannelInfo.GetChannel(s_activity));
		// 初始化
		HDCCenter.init(s_activity);

	}

	/**
	 * Keeps the last two dot-separated segments: "a.b.c" returns "b.c" and "abc" returns "abc".
	 * Null yields "Android", and so does a string of only dots, because split drops trailing empty
	 * pieces and leaves an empty array; an empty string splits into one empty piece and returns
	 * "".
	 */
	public static String CutPackageName(String packageNameUrl)
	{
		Log("packageName = " + packageNameUrl);

		if (packageNameUrl != null)
		{
			StringBuffer buf = new StringBuffer("");
			String[] arr = packageNameUrl.split("\\.");

			if (arr != null && arr.length != 0)
			{
				if (1 == arr.length)
					buf.append(arr[0]);
				else if (1 < arr.length)
				{
					buf.append(arr[arr.length - 2]);
					buf.append(".");
					buf.append(arr[arr.length - 1]);
				}

				return buf.toString();
			}
		}

		return "Android";
	}

	// /////////////// 接口函数 ////////////
	public static void setGameServerId(final int serverId)
	{
		HDCCenter.setGameServerId(serverId);
		Log("setGameServerId:serverId = " + serverId);
	}

	public static void setThirdUserId(final String thirdUserId)
	{
		HDCCenter.setThirdUserId(thirdUserId);
		Log("setThirdUserId:thirdUserId = " + thirdUserId);
	}

	public static void setGameUserId(final String gameUserId)
	{
		// 账号设置
		HDCCenter.setGameUserId(gameUserId);
		Log("setGameUserId:gameUserId = " + gameUserId);
	}

	/**
	 * 角色信息设置
	 * */
	public static void playerRegister(final String gameUserId, final String roleId, final String roleName,
			final long roleNumId)
	{
		// roleId passes through String.valueOf, so a null roleId is sent as the text "null".
		HDCCenter.playerRegister().setGameUserId(gameUserId).setRole(String.valueOf(roleId), roleName)
				.commit(s_activity);

		Log("playerRegister:gameUserId = " + gameUserId + ", roleId = " + roleId + ", roleName = " + roleName
				+ ", roleNumId = " + roleNumId);

	}

	/**
	 * 角色登录接口
	 */
	public static void playerLogin(final String gameUserId, final String roleId, final String roleName,
			final String registerTime, final int level, final int vipLevel)
	{
		HDCCenter.playerLogin().setGameUserId(gameUserId).setRole(roleId, roleName).setRegisterTime(registerTime)
				.setLevel(level).setVipLevel(vipLevel).commit(s_activity);
		Log("playerLogin:gameUserId = " + gameUserId + ", roleId = " + roleId + ", roleName = " + roleName
				+ ", registerTime = " + registerTime + ", level = " + level + ", vipLevel = " + vipLevel);
	}

	/**
	 * 进入游戏接口
	 */
	public static void enterGame()
	{
		HDCCenter.enterGame(s_activity);
		Log("enterGame");
	}

	/**
	 * 退出游戏接口
	 */
	public static void quitGame()
	{
		HDCCenter.quitGame(s_activity);
		Log("quitGame");
	}

	public static void goldObtain(final long amount, final int reason, final String subReason,
			final long goldDetailFree, final long goldDetailDonate, final long goldDetailCharge,
			final long goldCurrentFree, final long goldCurrentDonate, final long goldCurrentCharge,
			final String roleName, final int level, final int vipLevel)
	{
		// Only reason 1 maps to 0; every other code, 0 included, is sent as 3.
		int tReason = (reason == 1) ? 0 : 3;

		HDCCenter.goldObtain().setAmount(amount).setReason(tReason).setSubReason(subReason)
				.setGoldDetailFree(goldDetailFree).setGoldDetailDonate(goldDetailDonate)
				.setGoldDetailCharge(goldDetailCharge).setGoldCurrentFree(goldCurrentFree)
				.setGoldCurrentDonate(goldCurrentDonate).setGoldCurrentCharge(goldCurrentCharge).setRoleName(roleName)
				.setLevel(level).setVipLevel(vipLevel).commit(s_activity);
		Log("goldObtain");
	}

	public static void orderStart(String orderId, String thirdOrderId, long orderAccount,
			String currencyType, int diamondAmount, int donate, int goldType, String orderType, String roleName,
			int level, int vipLevel)
	{

		goldType = 0;

		// The amount is multiplied by 100 before sending, so an orderAccount of 6 goes out as 600;
		// the product is a long and wraps silently on overflow.
		HDCCenter.orderStart(orderId).setThirdOrderId(thirdOrderId).setOrderAmount(100 * orderAccount)
				.setCurrency(currencyType).setCharge(diamondAmount).setDonate(donate).setGoldType(goldType)
				.setOrderType(orderType).setRoleName(roleName).setLevel(level).setVipLevel(vipLevel).commit(s_activity);

		Log("orderStart orderId:" + orderId + "	" + "thirdOrderId:" + thirdOrderId + "	" + "orderAmount:"
				+ (100 * orderAccount) + "	" + "currencyType:" + currencyType + "	" + "diamondAmount:"
				+ diamondAmount + "	" + ":" + donate + "	" + "orderType:" + orderType + "	" + "roleName:" + roleName
				+ "	" + ":level" + level + "	" + "vipLevel:" + vipLevel);
	}

	/**
	 * orderComplete(String, int)订单完成；
	 */
	public static void orderComplete(String orderId, int state)
	{
		// The caller's -1, 0 and 1 are reversed into 2, 1 and 0; any other state commits nothing
		// but is still logged.
		switch (state)
		{
			case -1:
				HDCCenter.orderComplete(orderId, 2).commit(s_activity);
				break;
			case 0:
				HDCCenter.orderComplete(orderId, 1).commit(s_activity);
				break;
			case 1:
				HDCCenter.orderComplete(orderId, 0).commit(s_activity);
				break;
			default:
				break;
		}

		Log("orderComplete:orderId = " + orderId + ", state = " + state);
	}

	/**
	 * 任务开始Start
	 */
	public static void startTask(int taskType, String taskId, int subTask, String taskProgr)
	{
		// Unlike passTask, the task type is sent unchanged here.
		HDCCenter.startTask().setTaskType(taskType).setTaskId(taskId).setSubTask(subTask).setTaskProgr(taskProgr)
				.commit(s_activity);

		Log("startTask");
	}

	/**
	 * 任务完成Pass
	 */
	public static void passTask(int taskType, String taskId, int subTask, String taskProgr)
	{
		// Remaps task types: 1 becomes 2, 2 becomes 1, 3 becomes 0, and 4 and every unknown type
		// become 3.
		switch (taskType)
		{
			case 1:
				taskType = 2;break;
			case 2:
				taskType = 1;break;
			case 3:
				taskType = 0;break;
			case 4:
				taskType = 3;break;
			default:
				taskType = 3;break;
		}

		HDCCenter.passTask().setTaskType(taskType).setTaskId(taskId).setSubTask(subTask).setTaskProgr(taskProgr)
				.commit(s_activity);

		Log("passTask");
	}

	/**
	 * 关卡开始Start
	 */
	public static void startStage(int stageType, String stageId, String subStageId, int stageCount, int resultType)
	{
		HDCCenter.startStage().setStageType(stageType).setStageId(stageId).setSubStageId(subStageId)
				.setStageCount(stageCount).setResultType(resultType).commit(s_activity);
		Log("startStage");
	}

	/**
	 * 关卡完成Pass
	 */
	public static void passStage(int stageType, String stageId, String subStageId, int stageCount, int resultType)
	{
		HDCCenter.passStage().setStageType(stageType).setStageId(stageId).setSubStageId(subStageId)
				.setStageCount(stageCount).setResultType(resultType).commit(s_activity);
		Log("passStage");
	}

	/**
	 * 战斗完成finishFight
	 */
	public static void finishFight(int fightType, String fightMode, String fightMap, String fightMusic, int fightLevel)
	{
		HDCCenter.finishFight().setFightType(fightType).setFightMode(fightMode).setFightMap(fightMap)
				.setFightMusic(fightMusic).setFightLevel(fightLevel).commit(s_activity);
		Log("finishFight");
	}

	public static void customEvent(final String customEventType, final String customEventSubType,
			final String customEventState, final String key, final String value)
	{
		// Each custom event carries exactly one key and value pair as its property.
		HDCCenter.newCustom().setEventType(customEventType).setEventSubType(customEventSubType)
				.setEventState(customEventState).setEventProperty(key, value).commit(s_activity);
		Log("customEvent");
	}

	public static void playerLogout(final String phyRemain, final String roleName, final int level, final int vipLevel)
	{
		HDCCenter.playerLogout().setPhyRemain(phyRemain).setRoleName(roleName).setLevel(level).setVipLevel(vipLevel)
				.commit(s_activity);
		Log("playerLogout");
	}

	/**
	 * Tear-down only reports the quit event; s_activity stays set, so later reports still commit
	 * with it.
	 */
	public static void Destory()
	{
		quitGame();
	}

	// Logging is disabled
	private static void Log(String code) {
	}

}
