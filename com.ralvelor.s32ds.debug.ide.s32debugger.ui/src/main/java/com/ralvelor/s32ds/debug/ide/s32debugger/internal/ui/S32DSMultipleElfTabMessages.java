/*
 * Holds the localized strings for the additional images tab. The NLS static block fills each
 * public field from the properties bundle entry with the same name, so renaming a field requires
 * renaming its key too.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import org.eclipse.osgi.util.NLS;

public class S32DSMultipleElfTabMessages extends NLS {	
	
	/**
	 * Bundle base name, resolved against the properties file of that name in this package.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.s32_multiple_elf_tab_messages"; //$NON-NLS-1$

	public static String S32DSMultipleElfTab_Additional_object_files_group_text;
	public static String S32DSMultipleElfTab_Specify_additional_source_object_to_be_loaded;
	public static String S32DSMultipleElfTab_Add;
	public static String S32DSMultipleElfTab_Binary_offset_hex;
	public static String S32DSMultipleElfTab_Something_went_wrong;
	public static String S32DSMultipleElfTab_File_does_not_exist;
	public static String S32DSMultipleElfTab_The_file_type_was_not_recognized;
	public static String S32DSMultipleElfTab_The_object_with_path_has_already_been_added;
	public static String S32DSMultipleElfTab_Object_file;
	public static String S32DSMultipleElfTab_Workspace;
	public static String S32DSMultipleElfTab_File_System;
	public static String S32DSMultipleElfTab_Remove;
	public static String S32DSMultipleElfTab_Choose_object_file;
	public static String S32DSMultipleElfTab_Select_file_from_Workspace;
	public static String S32DSMultipleElfTab_Specify_Symbols_binary;
	public static String S32DSMultipleElfTab_Unavailable_core;
	
	static {
		// Runs once when the class loads, so every field has its value before any tab reads it.
		NLS.initializeMessages(BUNDLE_NAME, S32DSMultipleElfTabMessages.class);
	}
	
	/**
	 * Private, because the class is only used through its static fields.
	 */
	private S32DSMultipleElfTabMessages() {		
	}

}
