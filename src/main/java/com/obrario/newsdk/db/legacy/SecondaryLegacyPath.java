package com.obrario.newsdk.db.legacy;

import android.os.Environment;

/**
 * Second folder the older SDK kept its shared accounts in.
 */
public class SecondaryLegacyPath {
    /**
     * Hidden folder (leading dot) under Android/data, evaluated once when the class loads.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/Android/data/.kwsdk";
}
