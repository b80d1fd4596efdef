/*
 * Holds the localized strings for the debugger tab, filled by NLS from same-named keys in the
 * bundle below when the class loads.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import org.eclipse.osgi.util.NLS;

public class S32DebuggerTabMessages extends NLS {
	
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.s32_debugger_tab_messages"; //$NON-NLS-1$
	
	public static String S32DebuggerTab_select_device_and_core_button;
	public static String S32DebuggerTab_core_label;
	public static String S32DebuggerTab_semihosting_group;
	public static String S32DebuggerTab_enable_semihosting_button;
	public static String S32DebuggerTab_semihosting_port_label;
	public static String S32DebuggerTab_force_thread_list_update_on_suspend;
	public static String S32DebuggerTab_core_with_cluster_description;
	
	static {
		// Without this call the fields stay unassigned.
		NLS.initializeMessages(BUNDLE_NAME, S32DebuggerTabMessages.class);
	}
	
	private S32DebuggerTabMessages() {		
	}

}
