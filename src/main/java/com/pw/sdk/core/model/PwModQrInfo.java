/*
 * Plain mutable holder for ten int fields and three string fields, each exposed through a matching
 * getter and setter with no checks or conversion. The fields have package access, so code in the
 * same package can also read and write them directly without the accessors. A fresh instance has
 * every int at 0 and every string null until set. toString prints all thirteen values in
 * declaration order for logging.
 */
package com.pw.sdk.core.model;

public class PwModQrInfo {

    int ulMacLen;

    int ulBeApSmart;

    int ulBeWire;

    int ulBe4G;

    int ulBeSmtOnly;

    int ulBeSmtSou;

    int ulBeApOld;

    int ulBe4GInNet;

    int ulExtern;

    int eDevKind;

    /**
     * Stored as given; nothing in this class checks its length against ulMacLen or its format.
     */
    String szMac;

    String recCode;

    String brandCode;

    public String getBrandCode() {
        return brandCode;
    }

    public String getRecCode() {
        return recCode;
    }

    public String getSzMac() {
        return szMac;
    }

    public int getUlBe4G() {
        return ulBe4G;
    }

    public int getUlBe4GInNet() {
        return ulBe4GInNet;
    }

    public int getUlBeApOld() {
        return ulBeApOld;
    }

    public int getUlBeApSmart() {
        return ulBeApSmart;
    }

    public int getUlBeSmtOnly() {
        return ulBeSmtOnly;
    }

    public int getUlBeSmtSou() {
        return ulBeSmtSou;
    }

    public int getUlBeWire() {
        return ulBeWire;
    }

    public int getUlExtern() {
        return ulExtern;
    }

    public int getUlMacLen() {
        return ulMacLen;
    }

    /**
     * The lowercase e of the field name is kept in the accessor names, giving geteDevKind and
     * seteDevKind rather than getEDevKind, so callers must use these exact spellings.
     */
    public int geteDevKind() {
        return eDevKind;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public void setSzMac(String szMac) {
        this.szMac = szMac;
    }

    public void setUlBe4G(int ulBe4G) {
        this.ulBe4G = ulBe4G;
    }

    public void setUlBe4GInNet(int ulBe4GInNet) {
        this.ulBe4GInNet = ulBe4GInNet;
    }

    public void setUlBeApOld(int ulBeApOld) {
        this.ulBeApOld = ulBeApOld;
    }

    public void setUlBeApSmart(int ulBeApSmart) {
        this.ulBeApSmart = ulBeApSmart;
    }

    public void setUlBeSmtOnly(int ulBeSmtOnly) {
        this.ulBeSmtOnly = ulBeSmtOnly;
    }

    public void setUlBeSmtSou(int ulBeSmtSou) {
        this.ulBeSmtSou = ulBeSmtSou;
    }

    public void setUlBeWire(int ulBeWire) {
        this.ulBeWire = ulBeWire;
    }

    public void setUlExtern(int ulExtern) {
        this.ulExtern = ulExtern;
    }

    public void setUlMacLen(int ulMacLen) {
        this.ulMacLen = ulMacLen;
    }

    public void seteDevKind(int eDevKind) {
        this.eDevKind = eDevKind;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null string appears as 'null' and cannot be
        // told apart from the literal text null in the output.
        return "PwModQrInfo{" +
                "ulMacLen=" + ulMacLen +
                ", ulBeApSmart=" + ulBeApSmart +
                ", ulBeWire=" + ulBeWire +
                ", ulBe4G=" + ulBe4G +
                ", ulBeSmtOnly=" + ulBeSmtOnly +
                ", ulBeSmtSou=" + ulBeSmtSou +
                ", ulBeApOld=" + ulBeApOld +
                ", ulBe4GInNet=" + ulBe4GInNet +
                ", ulExtern=" + ulExtern +
                ", eDevKind=" + eDevKind +
                ", szMac='" + szMac + '\'' +
                ", recCode='" + recCode + '\'' +
                ", brandCode='" + brandCode + '\'' +
                '}';
    }
}
