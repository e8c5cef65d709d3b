/*
 * Keeps two file paths set by the caller, one for the original green-screen material and one for
 * its YUV version; the class exposes only setters for them.
 */
package com.pw.sdk.core.param.sys;

/**
 * @描述: 全局功能配置
 */
public class ParamGlobalConfig {

    /**
     * 绿幕功能原始素材路径
     */
    private String filePathGreenOri;

    /**
     * 绿幕功能YUV素材路径
     */
    private String filePathGreenYuv;

    public void setFilePathGreenOri(String filePathGreenOri) {
        this.filePathGreenOri = filePathGreenOri;
    }

    public void setFilePathGreenYuv(String filePathGreenYuv) {
        this.filePathGreenYuv = filePathGreenYuv;
    }
}
