package com.pw.sdk.android.ext.model.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The record index of a day as the time line draws it: the 10 s slots (in ascending order) that
 * hold a record, each with its index byte (whose low 7 bits tell an alarm record). type is the
 * index's kind (0: one entry per minute). A cleared index stands for "no index".
 */
public class ModelRecordIndex {
    private final int type;
    private final boolean clearedIndexData;
    private final List<Integer> index = new ArrayList<>();
    private final Map<Integer, Byte> indexTypes = new HashMap<>();

    public ModelRecordIndex(int type, boolean clearedIndexData) {
        this.type = type;
        this.clearedIndexData = clearedIndexData;
    }

    /**
     * Adds the slot with its index byte; slots are to be added in ascending order.
     */
    public void add(int slot, byte indexByte) {
        if (!indexTypes.containsKey(slot)) {
            index.add(slot);
        }
        indexTypes.put(slot, indexByte);
    }

    public List<Integer> getIndex() {
        return index;
    }

    /**
     * The index byte of the slot (as 0 to 255), 0 for a slot without a record.
     */
    public int getIndexType(int slot) {
        Byte b = indexTypes.get(slot);
        return b == null ? 0 : b & 0xFF;
    }

    public int getType() {
        return type;
    }

    public boolean isClearedIndexData() {
        return clearedIndexData;
    }
}
