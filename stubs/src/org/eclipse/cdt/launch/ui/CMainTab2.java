/*
 * Stand-in for the C/C++ main launch tab of Eclipse CDT, which no registry here serves: the project and
 * the C/C++ application of the configuration, kept under CDT's attribute names.
 */
package org.eclipse.cdt.launch.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CMainTab2 extends AbstractLaunchConfigurationTab {

	private static final String PROJECT_ATTR = "org.eclipse.cdt.launch.PROJECT_ATTR"; //$NON-NLS-1$
	private static final String PROGRAM_ATTR = "org.eclipse.cdt.launch.PROGRAM_NAME"; //$NON-NLS-1$

	private Text project;
	private Text program;

	/**
	 * This stub builds only two plain text fields, unlike CDT's tab, which also has buttons to
	 * browse for the project and the C/C++ application.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		setControl(composite);
		project = createField(composite, "Project:"); //$NON-NLS-1$
		program = createField(composite, "C/C++ Application:"); //$NON-NLS-1$
	}

	private Text createField(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addModifyListener(e -> updateLaunchConfigurationDialog());
		return text;
	}

	/**
	 * Both attributes are always set to empty text here, while CDT fills the project from the
	 * current selection.
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(PROJECT_ATTR, ""); //$NON-NLS-1$
		configuration.setAttribute(PROGRAM_ATTR, ""); //$NON-NLS-1$
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			project.setText(configuration.getAttribute(PROJECT_ATTR, "")); //$NON-NLS-1$
			program.setText(configuration.getAttribute(PROGRAM_ATTR, "")); //$NON-NLS-1$
		} catch (CoreException e) {
			setErrorMessage(e.getMessage());
		}
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(PROJECT_ATTR, project.getText().trim());
		configuration.setAttribute(PROGRAM_ATTR, program.getText().trim());
	}

	@Override
	public String getName() {
		return "Main"; //$NON-NLS-1$
	}
}
