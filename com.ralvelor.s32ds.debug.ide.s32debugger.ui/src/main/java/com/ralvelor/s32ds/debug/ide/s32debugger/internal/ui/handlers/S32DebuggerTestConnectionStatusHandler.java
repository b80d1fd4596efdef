/*
 * Tests whether a board answers on a device given as a String source and reports the result in
 * dialogs. The handler creates a ProcessCheckingJob that is shared by the progress dialog's cancel
 * button and the DialogRunnable. It runs the check in a forked thread behind a cancellable
 * progress dialog, all inside Display.syncExec so the dialogs open on the UI thread. After the
 * dialog's run returns, it reads the runnable's result fields. A null result leads to an error
 * dialog unless the job was cancelled, and a descriptor leads to an information dialog. Any source
 * that is not a String shows a disconnected-device error instead.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers;

import com.ralvelor.s32ds.debug.ide.s32debugger.core.BoardConnectionDescriptor;
import com.ralvelor.s32ds.debug.ide.s32debugger.core.ProcessCheckingJob;
import com.ralvelor.s32ds.debug.ide.s32debugger.core.S32DebuggerBackend;
import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.dialogs.StatusMessages;
import com.ralvelor.s32ds.debug.ide.ui.DebuggerUIActivator;
import com.ralvelor.s32ds.debug.ide.ui.ErrorMessages;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class S32DebuggerTestConnectionStatusHandler implements RcpStatusHandler {

	/**
	 * Runs the backend connection check off the UI thread and keeps its outcome in fields that the
	 * handler reads after the dialog's run returns.
	 */
	private static class DialogRunnable implements IRunnableWithProgress {
		private String deviceStr;
		/**
		 * Left null when the backend threw an IOException, in which case error holds that
		 * exception's message.
		 */
		private BoardConnectionDescriptor operationResult;
		private String error; 
		private ProcessCheckingJob processCheckingJob;
		
		public DialogRunnable(String device, ProcessCheckingJob processCheckingJob) {
			deviceStr = device;
			this.processCheckingJob = processCheckingJob;
		}
		
		@Override
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			monitor.beginTask(StatusMessages.ProgressDialogBody_message, IProgressMonitor.UNKNOWN);
			try {
				// The same job whose cancel the dialog's cancel button triggers is handed to the
				// backend check.
				operationResult = S32DebuggerBackend.isBoardConnected(deviceStr, processCheckingJob);
			}
			catch (IOException ex) {
				operationResult = null;
				error = ex.getMessage();
			}
		}
		
		public BoardConnectionDescriptor getConnectionTestResult() { return operationResult; }
		public String getErrorString() { return error; }
	}
	
	@Override
	public Object handleStatus(IStatus status, Object source) throws CoreException {
		Display display = Display.getDefault();
		if (source instanceof String) {
			final ProcessCheckingJob processCheckingJob = new ProcessCheckingJob("ProcessIsCancelledCheckingJob");
			final DialogRunnable runnable = new DialogRunnable((String)source, processCheckingJob);
			// syncExec blocks the calling thread until the progress dialog and the resulting
			// message dialog have been handled on the UI thread.
			display.syncExec(() -> {
				// Overriding cancelPressed without calling super makes the cancel button cancel
				// the shared job instead of running the dialog's default cancel handling.
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(display.getActiveShell()){
					@Override
					protected void cancelPressed(){
						processCheckingJob.cancel();
					}
				};
				try
				{
					dialog.setCancelable(true);
					// With fork true the runnable runs in a separate thread while the dialog stays
					// responsive, and with cancelable true the cancel button is shown.
					dialog.run(true, true, runnable);
					final BoardConnectionDescriptor result = runnable.getConnectionTestResult();
					if (result == null) {
						// A null result after the user has cancelled is not reported as an error.
						if (!processCheckingJob.getIsCancelled())
							MessageDialog.openError(display.getActiveShell(), ErrorMessages.ErrorDialogTitle_message, 
								runnable.getErrorString());
					}
					else { 
						String message;
						if (result.isSuccessful()) {							
							StringBuilder testConnectionMessage = new StringBuilder();
							// Builds the connected message, then a blank line, then seven indented
							// "label: value" rows. The last row has no trailing newline.
							testConnectionMessage
								.append(StatusMessages.InfoDialogBoardIsConnected_info_message)

								.append(String.format("\n\n      %s: %s\n", BoardConnectionDescriptor.getSocRequest(), BoardConnectionDescriptor.getSuccessAnswer()))	
								.append(String.format("      %s: %s\n", BoardConnectionDescriptor.getSocError(), result.getErrorCode()))
								.append(String.format("      %s: %s\n", BoardConnectionDescriptor.getSocResetState(), result.getResetStatus()))
								.append(String.format("      %s: %s\n", BoardConnectionDescriptor.getSocType(), result.getBoardType()))
								.append(String.format("      %s: %s\n", BoardConnectionDescriptor.getSocIdCode(), result.getIdCodeHex()))
								.append(String.format("      %s: %s\n", BoardConnectionDescriptor.getSocUidCode(), result.getUId()))
								.append(String.format("      %s: %s", BoardConnectionDescriptor.getSocDebugState(), result.getDebugStatus()));
							message = testConnectionMessage.toString();
						}
						else 
							message  = StatusMessages.InfoDialogBoardIsNotConnected_info_message;
						MessageDialog.openInformation(display.getActiveShell(), StatusMessages.InfoDialogTitle_message, 
							message);
					}
				} 
				catch (InvocationTargetException ex)
				{
					// Failures of the dialog's run are only logged, and the user sees no dialog
					// for them.
					DebuggerUIActivator.getInstance().logError("InvocationTargetException was thrown while testing board connection", ex);
				}
				catch (InterruptedException ex)
				{
					DebuggerUIActivator.getInstance().logError("InterruptedException was thrown while testing board connection", ex);
				}
			});
		}
		else
			MessageDialog.openError(display.getActiveShell(), ErrorMessages.ErrorDialogTitle_message, 
				StatusMessages.UsbDeviceDisconnected_message);

		// The outcome is reported only through the dialogs, so the return value carries nothing.
		return null;
	}
}
