/*
 * Stand-in for the maker's GDB launch: a launch with a DSF session whose debug target is the S32
 * Debugger stand-in target.
 */
package com.ralvelor.s32ds.debug.ide.core;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ISourceLocator;

public class S32DSGdbLaunch extends Launch {

	private final DsfSession session = new DsfSession();

	public S32DSGdbLaunch(ILaunchConfiguration configuration, String mode, ISourceLocator locator) {
		super(configuration, mode, locator);
	}

	public DsfSession getSession() {
		return session;
	}

	public boolean isSuspended() {
		IDebugTarget target = getDebugTarget();
		return target != null && target.isSuspended();
	}

	public static boolean isShutdowned(ILaunch launch) {
		return launch.isTerminated();
	}
}
