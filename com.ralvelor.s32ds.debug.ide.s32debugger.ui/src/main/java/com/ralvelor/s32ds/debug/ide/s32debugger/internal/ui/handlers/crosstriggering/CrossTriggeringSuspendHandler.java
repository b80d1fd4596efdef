/*
 * Toggles cross-triggering between active and ignored. From CONFIGURED it sends "xt_enable false",
 * then moves to IGNORED and disables run. From IGNORED it sends "xt_enable true", then returns to
 * CONFIGURED and enables run.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering;

import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringButtonsCondition;

import org.eclipse.core.commands.ExecutionEvent;

public class CrossTriggeringSuspendHandler extends CrossTriggeringCommonHandler {
    private static final String SUSPEND_COMMAND = "xt_enable %s";
    private static final String TRUE_COMMAND = "true";
    private static final String FALSE_COMMAND = "false";

    @Override
    protected String generateCommand(ExecutionEvent event) {
        switch (state) {
            case CONFIGURED:
                return String.format(SUSPEND_COMMAND, FALSE_COMMAND);
            case IGNORED:
                return String.format(SUSPEND_COMMAND, TRUE_COMMAND);
            default:
                // In IDLE no command is produced, so afterCommandProceeding is never reached from
                // this handler.
                return null;
        }
    }

    @Override
    protected void afterCommandProceeding() {
        // The switch reads state when the command has completed and flips it to the other of the
        // two configured states.
        switch (state) {
            case CONFIGURED:
                state = State.IGNORED;
                CrossTriggeringButtonsCondition.enableRunButton(false);
                break;
            case IGNORED:
                state = State.CONFIGURED;
                CrossTriggeringButtonsCondition.enableRunButton(true);
                break;
            default:
                break;
        }
    }

}
