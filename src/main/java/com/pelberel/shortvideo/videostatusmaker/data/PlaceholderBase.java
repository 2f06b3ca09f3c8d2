/*
 * Empty class with no fields or methods.
 */
package com.pelberel.shortvideo.videostatusmaker.data;

public class PlaceholderBase {

}
