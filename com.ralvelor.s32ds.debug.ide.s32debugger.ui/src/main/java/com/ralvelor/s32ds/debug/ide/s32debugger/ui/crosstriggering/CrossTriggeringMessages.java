package com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering;

import org.eclipse.osgi.util.NLS;

/**
 * Localized messages for the Cross Triggering UI
 * 
 */
public class CrossTriggeringMessages extends NLS {
	
	// ---------------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------------

	/** resource bundle name */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.cross_triggering_messages"; //$NON-NLS-1$
	
	// ---------------------------------------------------------------------------
	// Public Fields
	// ---------------------------------------------------------------------------
	
	/** Dialog title */
	public static String CrossTriggeringSetupDialog_title;
	
	/** Dialog message */
	public static String CrossTriggeringSetupDialog_message;

	/** The name of button which selects/deselect all sources */
	public static String CrossTriggeringSetupDialog_select_deselect_all_sources;

	/** The name of button which selects/deselect all destinations */
	public static String CrossTriggeringSetupDialog_select_deselect_all_destinations;
	
	/** "Cores" column header name */
	public static String CrossTriggeringSetupDialog_cores_column;

	/** "Sources" column header name */
	public static String CrossTriggeringSetupDialog_sources_column;
	
	/** "Destination" column header name */
	public static String CrossTriggeringSetupDialog_destinations_column;
	
	/** "CrossTriggeringSetup" command ID */
	public static String CrossTriggerSetupId;
	
	/** "CrossTriggerRun" command ID */
	public static String CrossTriggerRunId;
	
	/** "CrossTriggerEnableDiasable" command ID */
	public static String CrossTriggerEnableDiasableId;
	
	/** "CrossTriggerErase" command ID */
	public static String CrossTriggerEraseId;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CrossTriggeringMessages.class);
	}

	/** Private constructor needed since we have only static fields in NLS classes and no objects */
	private CrossTriggeringMessages() {
	}
}
