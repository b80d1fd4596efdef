/*
 * Stand-in for the maker's registry of GDB clients per core type and debugger; the first is the default.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.debugger.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CoreDebuggerDescriptors {

	private static final Map<String, List<String>> CLIENTS = Map.of(
			"s32debugger/Cortex-A53", List.of("${S32DS_GDB_DIR}/aarch64-none-elf-gdb", "gdb-multiarch"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"s32debugger/Cortex-M7", List.of("${S32DS_GDB_DIR}/arm-none-eabi-gdb", "gdb-multiarch"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"s32debugger/e200z4", List.of("${S32DS_GDB_DIR}/powerpc-eabivle-gdb"), //$NON-NLS-1$ //$NON-NLS-2$
			"s32debugger/e200z2", List.of("${S32DS_GDB_DIR}/powerpc-eabivle-gdb")); //$NON-NLS-1$ //$NON-NLS-2$

	public static Collection<String> getClientPaths(String coreId, String debuggerId) {
		return CLIENTS.getOrDefault(debuggerId + '/' + coreId, List.of());
	}

	public static String getClientPath(String coreId, String debuggerId) {
		return getClientPaths(coreId, debuggerId).stream().findFirst().orElse(""); //$NON-NLS-1$
	}
}
