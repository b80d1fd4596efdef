/*
 * Lets the user pick source and destination cores in a dialog and turns the choice into an xt_set
 * command. The choice is first saved to a memento for the dialog's working device. After the
 * command completes, the shared state becomes CONFIGURED and the run, suspend and stop buttons are
 * enabled.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.handlers.crosstriggering;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.HardwareCompatibilityDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.HardwareCompatibilityDescriptors;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringButtonsCondition;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringSelectionDialog;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.CrossTriggeringState;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.crosstriggering.memento.CrossTriggeringContextMemento;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class CrossTriggeringSetupHandler extends CrossTriggeringCommonHandler {

	/**
	 * For example, source core0 with destinations core1 and core2 gives "xt_set sources core0
	 * destinations core1 core2".
	 */
	private final static String SETUP_COMMAND = "xt_set sources %s destinations %s";
	
	@Override
	protected String generateCommand(ExecutionEvent event) {
		Shell activeShell = HandlerUtil.getActiveShell(event);
		CrossTriggeringSelectionDialog dialog = new CrossTriggeringSelectionDialog(activeShell);
		// Closing the dialog with anything other than OK returns null, so nothing is sent and the
		// state is left unchanged.
		if (dialog.open() == Window.OK) {
			List<String> srcSelection = new ArrayList<>();
			List<String> dstSelection = new ArrayList<>();
			Collection<CrossTriggeringState> states = dialog.getCrossTriggeringStates();
			if (!states.isEmpty()) {
			    CrossTriggeringContextMemento memento = new CrossTriggeringContextMemento(dialog.getWorkingDeviceId());
			    // The selection is saved even when it later turns out to lack a source or a
			    // destination and no command is sent.
			    memento.saveToMemento(states);
				for (CrossTriggeringState stateObj: states) {
					String deviceCoreId = extractDeviceCoreId(stateObj.getDeviceCoreId());
					// A core marked as both source and destination is added to both lists.
					if (stateObj.isSource())
						srcSelection.add(deviceCoreId);
					if (stateObj.isDestination())
						dstSelection.add(deviceCoreId);
				}
				if (!srcSelection.isEmpty() && !dstSelection.isEmpty()) { //if there is no at least one source and destination elements then we can't go further
					String sources = String.join(" ", srcSelection);
					String destinations = String.join(" ", dstSelection);
					return String.format(SETUP_COMMAND, sources, destinations);
				}
			}
		}
		return null;
	}

	@Override
	protected void afterCommandProceeding() {
		state = State.CONFIGURED;
		CrossTriggeringButtonsCondition.enableRunButton(true);
		CrossTriggeringButtonsCondition.enableSuspendButton(true);
		CrossTriggeringButtonsCondition.enableStopButton(true);
	}

	/**
	 * Maps a core id to the hardware target registered for the s32debugger component. When no
	 * compatible hardware is found, it returns the id unchanged.
	 */
	private String extractDeviceCoreId(String deviceCoreId) {
		HardwareCompatibilityDescriptor hwCompatibility = HardwareCompatibilityDescriptors.getCompatibleHardwareByComponent(
				"s32debugger",
				deviceCoreId
		);
		return hwCompatibility == null ? deviceCoreId : hwCompatibility.getHardwareTarget();
	}
}
