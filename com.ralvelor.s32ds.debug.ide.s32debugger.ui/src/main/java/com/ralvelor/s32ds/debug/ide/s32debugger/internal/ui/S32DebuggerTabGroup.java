/*
 * Builds the launch dialog for this debugger, with the same seven tabs whatever the launch mode.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import com.freescale.s32ds.debug.ka.OSAwarenessLaunchTab;
import com.ralvelor.s32ds.debug.ide.s32debugger.ui.S32DebuggerStartupTab;

import org.eclipse.cdt.launch.ui.CMainTab2;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;

public class S32DebuggerTabGroup extends AbstractLaunchConfigurationTabGroup {

	@Override
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		// The array order is the order the tabs appear in the dialog, so the additional images tab
		// follows the startup tab.
		ILaunchConfigurationTab[] tabs = {
			new CMainTab2(),
			new S32DebuggerTab(),
			new S32DebuggerStartupTab(),
			new S32DSMultipleElfTab(),
			new SourceLookupTab(),
			new CommonTab(),
			new OSAwarenessLaunchTab(),
		};
		setTabs(tabs);
	}

}
