/*
 * Holds one image entry for the app: a name, a type code, a list position, a file path, JSON
 * arrays of tags and items, a selection flag and an optional label. The six-argument constructor
 * sets every value except the flag and the label. The two-argument constructor sets only name and
 * tags, so type and position stay 0 and path and items stay null.
 */
package com.pelberel.shortvideo.videostatusmaker.model;

import org.json.JSONArray;

public class ImageModel {
    public int position;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public JSONArray getItems() {
        return items;
    }

    public JSONArray getTags() {
        return tags;
    }

    public int type;
    public String path;
    private String name;
    public JSONArray tags;
    public JSONArray items;

    public boolean isSelected() {
        return selected;
    }

    public boolean selected = false;

    public String label = null;
    public void setLabel(String label){
        this.label = label;
    }

    public String getLabel(){
        return label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ImageModel(String name, int type, int position, String path, JSONArray tags,
                      JSONArray items) {
        this.position = position;
        this.type = type;
        this.path = path;
        this.tags = tags;
        this.items = items;
        this.name = name;
    }

    public ImageModel(String name, JSONArray tags){
        this.name = name;
        this.tags = tags;
    }

    public int getPosition() {
        return position;
    }

    public void setName(String name) {
        this.name = name;
    }
}
