/*
 * Carries one country's code and names, and implements Parcelable so it can be passed inside
 * Intents and Bundles. writeToParcel and the Parcel constructor must stay in step. CREATOR is the
 * hook Android uses to rebuild instances.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfo implements Parcelable {

    /**
     * Only these four fields are parcelled. A new field must be added to both writeToParcel and
     * the Parcel constructor, at the same position in each.
     */
    private String code;
    private String countryName;
    private String localName;
    private String firstLetter;

    public CountryInfo(String code, String countryName, String localName, String firstLetter) {
        this.code = code;
        this.countryName = countryName;
        this.localName = localName;
        this.firstLetter = firstLetter;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getLocalName() {
        return localName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setName(String name) {
        this.code = name;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CountryInfo(Parcel): code, countryName,
        // localName, firstLetter.
        dest.writeString(this.code);
        dest.writeString(this.countryName);
        dest.writeString(this.localName);
        dest.writeString(this.firstLetter);
    }

    /**
     * Parcel.readString returns null where null was written, so null fields survive the round
     * trip.
     */
    protected CountryInfo(Parcel in) {
        this.code = in.readString();
        this.countryName = in.readString();
        this.localName = in.readString();
        this.firstLetter = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling; renaming or
     * removing it breaks reading CountryInfo from a Parcel.
     */
    public static final Parcelable.Creator<CountryInfo> CREATOR = new Parcelable.Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            // Only allocates an array of nulls; the elements are filled in later.
            return new CountryInfo[size];
        }
    };
}
