package com.calviza.app.playarea;

/**
 * x and y are the selection centre, not its top-left corner.
 */
public interface SelectedAreaListener {

    /**
     * @param x X坐标的比例，取值范围0~1
     * @param y Y坐标的比例，取值范围0~1
     * @param w 选择区域的宽度比例
     * @param h 选择区域的高度比例
     */
    void selectedAreaChanged(float x, float y, float w, float h);
}
