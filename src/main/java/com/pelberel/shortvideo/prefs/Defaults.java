/*
 * Two static fields shared across the whole process; they start as null and 0 until some caller
 * assigns them.
 */
package com.pelberel.shortvideo.prefs;

public class Defaults {

    public static String defaultName;
    public static int defaultCount;
}
