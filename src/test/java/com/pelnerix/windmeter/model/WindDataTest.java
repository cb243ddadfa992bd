/*
 * Checks how Gson maps JSON keys onto WindData and how WindData's equals and hashCode treat float
 * fields.
 */
package com.pelnerix.windmeter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pelnerix.windmeter.util.GsonHelper;

import java.util.List;

import org.junit.Test;

public class WindDataTest {

    @Test
    public void jsonKeysMapOntoTheFields() {
        List<WindData> windData = GsonHelper.toWindDataList(
                "[{\"date\":\"2026-12-12\",\"time\":\"10:15\",\"low\":4.5,\"avg\":7,\"high\":11.5,\"dir\":\"SW\"}]");

        // The integer 7 in the JSON still reads back as 7f.
        assertEquals(new WindData("2026-12-12", "10:15", 4.5f, 7f, 11.5f, "SW"), windData.get(0));
    }

    @Test
    public void equalsComparesFloatsAsFloatCompareDoes() {
        // Two NaN lows must be equal with equal hash codes, although NaN == NaN is false; the null
        // time and dir must not break equals.
        WindData notANumber = new WindData("2026-12-12", null, Float.NaN, 1f, 2f, null);
        WindData sameNotANumber = new WindData("2026-12-12", null, Float.NaN, 1f, 2f, null);
        assertEquals(notANumber, sameNotANumber);
        assertEquals(notANumber.hashCode(), sameNotANumber.hashCode());

        // 0f and -0f must differ, as Float.compare says, even though 0f == -0f; a different dir
        // alone also breaks equality.
        assertNotEquals(new WindData(null, "10:15", 0f, 1f, 2f, "N"), new WindData(null, "10:15", -0f, 1f, 2f, "N"));
        assertNotEquals(new WindData(null, "10:15", 0f, 1f, 2f, "N"), new WindData(null, "10:15", 0f, 1f, 2f, "S"));
    }
}
