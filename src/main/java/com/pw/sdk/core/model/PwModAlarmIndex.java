/*
 * Holds one alarm index record: a year, month and day, a type, text info, a file path, an update
 * time and a raw byte array of index entries. clone gives the copy its own byte array, so filter,
 * which masks every byte in place, can run on a copy without touching the original. toString
 * leaves out the byte array and the update time.
 */
package com.pw.sdk.core.model;

/**
 * data of alarm
 */
public class PwModAlarmIndex implements Cloneable {
    /**
     * Package-private, so other classes in this package can read and write these fields directly,
     * bypassing the accessors.
     */
    int year; //年
    int month; //月
    int day; //日
    int type; //索引类型
    String info; //提示信息
    String path; //文件路径
    byte[] indexData;
    private long updateTime; //索引更新日期

    public PwModAlarmIndex() {

    }

    @Override
    public Object clone() {
        PwModAlarmIndex data = new PwModAlarmIndex();
        data.year = year;
        data.month = month;
        data.day = day;
        data.type = type;
        data.info = info;
        data.path = path;
        data.updateTime = updateTime;
        // Requires indexData to be non-null; a null array throws NullPointerException here. The
        // copy is built directly rather than through super.clone.
        data.indexData = new byte[indexData.length];
        System.arraycopy(indexData, 0, data.indexData, 0, indexData.length);
        return data;
    }

    /**
     * keeps only the given type bits (and the high bit) of every index byte
     */
    public void filter(int type) {
        // The mask keeps the high bit (0x80) plus the bits of the type's low byte. For example,
        // type 5 gives 0xffffff80 | 5 = 0xffffff85, which narrows to the byte 0x85, so an index
        // byte 0x87 becomes 0x87 & 0x85 = 0x85. Only the low eight bits of type matter.
        byte mask = (byte) (0xffffff80 | ((byte) type));
        for (int i = 0; i < indexData.length; i++) {
            // Changes the array in place. It is the same array returned by getIndexData and stored
            // by setIndexData, so holders of that reference see the filtered bytes.
            indexData[i] &= mask;
        }
    }

    public int getDay() {
        return day;
    }

    public byte[] getIndexData() {
        return indexData;
    }

    public String getInfo() {
        return info;
    }

    public int getMonth() {
        return month;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIndexData(byte[] indexData) {
        this.indexData = indexData;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "PwModAlarmIndex{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", info='" + info + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                '}';
    }
}
