/*
 * Null-safe helpers: emptiness checks for strings, object and boxed arrays, lists, sets, queues,
 * Android sparse arrays and maps, where null counts the same as size zero; unboxing getters that
 * substitute a default for null; index range checks; and a digits-only test. The single-argument
 * getValue overloads, the index checks and isNumeric delegate to other methods here, while the
 * rest call only the platform.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * <p>集合工具类</p>
 */
public class CollectUtil
{
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str)
	{
		// TextUtils.isEmpty is true for null or length 0; whitespace such as " " is not empty.
		return TextUtils.isEmpty(str);
	}
	
	/**
	 * 判断字符串是否与某字符相同
	 * 
	 * @param str
	 *            字符串
	 * @param compareStr
	 *            比较字符串
	 */
	public static boolean isEqual(String str, String compareStr)
	{
		// Two nulls count as equal; null against any non-null string is false.
		return TextUtils.equals(str, compareStr);
	}
	
	/**
	 * 判断是否为数字
	 */
	public static boolean isNumeric(String value)
	{
		if (isEmpty(value))
		{
			return false;
		}
		// matches() needs the whole string to fit, so only ASCII digits pass: "007" is true, while
		// "-1", "1.5" and " 1" are false. The empty string that "*" would accept is already
		// rejected above.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(value).matches();
	}
	
	/**
	 * 查看值是否为true
	 */
	public static boolean isTrue(Boolean bool)
	{
		// A null Boolean counts as false.
		return null != bool && bool;
	}
	
	/**
	 * 获取值，为空取默认
	 */
	public static boolean getValue(Boolean bool, Boolean defValue)
	{
		// When bool is null the result is defValue unboxed, so defValue must then be non-null.
		return null == bool ? defValue : bool;
	}

	/**
	 * 获取值，为空取默认
	 */
	public static boolean getValue(Boolean bool)
	{
		// The single-argument getValue overloads default to false, 0f, 0 and 0L.
		return getValue(bool, false);
	}

	/**
	 * 获取值，为空取默认
	 */
	public static float getValue(Float floatVal, float defValue)
	{
		return null == floatVal ? defValue : floatVal;
	}

	/**
	 * 获取值，为空取默认
	 */
	public static float getValue(Float floatVal)
	{
		return getValue(floatVal, 0f);
	}

	/**
	 * 获取值，为空取默认
	 */
	public static int getValue(Integer value, int defValue)
	{
		return null == value ? defValue : value;
	}

	/**
	 * 获取值，为空取默认
	 */
	public static int getValue(Integer value)
	{
		return getValue(value, 0);
	}

	/**
	 * 获取值，为空取默认
	 */
	public static long getValue(Long value, long defValue)
	{
		return null == value ? defValue : value;
	}

	/**
	 * 获取值，为空取默认
	 */
	public static long getValue(Long value)
	{
		return getValue(value, 0L);
	}

	/**
	 * 查看索引是否在有效范围内
	 */
	public static <T> boolean isIndexAvailable(T[] arr, int index)
	{
		// Valid indices run from 0 to length - 1; for length 3, index 3 and -1 give false, and a
		// null or empty array gives false for any index.
		return isEmpty(arr) ? false : index >= 0 && index < arr.length;
	}

	/**
	 * 查看索引是否在有效范围内
	 */
	public static <T> boolean isIndexAvailable(List<T> list, int index)
	{
		return isEmpty(list) ? false : index >= 0 && index < list.size();
	}
	


	/**
	 * 是否空 Object array
	 */
	public static <E> boolean isEmpty(E[] array)
	{
		// Java picks the String[], Integer[] and other typed overloads below over this generic one
		// when the static type matches; each gives the same answer.
		return null == array || array.length == 0;
	}
	
	/**
	 * 是否空 String array
	 */
	public static boolean isEmpty(String[] array)
	{
		return null == array || array.length == 0;
	}

	/**
	 * 是否空 Integer array
	 */
	public static boolean isEmpty(Integer[] array)
	{
		return null == array || array.length == 0;
	}

	/**
	 * 是否空 Boolean array
	 */
	public static boolean isEmpty(Boolean[] array)
	{
		return null == array || array.length == 0;
	}

	/**
	 * 是否空 Long array
	 */
	public static boolean isEmpty(Long[] array)
	{
		return null == array || array.length == 0;
	}

	/**
	 * 是否空 Byte array
	 */
	public static boolean isEmpty(Byte[] array)
	{
		return null == array || array.length == 0;
	}
	
	/**
	 * 是否空 List
	 */
	public static <E> boolean isEmpty(List<E> list)
	{
		return null == list || list.size() == 0;
	}
	
	/**
	 * 是否空 Set
	 */
	public static <E> boolean isEmpty(Set<E> list)
	{
		return null == list || list.size() == 0;
	}
	
	/**
	 * 是否空 Queue
	 */
	public static <E> boolean isEmpty(Queue<E> queue)
	{
		return null == queue || queue.size() == 0;
	}
	
	/**
	 * 是否空 SparseArray
	 */
	public static <E> boolean isEmpty(SparseArray<E> arr)
	{
		return null == arr || arr.size() == 0;
	}
	
	/**
	 * 是否空 SparseIntArray
	 */
	public static boolean isEmpty(SparseIntArray arr)
	{
		return null == arr || arr.size() == 0;
	}
	
	/**
	 * 是否空 SparseBooleanArray
	 */
	public static boolean isEmpty(SparseBooleanArray arr)
	{
		return null == arr || arr.size() == 0;
	}
	
	/**
	 * 是否空 SparseLongArray
	 */
	public static boolean isEmpty(SparseLongArray arr)
	{
		return null == arr || arr.size() == 0;
	}
	
	/**
	 * 是否空 Map
	 */
	public static <K, V> boolean isEmpty(Map<K, V> map)
	{
		return null == map || map.size() == 0;
	}
}
