package com.pelberel.shortvideo.videostatusmaker.model;

/**
 * A music track; track_data is the file path and track_duration its length in ms.
 */
public class Model_Music {
    public long track_Id;
    public String track_Title;
    public String track_data;
    public long track_duration;
    public String track_displayName;
}
