package com.zz.sdk.data;

/**
 * Serializable class used for user registration.
 * <p/>
 * <p/>
 *
 */
public class RegisterResult extends IntermediateRequest {

    private static final long serialVersionUID = 1584296429216404270L;

    /**
     * Indexed by status code, so the order must stay 0 success, 1 failure, 2 name taken.
     */
    final String[] RESULT_MESSAGES = new String[]{"成功", "失败", "用户名已经存在"};


    /**
     * @return Empty string if succeeded, otherwise user-friendly error message.
     */
    @Override
    public String getMessage() {
        return resolveMessage(RESULT_MESSAGES, 0);
    }


    /**
     * Status 2 matches the name-taken entry in RESULT_MESSAGES.
     */
    public boolean isUserNameTaken() {
        return getStatusCode() == 2;
    }
}
