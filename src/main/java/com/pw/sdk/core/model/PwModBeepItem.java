/*
 * Mutable entry of an alarm sound list, holding a file name, a language, text content, a weight
 * and a checked flag, each set on its own with no checks.
 */
package com.pw.sdk.core.model;

/**
 * One alarm sound of the list.
 */
public class PwModBeepItem {

    private String itemFileName;
    private String itemLanguage;
    private String itemContent;
    /**
     * itemWeight is a plain int; nothing here sorts or compares items by it.
     */
    private int itemWeight;
    /**
     * itemChecked belongs to each item alone; this class does not enforce that only one item in a
     * list is checked.
     */
    private boolean itemChecked;

    public String getItemFileName() {
        return itemFileName;
    }

    public void setItemFileName(String itemFileName) {
        this.itemFileName = itemFileName;
    }

    public String getItemLanguage() {
        return itemLanguage;
    }

    public void setItemLanguage(String itemLanguage) {
        this.itemLanguage = itemLanguage;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getItemWeight() {
        return itemWeight;
    }

    public void setItemWeight(int itemWeight) {
        this.itemWeight = itemWeight;
    }

    public boolean isItemChecked() {
        return itemChecked;
    }

    public void setItemChecked(boolean itemChecked) {
        this.itemChecked = itemChecked;
    }

}
