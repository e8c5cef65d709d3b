package com.pw.sdk.android.util;

import java.util.Objects;

/**
 * <p>参数空校验工具类</p>
 */
public class PreconditionUtil
{
	/**
	 * 校验对象合法性
	 * 
	 * @param obj
	 *            校验对象
	 * @param msg
	 *            异常消息
	 */
	public static void checkNull(Object obj, String msg)
	{
		// Throws NullPointerException carrying msg when obj is null. Otherwise it returns without
		// effect.
		Objects.requireNonNull(obj, msg);
	}
}
