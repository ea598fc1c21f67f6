/*
 * Refreshes the saved tokens for one user and marks one of that user's roles as current. `run`
 * loads the role list from `ChannelHolder` and clears the current flag on every record. For
 * records whose uid matches, it copies the token and channel token from `userInfo`, and sets the
 * flag to "1" where the role id also matches. The list is then saved. A null list skips the save,
 * and exceptions are only printed.
 */
package com.torsato.cache;

import com.torsato.bean.UserInfo;
import com.torsato.bean.UserRoleRecord;
import com.torsato.error.ErrorUtils;

import java.util.List;

/**
 * 更新token线程
 */
class TokenUpdateTask implements Runnable {
    final ChannelHolder store;
    final String uid;
    final String roleId;
    /**
     * Only the token and channel token are read from this object.
     */
    final UserInfo userInfo;

    TokenUpdateTask(ChannelHolder store, String uid, UserInfo userInfo, String roleId) {
        this.store = store;
        this.uid = uid;
        this.userInfo = userInfo;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        try {
            // 获取已保存的角色列表
            List<UserRoleRecord> records = store.getRoleRecords();
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    UserRoleRecord roleRecord = records.get(i);
                    // 清除当前角色标记
                    roleRecord.setCurrentFlag("0");

                    // For example, with records (u1, r1), (u1, r2), (u2, r1), uid u1 and roleId
                    // r2, the flags become 0, 1, 0, and both u1 records get the new tokens.
                    if (roleRecord.getUserInfo().getUid().equals(uid)) {
                        // 更新token
                        roleRecord.getUserInfo().setToken(userInfo.getToken());
                        roleRecord.getUserInfo().setChannelToken(userInfo.getChannelToken());

                        // 设置当前选中游戏角色（当前角色）
                        if (roleRecord.getRoleInfo().getRoleId().equals(roleId)) {
                            roleRecord.setCurrentFlag("1");
                        }
                    }
                }
                // 保存数据
                store.saveRoleRecords(records);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
