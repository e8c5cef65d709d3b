/*
 * Passes attribute-dimension and string-resource lookups straight on to ResourceUtils and returns
 * its answers unchanged.
 */
package com.un.utila.res;

import android.content.Context;

/**
 * See ResourceUtils.
 */
public class ResourceUtil {

    public static int getAttrDimension(Context context, int attrId) {
        return ResourceUtils.getAttrDimension(context, attrId);
    }

    public static String getString(Context context, int id) {
        return ResourceUtils.getString(context, id);
    }
}
