package com.obrario.newsdk.db.legacy;

import android.os.Environment;

/**
 * Folder of the older SDK's shared account store on external storage.
 */
public class PrimaryLegacyPath {
    /**
     * Evaluated once, when the class loads: the external storage root plus /kwsdk.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/kwsdk";
}
