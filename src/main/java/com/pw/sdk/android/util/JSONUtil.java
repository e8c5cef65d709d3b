/*
 * Wraps org.json parsing and getters so failures print a stack trace and return null, or -1 from
 * getInt, instead of throwing. Null objects, names or arrays return early without touching
 * org.json.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>JSON工具类</p>
 */
public class JSONUtil
{
	private JSONUtil()
	{
	}
	
	/**
	 * 构建JSONArray
	 */
	public static JSONArray newJSONArray(String jsonStr)
	{
		// Null or empty text returns null without parsing; malformed text also ends as null
		// through the catch.
		if (null == jsonStr || jsonStr.isEmpty())
		{
			return null;
		}
		
		JSONArray jsonArray = null;
		try
		{
			jsonArray = new JSONArray(jsonStr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonArray;
	}
	
	/**
	 * 构建JSONObject
	 */
	public static JSONObject newJSONObject(String jsonStr)
	{
		// TextUtils.isEmpty covers both null and the empty string here.
		if (TextUtils.isEmpty(jsonStr))
		{
			return null;
		}
		
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject(jsonStr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonObj;
	}
	
	/**
	 * 获取int值
	 * 
	 * @param jsonObj
	 *            JSONObject
	 * @param name
	 *            名称
	 * @return 值
	 */
	public static int getInt(JSONObject jsonObj, String name)
	{
		// -1 comes back for a null argument, a missing key or a value org.json can't convert; a
		// numeric string such as "12" converts to 12.
		int value = -1;
		if (null == jsonObj || null == name)
		{
			return value;
		}
		try
		{
			value = jsonObj.getInt(name);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * 获取对象
	 * 
	 * @param jsonObj
	 *            JSONObject
	 * @param name
	 *            名称
	 * @return 对象
	 */
	public static JSONObject getJSONObject(JSONObject jsonObj, String name)
	{
		if (null == jsonObj || null == name)
		{
			return null;
		}
		
		JSONObject jsonObject = null;
		try
		{
			jsonObject = jsonObj.getJSONObject(name);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * 获取对象
	 */
	public static JSONObject getJSONObject(JSONArray array, int index)
	{
		JSONObject jObject = null;
		
		// Bounds are checked first, so an index outside 0 to length - 1 gives null without an
		// exception; an element that isn't an object is caught and also gives null.
		if (null != array && index < array.length() && index >= 0)
		{
			try
			{
				jObject = array.getJSONObject(index);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return jObject;
	}
	
	/**
	 * 获取数组
	 * 
	 * @param jsonObj
	 *            JSONObject
	 * @param name
	 *            名称
	 * @return 对象
	 */
	public static JSONArray getJSONArray(JSONObject jsonObj, String name)
	{
		if (null == jsonObj || null == name)
		{
			return null;
		}
		
		JSONArray jsonArray = null;
		try
		{
			jsonArray = jsonObj.getJSONArray(name);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonArray;
	}
	
	/**
	 * 获取字符串
	 * 
	 * @param jsonObj
	 *            JSONObject
	 * @param name
	 *            名称
	 * @return 字符串
	 */
	public static String getString(JSONObject jsonObj, String name)
	{
		if (null == jsonObj || null == name)
		{
			return null;
		}
		
		String value = null;
		try
		{
			// org.json's getString turns non-string values into text, so the number 5 becomes "5";
			// a missing key ends as null.
			value = jsonObj.getString(name);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return value;
	}
}
