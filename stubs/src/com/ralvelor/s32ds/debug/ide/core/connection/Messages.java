/*
 * Stand-in for the maker's connection texts.
 */
package com.ralvelor.s32ds.debug.ide.core.connection;

@SuppressWarnings("nls")
public class Messages {
	public static String Debugger_no_device_accessor = "No debug probe access is registered for the connection {0}.";
	public static String Debugger_no_device_descriptors = "No debug probe connection is registered for the S32 Debugger.";
}
