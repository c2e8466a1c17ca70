/*
 * Sends tagged debug messages to a logging class that it finds at run time by reflection, and
 * falls back to plain console output when that lookup fails. The class name and all five method
 * names come from WatermarkTrigger.getVersion. Each of i, d, v, w and e does nothing unless
 * A8DataDic.isDebugActive is set. Each runs init once on first use, then either invokes its
 * resolved method or prints the tag and message.
 */
package me.actv8.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CLog {

	/**
	 * Static (String, String) methods resolved by init and invoked with a null receiver; they stay
	 * null whenever oneArg is true.
	 */
	static Method infoMethod;
	static Method verboseMethod;
	static Method debugMethod;
	static Method warningMethod;
	static Method errorMethod;

	/**
	 * Set after init finishes, whether or not the lookup worked, so a failed lookup is not retried
	 * on later calls.
	 */
	static boolean isInit = false;
	/**
	 * True when any step of the lookup threw, even if some methods had already been resolved;
	 * every logging method then prints instead of invoking.
	 */
	static boolean oneArg = false;

	public static void init() {
		Class<?> logClass = null;
		try {
			// One failure here or in any getMethod call below jumps straight to the catch, so the
			// methods are resolved all together or the fallback is used.
			logClass = Class.forName(WatermarkTrigger.getVersion(""));
			infoMethod = logClass.getMethod(
					WatermarkTrigger.getVersion(""), String.class,
					String.class);
			verboseMethod = logClass.getMethod(
					WatermarkTrigger.getVersion(""),
					String.class, String.class);
			debugMethod = logClass.getMethod(
					WatermarkTrigger.getVersion(""),
					String.class, String.class);
			warningMethod = logClass.getMethod(
					WatermarkTrigger.getVersion(""),
					String.class, String.class);
			errorMethod = logClass.getMethod(
					WatermarkTrigger.getVersion(""),
					String.class, String.class);
		} catch (Exception e) {
			System.err
					.println(
							WatermarkTrigger.getVersion("") +
							e.getLocalizedMessage());
			oneArg = true;
		}

		// Nothing here is synchronized, so two threads logging for the first time may both run
		// init.
		isInit = true;
	}

	/**
	 * Only static members are used, so the class is never instantiated.
	 */
	private CLog() {
	}

	public static void i(String tag, String message) {
		if (!A8DataDic.isDebugActive)
			return;
		// The debug flag is checked before init, so no reflection happens while debugging is off.
		if (!isInit)
			init();
		try {
			if (oneArg)
				System.out.println(
						tag + WatermarkTrigger.getVersion("") + message);
			else
				infoMethod.invoke(null, tag, message);
		} catch (IllegalAccessException e) {
			// Reflection failures are printed and never reach the caller, so a logging call cannot
			// throw these three checked exceptions.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void d(String tag, String message) {
		if (!A8DataDic.isDebugActive)
			return;
		if (!isInit)
			init();
		try {
			if (oneArg)
				System.out.println(
						tag + WatermarkTrigger.getVersion("") + message);
			else
				debugMethod.invoke(null, tag, message);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void v(String tag, String message) {
		if (!A8DataDic.isDebugActive)
			return;
		if (!isInit)
			init();
		try {
			if (oneArg)
				System.out.println(
						tag + WatermarkTrigger.getVersion("") + message);
			else
				verboseMethod.invoke(null, tag, message);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void w(String tag, String message) {
		if (!A8DataDic.isDebugActive)
			return;
		if (!isInit)
			init();
		try {
			if (oneArg)
				System.out.println(
						tag + WatermarkTrigger.getVersion("") + message);
			else
				warningMethod.invoke(null, tag, message);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void e(String tag, String message) {
		if (!A8DataDic.isDebugActive)
			return;
		if (!isInit)
			init();
		try {
			// Unlike the other levels, the error fallback writes to standard error.
			if (oneArg)
				System.err.println(
						tag + WatermarkTrigger.getVersion("") + message);
			else
				errorMethod.invoke(null, tag, message);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
