// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.common;

public final class KontaktSDK {
    private static String apiKey;

    private KontaktSDK() {}

    public static void initialize(String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
