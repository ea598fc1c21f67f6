package com.zz.sdk.data;

/**
 * Serializable class used for making requests without response.
 * <p/>
 * <p/>
 *
 */
public class EmptyResponse extends ApiResult {

    /**
     * No fields of its own; only the inherited result fields are parsed.
     */
    private static final long serialVersionUID = 7699822848197773564L;

}
