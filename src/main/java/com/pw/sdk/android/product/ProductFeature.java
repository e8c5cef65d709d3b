/*
 * Wraps a raw device model string. The constructor keeps the string unchanged and parses it once
 * through ProductUtil into a normalized product code and a supported flag.
 */
package com.pw.sdk.android.product;

public class ProductFeature {
    //设备属性参数
    private final String deviceParams;

    //产品码
    private String product;

    //是否是合法的产品码
    private boolean supported = false;

    private String company;

    public ProductFeature(String productModeName) {
        deviceParams = productModeName;
        parseFeature(deviceParams);
    }

    private void parseFeature(String productModeName) {
        // Clears the earlier results first, so a failed or empty parse leaves product null and
        // supported false.
        resetAllFeatures();

        product = ProductUtil.getProduct(productModeName);

        // This is false for null or empty input and for any code without a listed company prefix.
        if (ProductUtil.isSupported(product)) {
            supported = true;
        }
    }

    private void resetAllFeatures() {
        product = null;
        supported = false;
    }

    public String getDeviceParams() {
        return deviceParams;
    }

    public String getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return "ProductFeature{" +
                "deviceParams='" + deviceParams + '\'' +
                '}';
    }
}
