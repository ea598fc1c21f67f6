/*
 * Saves one game role into the store's saved role list, replacing any record that has the same
 * role id. `run` reads the list from `ChannelHolder`, removes every record whose role id matches,
 * appends a new record that pairs the user from `ActivityTracker` with the role, and writes the
 * whole list back. A null list skips all of this, and any exception is only printed.
 */
package com.torsato.cache;

import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.bean.UserRoleRecord;
import com.torsato.error.ErrorUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 保存游戏角色信息线程
 */
class RoleSaveTask implements Runnable {

    /**
     * Store that supplies the role list and receives the updated copy.
     */
    final ChannelHolder store;
    final RoleInfo roleInfo;

    RoleSaveTask(ChannelHolder store, RoleInfo roleInfo) {
        this.store = store;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        try {
            String roleId = roleInfo.getRoleId();

            // 获取已保存的角色列表
            List<UserRoleRecord> userRoleRecords = store.getRoleRecords();
            if (userRoleRecords != null) {
                // 删除该角色
                Iterator<UserRoleRecord> it = userRoleRecords.iterator();
                // For example, with saved roles of id 1 and id 2, saving role id 2 leaves [1, new
                // 2].
                while (it.hasNext()) {
                    UserRoleRecord record = it.next();
                    if (record.getRoleInfo().getRoleId().equals(roleId)) {
                        // `Iterator.remove` is used because removing through the list while
                        // iterating it would throw; it drops every duplicate, not only the first.
                        it.remove();
                    }
                }

                // 将该角色保存到列表中
                UserInfo userInfo = ActivityTracker.getInstance().getUserInfo();
                UserRoleRecord userRoleRecord = new UserRoleRecord();
                userRoleRecord.setUserInfo(userInfo);
                userRoleRecord.setRoleInfo(roleInfo);
                // Appending puts the saved role last in the list.
                userRoleRecords.add(userRoleRecord);

                // 保存角色列表
                store.saveRoleRecords(userRoleRecords);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
