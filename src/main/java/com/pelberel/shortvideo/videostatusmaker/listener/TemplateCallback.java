package com.pelberel.shortvideo.videostatusmaker.listener;

/**
 * Handed to the template adapters by their screens; it has no methods.
 */
public interface TemplateCallback {
}
