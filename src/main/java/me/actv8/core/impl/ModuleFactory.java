/*
 * Builds the SDK's modules. The session and media-pool modules are created by reflection from
 * class names held in fields, while getSMModule constructs SMCore directly. Each reflective getter
 * strips two substrings from the stored name, logs it, resolves it with Class.forName and
 * instantiates it, logging and then rethrowing any reflection failure.
 */
package me.actv8.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.actv8.core.util.CLog;

import module.MediaPool.MediaPoolInterface;
import module.Trigger.TriggerInterface;

final public class ModuleFactory {

    private static final String TAG = ModuleFactory.class.getSimpleName();

    /**
     * Appends a line number from the stack frame at depth 3 of the current thread, so log entries
     * point back to the calling code.
     */
    private static String TAG() {
        return (TAG + StringDecryptor.decrypt("")+Thread.currentThread().getStackTrace()[3].getLineNumber()) ;
    } //for line num

    private static ModuleFactory instance = null;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static ModuleFactory getInstance() {
        if (instance == null) {
            instance = new ModuleFactory();
        }
        return instance;
    }

    private List<String> triggerClass = new ArrayList<>();
    private List<String> comClass = new ArrayList<>();
    private String mediaPoolClass = StringDecryptor.decrypt("");
    private String sessionManagerClass = StringDecryptor.decrypt("");
    private HashMap<String, HashMap<String, String>> params = null;

    /**
     * Each call appends another entry to both lists, so repeated calls leave duplicates, while the
     * two class-name fields are simply overwritten.
     */
    public void init(Context context) {
        triggerClass.add(StringDecryptor.decrypt(""));
        comClass.add(StringDecryptor.decrypt(""));
        mediaPoolClass = StringDecryptor.decrypt("");
        sessionManagerClass = StringDecryptor.decrypt("");

    }

    public Object getSessionModule() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Object smModule = null;
        try {
            String className = sessionManagerClass.replace(StringDecryptor.decrypt(""), "");
            className = className.replace(StringDecryptor.decrypt(""), "");
            CLog.i(TAG(), className);
            // Class.forName needs the fully qualified name left after both replacements, and
            // newInstance then requires an accessible no-argument constructor.
            Class<?> clazz = Class.forName(className);
            smModule = clazz.newInstance();
        } catch (ClassNotFoundException e) {
            // The stack trace is logged and the same exception is rethrown, so the caller still
            // decides how to recover.
            CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            throw e;
        } catch (InstantiationException e) {
            CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            throw e;
        } catch (IllegalAccessException e) {
            CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            throw e;
        }

        return smModule;
    }

    public MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> getMediaPoolModule() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mpModule = null;
        try {
            String className = mediaPoolClass.replace(StringDecryptor.decrypt(""), "");
            className = className.replace(StringDecryptor.decrypt(""), "");
            CLog.i(TAG(), className);
            Class<?> clazz = Class.forName(className);
            // If the loaded class does not implement MediaPoolInterface, this cast throws a
            // ClassCastException that the catch blocks below neither log nor handle.
            mpModule = (MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>>) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            throw e;
        } catch (InstantiationException e) {
            CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            throw e;
        } catch (IllegalAccessException e) {
            CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            throw e;
        }

        return mpModule;
    }

    public Collection<? extends TriggerInterface> getTriggerModule() {
        ArrayList<TriggerInterface> tModule = new ArrayList<>();
        return tModule;
    }

    /**
     * Unlike the reflective getters, this returns a newly constructed SMCore on every call.
     */
    public SMCore getSMModule() {
        return new SMCore();
    }
}
