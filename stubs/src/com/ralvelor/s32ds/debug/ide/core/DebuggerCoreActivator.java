/*
 * Stand-in for the maker's debugger core plug-in: only its error log.
 */
package com.ralvelor.s32ds.debug.ide.core;

import org.eclipse.core.runtime.ILog;

public class DebuggerCoreActivator {

	private static final DebuggerCoreActivator INSTANCE = new DebuggerCoreActivator();

	public static DebuggerCoreActivator getInstance() {
		return INSTANCE;
	}

	public void logError(String message) {
		ILog.of(DebuggerCoreActivator.class).error(message);
	}
}
