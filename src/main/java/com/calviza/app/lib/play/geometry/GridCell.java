/*
 * Grid cell that stores only its index; the row argument is not kept.
 */
package com.calviza.app.lib.play.geometry;

public class GridCell {
    private int index;

    public GridCell(int index, int row) {
        this.index = index;
    }
    public int getIndex() {
        return index;
    }
}
