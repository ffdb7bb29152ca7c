/*
 * Static helpers that turn loosely typed objects, such as numbers or their string forms, into
 * primitives, strings and primitive arrays. Each array method applies the matching single-value
 * getter to every element in order, and the numeric getters fall back to parsing through
 * getDouble.
 */
package com.sydavan.gdx.math;

public class ValueConverter {

    public static <T> T toObject(Class<T> classname, Object... value) {
        int length = value.length;
        for (int i = 0; i < length; i++) {
            Object object = value[i];

        }
        return null;
    }

    public static String[] toString(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = getString(values[i]);
        }
        return strings;
    }

    public static int[] toInt(Object[] values) {
        int[] ints = new int[values.length];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = getInt(values[i]);
        }
        return ints;
    }

    public static long[] toLong(Object[] values) {
        long[] longs = new long[values.length];
        for (int i = 0; i < longs.length; i++) {
            longs[i] = getLong(values[i]);
        }
        return longs;
    }

    public static double[] toDouble(Object[] values) {
        double[] doubles = new double[values.length];
        for (int i = 0; i < doubles.length; i++) {
            doubles[i] = getDouble(values[i]);
        }
        return doubles;
    }

    public static float[] toFloat(Object[] values) {
        float[] floats = new float[values.length];
        for (int i = 0; i < floats.length; i++) {
            floats[i] = (float) getDouble(values[i]);
        }
        return floats;
    }

    public static boolean[] toBoolean(Object[] values) {
        boolean[] booleans = new boolean[values.length];
        for (int i = 0; i < booleans.length; i++) {
            booleans[i] = getBoolean(values[i]);
        }
        return booleans;
    }

    /**
     * Accepts Boolean values or the strings "true"/"false" in any case; any other input yields
     * false, and a null argument throws on the equals call.
     */
    public static boolean getBoolean(Object data) {
        if (data.equals(false) || (data instanceof String && ((String) data).equalsIgnoreCase("false"))) {
            return false;
        }
        if (data.equals(true) || (data instanceof String && ((String) data).equalsIgnoreCase("true"))) {
            return true;
        }
        return false;
    }

    /**
     * A Number is widened directly; anything else is cast to String and parsed, and any failure,
     * such as a non-String object or text like "abc", returns 0 instead of throwing.
     */
    public static double getDouble(Object data) {
        try {
            return data instanceof Number ? ((Number) data).doubleValue() : Double.valueOf((String) data);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloat(Object data) {
        return (float) getDouble(data);
    }

    /**
     * Non-numbers go through getDouble and are truncated, so "3.9" gives 3 and unparsable text
     * gives 0.
     */
    public static int getInt(Object data) {
        return data instanceof Number ? ((Number) data).intValue() : (int) getDouble(data);
    }

    public static long getLong(Object data) {
        return data instanceof Number ? ((Number) data).longValue() : (long) getDouble(data);
    }

    /**
     * Null input throws, since toString is called on it directly.
     */
    public static String getString(Object data) {
        return data.toString();
    }
}
