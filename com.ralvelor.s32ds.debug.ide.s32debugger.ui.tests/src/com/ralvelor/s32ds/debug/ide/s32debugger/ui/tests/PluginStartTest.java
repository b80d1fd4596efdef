/*
 * Checks that the UI activator is running with its two images registered, and that the tab group
 * registered for the debugger type builds seven tabs, in order, each with a control.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerUIActivator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.junit.jupiter.api.Test;

class PluginStartTest {

	@Test
	void activatorStartsAndRegisteredTabGroupBuildsItsSevenTabs() throws Exception {
		S32DebuggerUIActivator activator = S32DebuggerUIActivator.getInstance();
		assertNotNull(activator);
		assertNotNull(activator.getImageRegistry().getDescriptor(S32DebuggerUIActivator.IMG_NXP));
		assertNotNull(activator.getImageRegistry().getDescriptor(S32DebuggerUIActivator.IMG_SOC));

		try (TabGroupFixture fixture = new TabGroupFixture("start")) { //$NON-NLS-1$
			// The names are compared in order, so adding or moving a tab changes this list.
			List<String> names = Arrays.stream(fixture.tabs).map(ILaunchConfigurationTab::getName).collect(Collectors.toList());
			assertEquals(List.of("Main", "Debugger", "Startup", "Additional Images", "Source", "Common", "OS Awareness"), names); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			Arrays.stream(fixture.tabs).forEach(tab -> assertNotNull(tab.getControl()));
		}
	}
}
