/*
 * Stand-in for the maker's debugger UI plug-in: only its error log.
 */
package com.ralvelor.s32ds.debug.ide.ui;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DebuggerUIActivator {

	private static final DebuggerUIActivator INSTANCE = new DebuggerUIActivator();

	public static DebuggerUIActivator getInstance() {
		return INSTANCE;
	}

	public void logError(String message, Throwable exception) {
		ILog.of(DebuggerUIActivator.class).log(new Status(IStatus.ERROR, DebuggerUIActivator.class, message, exception));
	}
}
