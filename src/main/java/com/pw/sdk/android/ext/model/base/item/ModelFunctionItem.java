/*
 * Plain mutable holder for one function entry: an id, a status, a weight, an optional hint-icon
 * flag and display text, read and written through getters and setters.
 */
package com.pw.sdk.android.ext.model.base.item;

/**
 * 画面功能中的功能项模型
 */
public class ModelFunctionItem {
    int funcId;
    int status;
    int weight;
    /**
     * The hint icon stays hidden unless setShowHintIcon(true) is called; neither constructor sets
     * it.
     */
    boolean showHintIcon = false;
    String content;

    public ModelFunctionItem() {
    }

    /**
     * Sets only id, status and weight. Content stays null until setContent is called, and toString
     * then prints it as null.
     */
    public ModelFunctionItem(int functionId, int status, int weight) {
        this.funcId = functionId;
        this.status = status;
        this.weight = weight;
    }

    public String getContent() {
        return content;
    }

    public int getFuncId() {
        return funcId;
    }

    public int getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isShowHintIcon() {
        return showHintIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public void setShowHintIcon(boolean showHintIcon) {
        this.showHintIcon = showHintIcon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "ModelFunctionItem{" +
                "funcId=" + funcId +
                ", status=" + status +
                ", weight=" + weight +
                ", showHintIcon=" + showHintIcon +
                ", content='" + content + '\'' +
                '}';
    }
}
