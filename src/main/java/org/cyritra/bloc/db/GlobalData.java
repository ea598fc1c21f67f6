/*
 * Holds one row of t_global_data: a key, one field per supported value type, a DataType tag that
 * says which field holds the value, and the row id. GlobalDataDao fills it from a cursor and
 * writes it back. GlobalDataStore builds instances from its defaults and sets only the field that
 * matches the tag.
 */
package org.cyritra.bloc.db;

import java.util.Date;

/**
 * 数据库实体类
 */
@SuppressWarnings("unused")
public final class GlobalData {

    private String        key;
    /**
     * Kept as plain text here; GlobalDataDao Base64-encodes it on write and decodes it on read.
     */
    private String        strValue;
    private boolean       boolValue;
    private int           intValue;
    private Date          dateValue;
    private long          longValue;
    private float         floatValue;
    /**
     * A null tag makes GlobalDataDao.save reject the object without touching the database.
     */
    private DataType      dataType;
    /**
     * Database id. updateData requires it to be positive, and save sets it from the key lookup
     * before updating.
     */
    protected long        rowId;

    public String getKey() {
        return key;
    }

    public void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setBoolValue(boolean boolValue) {
        this.boolValue = boolValue;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public boolean isBoolValue() {
        return boolValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getRowId() {
        return rowId;
    }

    @Override
    public String toString() {
        return "GlobalData{" + "key='" + key + '\'' + ", mStr='" + strValue + '\'' + ", mBoolean=" + boolValue + ", mInt=" + intValue + ", mDate=" + dateValue + ", mLong=" + longValue + ", mFloat=" + floatValue + ", dataType=" + dataType + '}';
    }
}
