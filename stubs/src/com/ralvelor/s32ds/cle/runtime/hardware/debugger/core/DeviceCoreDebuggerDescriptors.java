/*
 * Stand-in for the maker's registry of debugger init scripts per device core.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.debugger.core;

import java.util.Map;

public class DeviceCoreDebuggerDescriptors {

	private static final Map<String, String> INIT_SCRIPTS = Map.of(
			"s32debugger/socx4_a53_0", "${S32DS_INITIALIZATION_SCRIPTS_DIR}/socx4_a53_0_init.py"); //$NON-NLS-1$ //$NON-NLS-2$

	public static String getInitScript(String deviceCoreId, String debuggerId) {
		return INIT_SCRIPTS.getOrDefault(debuggerId + '/' + deviceCoreId, ""); //$NON-NLS-1$
	}
}
