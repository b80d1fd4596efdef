/*
 * Stand-in for the S32 Debugger core's error texts.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

@SuppressWarnings("nls")
public class S32DebuggerErrorMessages {
	public static String S32DebuggerCannotHandleStatusCall_message = "The test connection status handler could not be called.";
}
