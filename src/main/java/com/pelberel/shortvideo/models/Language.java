/*
 * Holds one language option as public fields set once by the constructor: a name, a type string,
 * an int icon value and a color string.
 */
package com.pelberel.shortvideo.models;

public class Language {

    public String lang;
    public String langType;
    public int langIcon;
    public String color;

    public Language(String lang, String langType, int langIcon, String color) {
        this.lang = lang;
        this.langType = langType;
        this.langIcon = langIcon;
        this.color = color;
    }
}
