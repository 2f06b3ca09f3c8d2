/*
 * Mutable box for one int, so every holder of the reference sees changes to value.
 */
package com.pelberel.shortvideo.videostatusmaker.utils.storage;

public class IntHolder {
    public int value;
    public IntHolder (int value){
        this.value = value;
    }
}
