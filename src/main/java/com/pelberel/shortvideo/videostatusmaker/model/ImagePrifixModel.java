/*
 * Groups a prefix string with two JSON arrays, items and extras, all set by the constructor and
 * read back through getters.
 */
package com.pelberel.shortvideo.videostatusmaker.model;

import org.json.JSONArray;

public class ImagePrifixModel {
    public String getPrefix() {
        return prefix;
    }
    public String prefix;
    public JSONArray items;

    public JSONArray getExtras() {
        return extras;
    }

    public JSONArray extras;

    public JSONArray getItems() {
        return items;
    }

    public ImagePrifixModel(String name, String prefix, JSONArray items, JSONArray extras) {
        this.prefix = prefix;
        this.items = items;
        this.extras = extras;
    }
}
