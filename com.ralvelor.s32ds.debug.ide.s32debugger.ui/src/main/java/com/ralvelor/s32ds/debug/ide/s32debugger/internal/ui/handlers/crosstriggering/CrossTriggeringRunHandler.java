/*
 * Starts cross-triggered execution. It sends xt_run only when the shared state is CONFIGURED.
 * After that command completes, it queues a GDB continue on every launch that is not shut down and
 * whose run control reports suspended.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering;

import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;
import com.ralvelor.s32ds.debug.ide.s32debugger.core.S32DebuggerLaunchUtils;
import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerUIActivator;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;

public class CrossTriggeringRunHandler extends CrossTriggeringCommonHandler {
	
	private static final String CROSSTRIGGER_RUN_COMMAND = "xt_run";
	private static final String GDB_RUN_COMMAND = "-exec-continue";

	@Override
	protected String generateCommand(ExecutionEvent event) {
		// In the IDLE or IGNORED state no command is produced, so nothing is sent.
		return state.equals(State.CONFIGURED) ? CROSSTRIGGER_RUN_COMMAND : null;
	}

	@Override
	protected void afterCommandProceeding() {
		for (ILaunch launch : DebugPlugin.getDefault().getLaunchManager().getLaunches()) {
			if (launch instanceof S32DSGdbLaunch) {
				S32DSGdbLaunch s32dsLaunch = (S32DSGdbLaunch) launch;
				if (!S32DSGdbLaunch.isShutdowned(s32dsLaunch)) {
					// A tracker bound to this launch's session id finds its DSF services, and the
					// finally block disposes of it.
					DsfServicesTracker tracker = new DsfServicesTracker(S32DebuggerUIActivator.getInstance().getContext(), s32dsLaunch.getSession().getId());
					try {
						IRunControl runControl = tracker.getService(IRunControl.class);
						if (runControl.isSuspended(null)) {
							// Launches that are already running are skipped, so continue is sent
							// only to suspended ones.
							S32DebuggerLaunchUtils.queueCommand(s32dsLaunch, GDB_RUN_COMMAND);
						}
					} finally {
						tracker.dispose();
					}
				}
			}
		}
	}

}
