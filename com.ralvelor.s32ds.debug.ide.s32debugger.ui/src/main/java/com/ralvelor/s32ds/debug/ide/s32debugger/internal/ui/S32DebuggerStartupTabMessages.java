/*
 * Holds the localized labels and error texts for the startup tab. NLS assigns each public static
 * field from the bundle key with the same name, so a field with no matching key gets no text of
 * its own.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import org.eclipse.osgi.util.NLS;

public class S32DebuggerStartupTabMessages extends NLS {	
	
	/**
	 * Names the properties bundle in this package that supplies the field values.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.s32_debugger_startup_tab_messages"; //$NON-NLS-1$
	
	public static String S32DebuggerStartupTab_load_symbols_and_image_group;
	public static String S32DebuggerStartupTab_load_image_button;
	public static String S32DebuggerStartupTab_use_project_binary_button;
	public static String S32DebuggerStartupTab_use_file_button;
	public static String S32DebuggerStartupTab_browse_workspace_button;
	public static String S32DebuggerStartupTab_browse_file_system_button;
	public static String S32DebuggerStartupTab_image_offset_hex_label;
	public static String S32DebuggerStartupTab_load_symbols_button;
	public static String S32DebuggerStartupTab_symbols_offset_hex_label;
	public static String S32DebuggerStartupTab_runtime_options_group;
	public static String S32DebuggerStartupTab_set_pc_button;
	public static String S32DebuggerStartupTab_set_breakpoint_button;
	public static String S32DebuggerStartupTab_resume_button;
	public static String S32DebuggerStartupTab_run_commands_group;
	public static String S32DebuggerStartupTab_file_does_not_exist;
	public static String S32DebuggerStartupTab_offset_not_hex;
	
	static {
		// Fills every field when the class first loads, before the startup tab reads any label.
		NLS.initializeMessages(BUNDLE_NAME, S32DebuggerStartupTabMessages.class);
	}
	
	/**
	 * Private, so the class is used only through its static fields.
	 */
	private S32DebuggerStartupTabMessages() {		
	}

}
