/*
 * Resets cross-triggering when the server termination status arrives. A shared state other than
 * IDLE goes back to IDLE, and the run, suspend and stop buttons are disabled. generateCommand
 * returns null, so executing it as a command sends nothing.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering;

import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringButtonsCondition;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class CrossTriggeringServerTerminationStatusHandler extends CrossTriggeringCommonHandler implements RcpStatusHandler {
    @Override
    public Object handleStatus(IStatus status, Object source) throws CoreException {
        if (!State.IDLE.equals(state)){ //if it is not IDLE then we should set it so and reset buttons
            state = State.IDLE;
            CrossTriggeringButtonsCondition.enableRunButton(false);
            CrossTriggeringButtonsCondition.enableSuspendButton(false);
            CrossTriggeringButtonsCondition.enableStopButton(false);
        }
        return null;
    }

    @Override
    protected String generateCommand(ExecutionEvent event) {
        return null;
    }
}
