package me.actv8.core.impl;

/**
 * String decoder of CoreLibrary's user-data and location parts: hands on to StringDecryptor.
 */
final class ModuleFactory$CoreLibrary$15 {

    static String shutdown(String data) {
        return StringDecryptor.decrypt(data);
    }
}
