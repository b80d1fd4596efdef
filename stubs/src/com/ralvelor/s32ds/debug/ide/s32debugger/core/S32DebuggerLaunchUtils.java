/*
 * Stand-in for the S32 Debugger core's launch helpers: hands a command to the GDB of a session.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.core;

import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class S32DebuggerLaunchUtils {

	public static void queueCommand(S32DSGdbLaunch launch, String command) {
		queueCommand(launch, command, new NullProgressMonitor());
	}

	/**
	 * The monitor's done() is called once GDB has processed the command.
	 */
	public static void queueCommand(S32DSGdbLaunch launch, String command, IProgressMonitor monitor) {
		((S32DebugTarget) launch.getDebugTarget()).queueCommand(command, monitor);
	}
}
