/*
 * Stand-in for the maker's device selection dialog: lists the device cores of the device registry and
 * takes an optional device revision.
 */
package com.ralvelor.s32ds.debug.ide.ui;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.ext.rcp.registry.EntityDescriptor;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class S32DebuggerHardwareDialog extends Dialog {

	private final String title;
	private final List<DeviceCoreDescriptor> cores = DeviceDescriptors.getDeviceRegistry().getDeviceCoreDescriptors();
	private org.eclipse.swt.widgets.List coreList;
	private Text revisionText;
	private EntityDescriptor descriptor;
	private String deviceRevision;

	public S32DebuggerHardwareDialog(Shell parentShell, String title, String debuggerId) {
		super(parentShell);
		this.title = title;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(title);
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		coreList = new org.eclipse.swt.widgets.List(area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		coreList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		cores.forEach(core -> coreList.add(DeviceDescriptors.getDeviceDescriptor(core.getDeviceId()).getName() + " / " + core.getName())); //$NON-NLS-1$
		new Label(area, SWT.NONE).setText("Revision (optional):"); //$NON-NLS-1$
		revisionText = new Text(area, SWT.BORDER);
		revisionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return area;
	}

	@Override
	protected void okPressed() {
		int index = coreList.getSelectionIndex();
		descriptor = index == -1 ? null : cores.get(index);
		deviceRevision = revisionText.getText().trim();
		super.okPressed();
	}

	public EntityDescriptor getDescriptor() {
		return descriptor;
	}

	public String getDeviceRevision() {
		return deviceRevision;
	}
}
