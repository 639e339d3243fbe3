/*
 * Parcelable so that one area code can travel in an Intent, which is how CountryCodeActivity
 * returns it.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region's phone area code. A new one is China's, "86".
 */
public class CityModel implements Parcelable {
    /**
     * The no-argument constructor keeps this default; the other two constructors overwrite it.
     */
    private String areaCode = "86";

    public CityModel() {
    }

    public CityModel(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Reads exactly the one string that writeToParcel writes, so the two must change together.
     */
    protected CityModel(Parcel in) {
        areaCode = in.readString();
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaCode);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
