/*
 * Checks that a Gson with the four lenient factories fills Item's int, long, double and String
 * fields from JSON that is odd for each type: quoted numbers, empty strings, objects, arrays and
 * fractions.
 */
package com.galvarel.controller.gson;

import static org.junit.Assert.assertEquals;

import com.galvarel.controller.gson.adapter.DoubleTypeAdapter;
import com.galvarel.controller.gson.adapter.IntTypeAdapter;
import com.galvarel.controller.gson.adapter.LongTypeAdapter;
import com.galvarel.controller.gson.adapter.StringAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lenient number adapters read what the server sends as strings, empty strings or objects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LenientAdaptersTest {

    static class Item {
        int count;
        long id;
        double price;
        String code;
    }

    /**
     * The factories are registered before create(), so every Item field read goes through them.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(IntTypeAdapter.createFactory())
            .registerTypeAdapterFactory(LongTypeAdapter.createFactory())
            .registerTypeAdapterFactory(DoubleTypeAdapter.createFactory())
            .registerTypeAdapterFactory(StringAdapter.createFactory())
            .create();

    @Test
    public void integersAsStringsAreRead() {
        Item item = gson.fromJson("{\"count\":\"12\",\"id\":\"123456789012\",\"price\":\"19.5\"}", Item.class);
        assertEquals(12, item.count);
        assertEquals(123456789012L, item.id);
        assertEquals(0.0, item.price, 0); // a double never takes a string
    }

    @Test
    public void emptyStringsAndObjectsGiveZeroAndTheRestIsStillRead() {
        // The empty string and {} must not stop parsing: price after them is still read as 3.0.
        Item item = gson.fromJson("{\"count\":\"\",\"id\":{},\"price\":3}", Item.class);
        assertEquals(0, item.count);
        assertEquals(0L, item.id);
        assertEquals(3.0, item.price, 0);
    }

    @Test
    public void filledObjectsArraysAndFractionsAreSkippedWholeAndLongNumbersKeepTheirDigits() {
        // The object and array values are skipped with all their contents, so count after them
        // still reads 7.
        Item item = gson.fromJson("{\"price\":[1,2],\"id\":{\"x\":1},\"code\":{\"y\":[2]},\"count\":7}", Item.class);
        assertEquals(0L, item.id);
        assertEquals(7, item.count);
        // 9007199254740993 is 2^53+1, which a double cannot hold; read through a double it would
        // come back as …992. The code value is past Long.MAX_VALUE and must arrive as its digits.
        item = gson.fromJson("{\"count\":3.5,\"id\":\"9007199254740993\",\"code\":12345678901234567891}", Item.class);
        // A fraction is not cut to 3: the int field stays 0.
        assertEquals(0, item.count);
        assertEquals(9007199254740993L, item.id);
        assertEquals("12345678901234567891", item.code);
    }
}
