// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

import android.app.Application;

public final class Gimbal {
    private static String apiKey;

    private Gimbal() {}

    public static void setApiKey(Application application, String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
