package com.pw.sdk.core.jni;

import java.util.ArrayList;

/**
 * The alarm pictures a parsed picture index lists.
 */
public class PictureIndexListResponse {
    public ArrayList<PicIndexData> result;
}
