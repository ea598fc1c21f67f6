/*
 * Tags which typed value column of a global-data row holds the value, with a fixed integer code
 * stored in the data_type column.
 */
package org.cyritra.bloc.db;

@SuppressWarnings("unused")
public enum DataType {

    /**
     * 字符串类型
     */
    STRING(0),
    /**
     * 布尔
     */
    BOOLEAN(1),
    /**
     * int类型
     */
    INT(2),
    /**
     * 时间
     */
    DATA(3),
    /**
     * 长整型
     */
    LONG(4),
    /**
     * 浮点型
     */
    FLOAT(5);

    DataType(int code) {
        this.code = code;
    }

    private final int code;

    /**
     * Scans the values in order, and an unknown code falls back to STRING; e.g. fromCode(9)
     * returns STRING.
     */
    public static DataType fromCode(int code) {
        for (DataType data : DataType.values()) {
            if (data.code == code) {
                return data;
            }
        }
        return STRING;
    }

    public int getCode() {
        return code;
    }


}
