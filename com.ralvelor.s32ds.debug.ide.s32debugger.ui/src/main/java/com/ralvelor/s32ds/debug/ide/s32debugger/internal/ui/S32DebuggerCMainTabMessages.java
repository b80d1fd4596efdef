/*
 * Holds the localized strings for the S32 debugger main tab. The static initializer fills each
 * public static String field from the properties bundle named by BUNDLE_NAME, matching field names
 * to keys, and the private constructor keeps the class from being instantiated.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import org.eclipse.osgi.util.NLS;

public class S32DebuggerCMainTabMessages extends NLS {
	/**
	 * Bundle base name; every field below needs a key of the same name in it.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.s32_debugger_c_main_tab_messages";
	public static String S32DebuggerCMainTab_Additional_object_files_group_text;
	public static String S32DebuggerCMainTab_Specify_additional_source_object_to_be_loaded;
	public static String S32DebuggerCMainTab_Add;
	public static String S32DebuggerCMainTab_Binary_offset_hex;
	public static String S32DebuggerCMainTab_Something_went_wrong;
	public static String S32DebuggerCMainTab_File_does_not_exist;
	public static String S32DebuggerCMainTab_The_file_type_was_not_recognized;
	/**
	 * Format string taking one argument, the duplicate element's path, via String.format.
	 */
	public static String S32DebuggerCMainTab_The_object_with_path_has_already_been_added;
	public static String S32DebuggerCMainTab_Object_file;
	public static String S32DebuggerCMainTab_Workspace;
	public static String S32DebuggerCMainTab_File_System;
	public static String S32DebuggerCMainTab_Remove;
	public static String S32DebuggerCMainTab_Choose_object_file;
	public static String S32DebuggerCMainTab_Select_file_from_Workspace;
	public static String S32DebuggerCMainTab_Specify_Symbols_binary;
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, S32DebuggerCMainTabMessages.class);
  }

  private S32DebuggerCMainTabMessages() {}
}
