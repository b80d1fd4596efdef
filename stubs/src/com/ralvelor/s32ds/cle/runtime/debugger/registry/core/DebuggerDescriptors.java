/*
 * Stand-in for the maker's debugger registry: configuration scripts per device core and per device,
 * and which devices allow secure debugging, for each debugger.
 */
package com.ralvelor.s32ds.cle.runtime.debugger.registry.core;

import java.util.Map;
import java.util.Set;

public class DebuggerDescriptors {

	private static final Map<String, String> DEVICE_CORE_SCRIPTS = Map.of(
			"s32debugger/socx4_m7_0", "${S32DS_INITIALIZATION_SCRIPTS_DIR}/socx4_m7_0.py"); //$NON-NLS-1$ //$NON-NLS-2$

	private static final Map<String, String> DEVICE_SCRIPTS = Map.of(
			"s32debugger/socx4", "${S32DS_INITIALIZATION_SCRIPTS_DIR}/socx4.py", //$NON-NLS-1$ //$NON-NLS-2$
			"s32debugger/socz2", "${S32DS_INITIALIZATION_SCRIPTS_DIR}/socz2.py"); //$NON-NLS-1$ //$NON-NLS-2$

	private static final Set<String> SECURE_DEBUGGING_DEVICES = Set.of("s32debugger/socx4"); //$NON-NLS-1$

	public static String getDeviceCoreDebuggerConfigurationScript(String debuggerId, String deviceCoreId) {
		return DEVICE_CORE_SCRIPTS.getOrDefault(debuggerId + '/' + deviceCoreId, ""); //$NON-NLS-1$
	}

	public static String getDeviceDebuggerConfigurationScript(String debuggerId, String deviceId) {
		return DEVICE_SCRIPTS.getOrDefault(debuggerId + '/' + deviceId, ""); //$NON-NLS-1$
	}

	public static boolean getDeviceDebuggerSecureDebuggingAvailable(String debuggerId, String deviceId) {
		return SECURE_DEBUGGING_DEVICES.contains(debuggerId + '/' + deviceId);
	}
}
