package com.zz.sdk.data;

/**
 * Serializable class used for user modifying password.
 * <p/>
 * <p/>
 *
 */
public class ChangeResult extends ApiResult {

    private static final String[] RESULT_MESSAGES = {"更改成功", "用户不存在", "密码错误", "之前验证过"};


    @Override
    public boolean isSuccess() {
        // Status 3 also counts as success, matching the fourth entry in RESULT_MESSAGES.
        return super.isSuccess() || getStatusCode() == 3;
    }

    /**
     * @return Empty string if succeeded, otherwise user-friendly error message.
     */
    @Override
    public String getMessage() {
        // Messages are indexed by status code, so the array order must follow the server's codes 0
        // to 3.
        return resolveMessage(RESULT_MESSAGES, 0);
    }
}
