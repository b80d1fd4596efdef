/*
 * Serves as the base for the cross-triggering command handlers. Each subclass builds a debugger
 * command string. execute sends that string to the first S32DS GDB launch that is not shut down
 * and is suspended. Once the queued command's monitor reports done, execute lets the subclass
 * react through afterCommandProceeding. The static state field is shared by every subclass, so all
 * the handlers read and change one IDLE/CONFIGURED/IGNORED value.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering;

import com.ralvelor.s32ds.debug.ide.core.S32DSGdbLaunch;
import com.ralvelor.s32ds.debug.ide.s32debugger.core.S32DebuggerLaunchUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

abstract public class CrossTriggeringCommonHandler extends AbstractHandler {
    protected enum State {
        IDLE, CONFIGURED, IGNORED
    }

    /**
     * Static, so there is one value for all handler instances, and it starts as IDLE.
     */
    protected static State state = State.IDLE;

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        String command = generateCommand(event);
        // A null command means there is nothing to send, so no launch is touched and
        // afterCommandProceeding is not called.
        if (command == null) {
            return null;
        }

        for (ILaunch launch : DebugPlugin.getDefault().getLaunchManager().getLaunches()) {
            if (launch instanceof S32DSGdbLaunch) {
                S32DSGdbLaunch s32dsLaunch = (S32DSGdbLaunch) launch;
                if (!S32DSGdbLaunch.isShutdowned(s32dsLaunch) && s32dsLaunch.isSuspended()) {
                    // The monitor's done callback is the hook that runs afterCommandProceeding
                    // once the queued command has been processed.
                    S32DebuggerLaunchUtils.queueCommand(s32dsLaunch, command, new NullProgressMonitor() {
                        @Override
                        public void done() {
                            afterCommandProceeding();
                        }
                    });
                    // Only the first matching launch gets the command, and if no launch is
                    // suspended nothing is sent at all.
                    return null;
                }
            }
        }

        return null;
    }

    protected abstract String generateCommand(ExecutionEvent event);

    protected void afterCommandProceeding() {
    }

    /**
     * Executes a command by id through the workbench command service. A missing or disabled
     * command is skipped, and failures are printed rather than rethrown.
     */
    public static void forceHandle(final String commandId) {
        final ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);
        try {
            Command command = commandService.getCommand(commandId);
            if (command != null && command.isEnabled()) {
                command.executeWithChecks(new ExecutionEvent());
            }
        } catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
            e.printStackTrace();
        }
    }

}
