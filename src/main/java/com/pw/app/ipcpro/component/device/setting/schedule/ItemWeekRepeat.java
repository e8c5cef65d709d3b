package com.pw.app.ipcpro.component.device.setting.schedule;

/**
 * One day of the week in a schedule's repeat list: its bit index in the schedule's day mask, the
 * string of its name and whether it is chosen.
 */
public class ItemWeekRepeat {
    private final int index;
    private final int res;
    private boolean check;

    public ItemWeekRepeat(int index, int res, boolean check) {
        this.index = index;
        this.res = res;
        this.check = check;
    }

    public int getIndex() {
        return index;
    }

    public int getRes() {
        return res;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
