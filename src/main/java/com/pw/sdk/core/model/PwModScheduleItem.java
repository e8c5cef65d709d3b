package com.pw.sdk.core.model;

/**
 * One time slot of a schedule: start and end minute of the day, the week days it repeats on (bit 0 = Sunday), whether the slot is used and whether it is on.
 */
public class PwModScheduleItem implements Cloneable {

    private int startMinute;
    private int endMinute;
    private byte combineData;
    private boolean occupied;
    private boolean actived;

    public PwModScheduleItem() {
    }

    public PwModScheduleItem(int startMinute, int endMinute) {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public byte getCombineData() {
        return combineData;
    }

    public void setCombineData(byte combineData) {
        this.combineData = combineData;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    /** Two slots are the same when all their values are (a list's contains finds a slot so). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PwModScheduleItem)) {
            return false;
        }
        PwModScheduleItem other = (PwModScheduleItem) o;
        return startMinute == other.startMinute && endMinute == other.endMinute
                && combineData == other.combineData && occupied == other.occupied && actived == other.actived;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(startMinute, endMinute, combineData, occupied, actived);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
