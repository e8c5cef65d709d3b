/*
 * Wraps a list of upgrade-condition entries in a public field; toString writes null when the list
 * is unset and otherwise uses each entry's own toString.
 */
package com.pw.sdk.core.jni;

import java.util.ArrayList;

/**
 * 提供自定义查询结果列表
 */
public class ModelUpgradeConditionInResponse {


    /** 升级条件列表 */
    public ArrayList<ModelUpgradeConditionInfo> list;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ModelUpgradeConditionInList{");
        sb.append("list=").append(list != null ? list.toString() : "null");
        sb.append('}');
        return sb.toString();
    }
}
