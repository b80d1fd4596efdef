/*
 * Stand-in for the maker's debugger error texts.
 */
package com.ralvelor.s32ds.debug.ide.ui;

@SuppressWarnings("nls")
public class ErrorMessages {
	public static String ErrorDialogTitle_message = "Error";
	public static String S32DebuggerHWDialog_unexpected_null_result_error_message = "No device core was selected.";
	public static String CannotResetLCStorageData_error_message = "The stored data of the launch configuration could not be reset.";
}
