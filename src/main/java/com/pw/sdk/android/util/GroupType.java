/*
 * Enumerates two group kinds: a common group and NVR.
 */
package com.pw.sdk.android.util;

public enum GroupType{
	/** 普通分组 */
	COMMON_GROUP,
	NVR;
}
