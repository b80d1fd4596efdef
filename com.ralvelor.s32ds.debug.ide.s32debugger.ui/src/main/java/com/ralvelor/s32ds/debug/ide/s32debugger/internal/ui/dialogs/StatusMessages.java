/*
 * Holds localized dialog strings as public static fields that NLS fills from the status_messages
 * properties bundle when the class loads, matching each field to the key of the same name.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.dialogs;

import org.eclipse.osgi.util.NLS;

public class StatusMessages extends NLS {

	/**
	 * Fully qualified base name of the properties file whose keys must match the field names
	 * below.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.dialogs.status_messages"; //$NON-NLS-1$

	public static String ProgressDialogBody_message;
	
	public static String InfoDialogTitle_message;
	public static String InfoDialogBoardIsConnected_info_message;
	public static String InfoDialogBoardIsNotConnected_info_message;
	
	public static String UsbDeviceDisconnected_message;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, StatusMessages.class);
	}

	/**
	 * Private constructor, since only the static fields are used.
	 */
	private StatusMessages() {
	}
}
