package com.pelberel.shortvideo.videostatusmaker.listeners;

import com.pelberel.shortvideo.models.Language;

/**
 * Receives the Language the user picked from the language list.
 */
public interface LanguageSelectListener {
    void onLanguageSelected(Language language);
}
