/*
 * Holds the game directory path, resolved once under external storage.
 */
package com.obrario.newsdk.config;

import android.os.Environment;

public interface PathConfig {
    public static final String GAME_DIR = Environment.getExternalStorageDirectory() + "/game9665";
}
