package com.pw.sdk.android.ext.itf;

/** Gives the text shown for an int value. */
public interface AdapterIntToString {
    String transform(int item);
}
