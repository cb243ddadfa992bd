/*
 * Holds one wind reading, filled by Gson from JSON and written back to JSON for caching. The knot
 * speeds and direction come from short JSON keys, while date and time use their field names.
 * Value-based equals and hashCode compare all six fields, so two readings parsed from the same
 * data count as equal.
 */
package com.pelnerix.windmeter.model;

import com.google.gson.annotations.SerializedName;

public class WindData {

    private String date;
    private String time;

    /**
     * Gson reads the JSON key "low" into this field, and likewise "avg", "high" and "dir" into the
     * fields below.
     */
    @SerializedName("low")
    private float lowKnts;
    @SerializedName("avg")
    private float avgKnts;
    @SerializedName("high")
    private float highKnts;
    @SerializedName("dir")
    private String direction;

    /**
     * Gson can use this no-argument constructor when it builds instances from JSON.
     */
    public WindData() {
    }

    public WindData(String date, String time, float lowKnts, float avgKnts, float highKnts, String direction) {
        this.date = date;
        this.time = time;
        this.lowKnts = lowKnts;
        this.avgKnts = avgKnts;
        this.highKnts = highKnts;
        this.direction = direction;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getLowKnts() {
        return lowKnts;
    }

    public void setLowKnts(float lowKnts) {
        this.lowKnts = lowKnts;
    }

    public float getAvgKnts() {
        return avgKnts;
    }

    public void setAvgKnts(float avgKnts) {
        this.avgKnts = avgKnts;
    }

    public float getHighKnts() {
        return highKnts;
    }

    public void setHighKnts(float highKnts) {
        this.highKnts = highKnts;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WindData windData = (WindData) o;

        // Float.compare treats two NaN values as equal and tells 0.0f apart from -0.0f, unlike the
        // == operator.
        if (Float.compare(windData.getLowKnts(), getLowKnts()) != 0) return false;
        if (Float.compare(windData.getAvgKnts(), getAvgKnts()) != 0) return false;
        if (Float.compare(windData.getHighKnts(), getHighKnts()) != 0) return false;
        // A null date equals only another null date; time and direction follow the same rule
        // below.
        if (getDate() != null ? !getDate().equals(windData.getDate()) : windData.getDate() != null)
            return false;
        if (getTime() != null ? !getTime().equals(windData.getTime()) : windData.getTime() != null)
            return false;
        return getDirection() != null ? getDirection().equals(windData.getDirection()) : windData.getDirection() == null;

    }

    @Override
    public int hashCode() {
        // The fields are combined with the multiplier 31, and each null field contributes 0.
        int result = getDate() != null ? getDate().hashCode() : 0;
        result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
        // -0.0f == +0.0f is true, so both zeros hash to 0. equals still tells them apart, which is
        // allowed, because only equal objects must share a hash.
        result = 31 * result + (getLowKnts() != +0.0f ? Float.floatToIntBits(getLowKnts()) : 0);
        result = 31 * result + (getAvgKnts() != +0.0f ? Float.floatToIntBits(getAvgKnts()) : 0);
        result = 31 * result + (getHighKnts() != +0.0f ? Float.floatToIntBits(getHighKnts()) : 0);
        result = 31 * result + (getDirection() != null ? getDirection().hashCode() : 0);
        return result;
    }
}
