/*
 * Static helpers that interpret product-code strings. getProduct normalizes a code: it strips a
 * 00000 or 01111 prefix and upper-cases the rest. isSupported checks the company prefix.
 * getOptions and containsTheOption read the two-character option codes after the first '_'.
 * isTheProduct compares two codes, and is looser for TS codes. getSupportPixels maps characters 4
 * and 5 to a pixel count. containsTheOption and isTheProduct normalize their input first.
 * isSupported and getSupportPixels read the string as given.
 */
package com.pw.sdk.android.product;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class ProductUtil {

    /**
     * 判断产品码是否含有指定的选项（两位一组，位于'_'之后）。
     */
    public static boolean containsTheOption(String option, String fullProductName) {
        if (TextUtils.isEmpty(option) || TextUtils.isEmpty(fullProductName)) {
            return false;
        }

        // The code is normalized before the support check, so a lower-case or prefixed model such
        // as "00000cl..." still matches.
        fullProductName = getProduct(fullProductName);

        if (!isSupported(fullProductName)) return false;

        String options = getOptions(fullProductName);

        if (options == null) {
            return false;
        }

        int optionLength = options.length();

        // The loop steps through aligned pairs only, and a trailing odd character is ignored. For
        // example, options "0211" are compared as "02" and "11", so the option "21" is not found.
        for (int i = 0; i <= optionLength - 2; i+=2) {
            boolean isTheOption = option.equals(options.substring(i, i + 2));

            if (isTheOption) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    public static String getOptions(String fullProduct) {
        if (TextUtils.isEmpty(fullProduct)) {
            return null;
        }

        // indexOf returns -1 when there is no '_', so adding 1 gives 0 and the method returns
        // null. For "CLAB_0914" it returns "0914". A trailing '_' gives an empty string.
        int optionIdx = fullProduct.indexOf('_');

        optionIdx = optionIdx + 1;

        return (optionIdx > 0) ? fullProduct.substring(optionIdx) : null;
    }

    /**
     * 如果产品码有前缀00000或01111，去掉前缀后返回大写的产品码。
     * 其它产品码则转为大写返回
     */
    public static String getProduct(String productMode) {
        // Null and empty input are returned unchanged, so null passes straight through.
        if (TextUtils.isEmpty(productMode)) return productMode;

        if (productMode.startsWith(ProductDef.Prefix.PREFIX_00000) ||
        productMode.startsWith(ProductDef.Prefix.PREFIX_01111)) {
            // For example, "00000clab" becomes "clab" here and "CLAB" after toUpperCase.
            productMode = productMode.substring(5);
        }

        return productMode.toUpperCase();
    }

    public static boolean isSupported(String productMode) {
        if (TextUtils.isEmpty(productMode)) {
            return false;
        }

        List<String> supportPrefixFamily = ProductDef.getSupportedCompanies();

        for (String prefix : supportPrefixFamily) {
            if (productMode.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否是产品是同一个产品，可以切换固件。
     * TS开头的产品码只比较前两位之后的部分。
     */
    public static boolean isTheProduct(String productModeRegex, String productMode) {
        if (TextUtils.isEmpty(productMode)) return false;

        // Only productMode is normalized. productModeRegex is compared as given, so it must
        // already be upper-case and without a prefix.
        productMode = getProduct(productMode);

        if (TextUtils.equals(productModeRegex, productMode)) return true;

        if (productModeRegex == null || productModeRegex.length() < ProductDef.PRODUCT_LENGTH) return false;
        if (productMode.length() < ProductDef.PRODUCT_LENGTH) return false;

        // TS codes match any code with the same text after the first two characters. For example,
        // "CL1234567" against "ts1234567" becomes "TS1234567", and "1234567" equals "1234567", so
        // the result is true.
        if (productMode.startsWith(ProductDef.Company.TS)) {
            return TextUtils.equals(productModeRegex.substring(2), productMode.substring(2));
        }

        return false;
    }

    /**
     * 返回产品码支持的像素。目前有1M，1.3M，2M，3M，4M
     */
    public static int getSupportPixels(String productMode) {
        if (TextUtils.isEmpty(productMode)) return 0;

        // The string is read as given, without getProduct, so positions 4 and 5 count from the
        // input's first character.
        final int length = productMode.length();

        if (length < ProductDef.PRODUCT_LENGTH) return 0;

        final char char4 = productMode.charAt(4);
        final char char5 = productMode.charAt(5);

        // The pair "00" yields 0. This case is checked before the single-character cases below.
        if (char4 == '0' && char5 == '0')  return 0;

        // For '1', 'D', '2', '3' and '4', character 4 alone decides the result, whatever character
        // 5 is.
        if (char4 == '1')  return 1000000;

        if (char4 == 'D')  return 1300000;

        //以上已经算过，不要改动算法

        if (char4 == '2')  return 2000000;

        if (char4 == '3')  return 3000000;

        if (char4 == '4')  return 4000000;

        //产品码规则
        if (char4 == '5') {
            if (char5 == '0') return 2000000;
        }

        if (char4 == '6') {
            switch (char5) {
                case '0' :
                    return 2000000;
                case '1' :
                    return 4000000;
                case '2' :
                    return 2000000;
                default:
                    break;
            }
        }

        if (char4 == '7') {
            switch (char5) {
                case '0' :
                case '1' :
                case '4':
                case '5':
                case '6':
                    return 2000000;
                case '2' :
                case '7':
                    return 1000000;
                case '3' :
                    return 4000000;
                default:
                    break;
            }
        }

        if (char4 == '8') {
            // For example, character 4 '8' with character 5 '6' gives 2000000, '8' with '8' gives
            // 4000000, and '8' with 'G' (in the switch below) gives 1000000.
            if(char5=='0'||char5=='1'||char5=='2'||char5=='3'||char5=='5'||char5=='6'||char5=='9') {
                return 2000000;
            } else if (char5 == '4' || char5=='7') {
                return 1000000;
            } else if(char5=='8'){
                return 4000000;
            } else {

                switch (char5) {
                    case 'A' :
                    case 'B' :
                    case 'C' :
                    case 'F' :
                        return 2000000;
                    case 'D' :
                    case 'E' :
                        return 4000000;
                    case 'G' :
                    case 'H' :
                        return 1000000;
                    default:
                        break;
                }
            }
        }

        //历史悠久的产品延续下来，勿改
        if (char4 == '9') {
            switch (char5) {
                case '0' :
                case '2' :
                case '3' :
                case '4' :
                case '5' :
                case '6' :
                    return 2000000;
                case '7' :
                    return 1000000;
                case '1' :
                    return 4000000;
                default:
                    break;
            }
        }

        if (char4 == 'A') {
            if (char5 == '0' || char5 == '1') {
                return 2000000;
            }
        }

        if (char4 == 'B') {
            if (char5 == '0' || char5 == '1') {
                return 2000000;
            }
        }

        if (char4 == 'C') {
            if (char5 == '0' || char5 == '1') {
                return 2000000;
            }
        }

        // Every combination not matched above defaults to 1000000, including unknown letters in
        // either position.
        return 1000000;
    }

}
