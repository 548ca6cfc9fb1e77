/*
 * Shared storage paths and alternative server base addresses, inherited by every class that
 * implements this interface.
 */
package com.renlania.an_customer201207_2;

import android.os.Environment;

public interface AppConstants {
    String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();
    String APP_DIR = EXTERNAL_DIR + "/aaz";

    String[] SERVER_URLS = {
            "http://server.example:38080",
            "http://server.example:48080"
    };
}
