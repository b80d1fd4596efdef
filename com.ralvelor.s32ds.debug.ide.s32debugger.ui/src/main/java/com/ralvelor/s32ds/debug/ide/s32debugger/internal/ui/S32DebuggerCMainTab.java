/*
 * Adds an "additional object files" group to the standard CDT main launch tab, backed by a
 * MultipleElf editor, and shows the group only when the configured device core's id contains
 * "Cortex". createControl must run before the other overrides, since it creates the group and
 * editor they use. initializeFrom loads the editor from the configuration, performApply writes its
 * value back under MultipleElf.ATTRIBUTE, and isValid checks the stored elements after the
 * parent's checks pass.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.debug.ide.s32debugger.validation.S32DebuggerParams;

import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.launch.ui.CMainTab2;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class S32DebuggerCMainTab extends CMainTab2 {
	
	private Composite composite;
	private MultipleElf multipleElf;
	private Group group;
	/**
	 * Substring searched for in the core id to decide whether the extra group is shown.
	 */
	private static final String DEFAULT_CORE = "Cortex";

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		composite = (Composite) this.getControl();
		group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		group.setText(S32DebuggerCMainTabMessages.S32DebuggerCMainTab_Additional_object_files_group_text);
		
		// The parent is cast to ScrolledComposite, so the tab must be hosted in one or this
		// throws. Each edit in the editor schedules the tab's update job so validation and apply
		// state refresh.
		multipleElf = new MultipleElf(group, (ScrolledComposite) parent, new Runnable() {
			
			@Override
			public void run() {
				scheduleUpdateJob();
			}
			
		});
	}
	
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy lc) {
		super.performApply(lc);
		
		lc.setAttribute(MultipleElf.ATTRIBUTE, multipleElf.getValueForAttribute());

	}
	
	@Override
	public void initializeFrom(ILaunchConfiguration config) {
		super.initializeFrom(config);
		// Hidden by default, so it stays hidden when the device core id is empty or no descriptor
		// matches it.
		group.setVisible(false);
		
		S32DebuggerParams debuggerParams = S32DebuggerParams.getParams(config);
		String deviceCoreId = debuggerParams.getDeviceCoreId();
		DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);
		
		if (!deviceCoreId.isEmpty() && deviceCoreDescriptor != null) {
			String coreId = deviceCoreDescriptor.getCoreId();
			group.setVisible(coreId.contains(DEFAULT_CORE));
		}

		// The editor is loaded even when the group is hidden, so its stored value is kept on
		// apply.
		multipleElf.initializeFrom(config);

	}
	
	@Override
	public boolean isValid(ILaunchConfiguration config) {
		
		boolean isValid = super.isValid(config);
		
		if(!isValid) {
			return isValid;
		}

		// Elements come from the saved configuration, not the widgets, so validation reflects the
		// last applied values.
		List<MultipleElf.MultipleElfElement> elements = MultipleElf.getElements(config);
		
		for (MultipleElf.MultipleElfElement element: elements) {
			
			IStatus status = element.getStatus();
			// Elements are checked in order; the first bad status or duplicate sets the message
			// and stops the loop.
			if(!status.isOK()) {
				setErrorMessage(status.getMessage());
				return false;
			} else {
				// Duplicates are found through the element's equals, so any element that occurs
				// twice fails.
				if(Collections.frequency(elements, element) > 1) {
					setErrorMessage(String.format(S32DebuggerCMainTabMessages.S32DebuggerCMainTab_The_object_with_path_has_already_been_added, element.getPath()));
					return false;
				}
			}
		}
		
		return true;
	}
}
