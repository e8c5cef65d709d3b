package com.pw.sqlite.util;

import android.util.Log;

import java.util.Locale;

public class LogUtil {

    /**
     * Uses String.format with the default locale; a literal % in msg must be written %% or
     * formatting throws.
     */
    public static void debug(String msg, Object...args){
        Log.d("PwLog",String.format(Locale.getDefault(),msg, args));
    }


    public static void error(String msg, Object...args){
        Log.e("PwLog",String.format(Locale.getDefault(),msg,args));

    }


    public static void info(String msg, Object...args){
        Log.i("PwLog",String.format(Locale.getDefault(),msg,args));
    }
}
