/*
 * Removes cross-triggering by sending xt_remove in any state. Once the command completes, it
 * returns the shared state to IDLE and disables the run, suspend and stop buttons.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering;

import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringButtonsCondition;

import org.eclipse.core.commands.ExecutionEvent;

public class CrossTriggeringStopHandler extends CrossTriggeringCommonHandler {

	private final static String STOP_COMMAND = "xt_remove";

	@Override
	protected String generateCommand(ExecutionEvent event) {
		return STOP_COMMAND;
	}

	@Override
	protected void afterCommandProceeding() {
		state = State.IDLE;
		CrossTriggeringButtonsCondition.enableRunButton(false);
		CrossTriggeringButtonsCondition.enableSuspendButton(false);
		CrossTriggeringButtonsCondition.enableStopButton(false);
	}

}
