/*
 * Parses JSON holding empty, "null" and quoted-number values into a small holder class and checks
 * what each numeric field becomes.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;

import assess.brivetec.com.library.util.JsonUtils;

import org.junit.Test;

/** The Gson adapters the app reads every server answer through: "" and "null" numbers read as 0. */
public class JsonRulesTest {
    /**
     * Every field starts at -1, so a field the parser skipped could not pass for 0.
     */
    static class Numbers {
        int count = -1;
        double price = -1;
        long time = -1;
    }

    @Test
    public void emptyOrNullNumbersReadAsZero() {
        Numbers n = (Numbers) JsonUtils.fromJson("{\"count\":\"\",\"price\":\"null\",\"time\":\"\"}", Numbers.class);
        assertEquals(0, n.count);
        assertEquals(0.0, n.price, 0);
        assertEquals(0L, n.time);
        // The quoted "7" still reads as 7; time is absent here and left unchecked.
        Numbers m = (Numbers) JsonUtils.fromJson("{\"count\":\"7\",\"price\":2.5}", Numbers.class);
        assertEquals(7, m.count);
        assertEquals(2.5, m.price, 0);
    }
}
