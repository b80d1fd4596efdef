/*
 * Tests the Debugger tab through a TabGroupFixture, acting on its widgets found by text or by
 * creation order. Choosing a device and core in the hardware dialog fills the labels and init
 * script, sets client commands and the client, and enables or disables secure debugging. The probe
 * controls turn on and off with the interface, the host, the server IP and a refresh of the probe
 * list. Every debugger attribute survives an apply and a reload, and isValid tells warnings from
 * errors. The available probes come from the s32debugger.probes system property, which the tests
 * set before the tab reads it.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.click;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.find;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.cle.runtime.storage.sensitive.info.StorageDispatchers;
import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerTab;
import com.ralvelor.s32ds.debug.ide.ui.S32DebuggerHardwareDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class DebuggerTabTest {

	private static final String PREFIX = "com.ralvelor.s32ds.debug.ide.s32debugger.core."; //$NON-NLS-1$
	/**
	 * Variable prefix expected at the start of each default init script path.
	 */
	private static final String SCRIPTS = "${S32DS_INITIALIZATION_SCRIPTS_DIR}/"; //$NON-NLS-1$

	/**
	 * The dialog action is registered before the click, because the click blocks in the modal
	 * dialog until it closes. The action picks the core by index in the first list, types the
	 * revision, then presses the named button.
	 */
	private static void chooseInDialog(Button select, int core, String revision, String button) {
		TabGroupFixture.onDialog(S32DebuggerHardwareDialog.class, shell -> {
			findAll(shell, org.eclipse.swt.widgets.List.class).get(0).select(core);
			findAll(shell, Text.class).get(0).setText(revision);
			click(find(shell, Button.class, button));
		});
		click(select);
	}

	@Test
	void selectingDeviceAndCoreFillsLabelsScriptClientAndSecureDebugging() throws Exception {
		try (TabGroupFixture fixture = new TabGroupFixture("device")) { //$NON-NLS-1$
			Composite control = (Composite) fixture.tab(S32DebuggerTab.class).getControl();
			Button select = find(control, Button.class, "Select device and core"); //$NON-NLS-1$
			// The cases run in order on one tab, and the last one leaves SoC-Z2 selected for the
			// checks after the loop. The same A53 core index gives socx4_a53_0_init.py with
			// revision B0, while A53 #1 with no revision gets socx4.py.
			Object[][] cases = {
				// core index, revision, device label, core label, init script, client commands, secure debugging
				{ 0, "B0", "SoC-X4_B0", "Cortex-A53 #0 (Cluster 0)", SCRIPTS + "socx4_a53_0_init.py", "set architecture aarch64", true }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				{ 2, "", "SoC-X4", "Cortex-M7 #0", SCRIPTS + "socx4_m7_0.py", "set architecture armv7e-m", true }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				{ 1, "", "SoC-X4", "Cortex-A53 #1 (Cluster 0)", SCRIPTS + "socx4.py", "set architecture aarch64", true }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				{ 3, "", "SoC-Z2", "e200z4 #0", SCRIPTS + "socz2.py", "", false } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			for (Object[] expected : cases) {
				chooseInDialog(select, (Integer) expected[0], (String) expected[1], "OK"); //$NON-NLS-1$
				assertNotNull(find(control, Label.class, (String) expected[2]));
				assertNotNull(find(control, Label.class, (String) expected[3]));
				// The first Text of the tab is the init script path.
				assertEquals(expected[4], findAll(control, Text.class).get(0).getText());
				// Secure debugging is offered for the SoC-X4 cores but not for SoC-Z2.
				assertEquals(expected[6], find(control, Button.class, "Enable secure debugging").isEnabled()); //$NON-NLS-1$
				assertTrue(find(control, Button.class, "Select...").isEnabled()); //$NON-NLS-1$
				fixture.tab(S32DebuggerTab.class).performApply(fixture.config);
				// The "?" default tells a missing attribute from an empty one, so the e200z4 case
				// proves "" was written.
				assertEquals(expected[5], fixture.config.getAttribute(PREFIX + "clientCommands", "?")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Left by the last case, SoC-Z2, which uses the PowerPC GDB client.
			assertEquals("${S32DS_GDB_DIR}/powerpc-eabivle-gdb", fixture.config.getAttribute(PREFIX + "clientExecutable", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// Cancel keeps the earlier choice, so the label and the saved core id stay SoC-Z2.
			chooseInDialog(select, 0, "B1", "Cancel"); //$NON-NLS-1$ //$NON-NLS-2$
			assertNotNull(find(control, Label.class, "SoC-Z2")); //$NON-NLS-1$
			fixture.tab(S32DebuggerTab.class).performApply(fixture.config);
			assertEquals("socz2_z4_0", fixture.config.getAttribute(PREFIX + "deviceCoreId", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	@Test
	void probeConnectionFollowsInterfaceProbesAndServer() throws Exception {
		// Two probes, PRB-1 tied to SoC-X4 and PRB-2 with no device; both are listed.
		System.setProperty("s32debugger.probes", "PRB-1@SoC-X4,PRB-2"); //$NON-NLS-1$ //$NON-NLS-2$
		try (TabGroupFixture fixture = new TabGroupFixture("probe")) { //$NON-NLS-1$
			fixture.config.setAttribute(PREFIX + "deviceCoreId", "socx4_a53_0"); //$NON-NLS-1$ //$NON-NLS-2$
			// An A53 core is set first so that the tab builds the CCS server section checked at
			// the end.
			fixture.reload();
			Composite control = (Composite) fixture.tab(S32DebuggerTab.class).getControl();
			// Found by creation order: combo 0 is the interface and combo 1 the probe list; texts
			// 1 and 2 are the host and the CCS server IP.
			List<Combo> combos = findAll(control, Combo.class);
			Combo connection = combos.get(0);
			Combo probes = combos.get(1);
			List<Text> texts = findAll(control, Text.class);
			Text host = texts.get(1);
			Text serverIp = texts.get(2);
			Button test = find(control, Button.class, "Test connection"); //$NON-NLS-1$
			assertEquals(List.of("USB", "Ethernet"), Arrays.asList(connection.getItems())); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals(List.of("Debug probe PRB-1", "Debug probe PRB-2"), Arrays.asList(probes.getItems())); //$NON-NLS-1$ //$NON-NLS-2$
			// USB is the default, with the probe list and Test on and the host field off.
			assertTrue(probes.isEnabled() && test.isEnabled() && !host.isEnabled());

			// A saved probe other than the first is selected again when the configuration is opened again.
			probes.select(1);
			// select alone fires no event, so the Selection event the tab listens for is sent by
			// hand.
			probes.notifyListeners(SWT.Selection, null);
			fixture.applyAndReload();
			assertEquals("Debug probe PRB-2", probes.getText()); //$NON-NLS-1$
			fixture.applyAndReload();
			// Two rounds of apply and reload keep PRB-2, stored as "USB#PRB-2#Debug probe PRB-2".
			assertEquals("USB#PRB-2#Debug probe PRB-2", fixture.config.getAttribute(PREFIX + "devicePort", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			connection.select(1);
			connection.notifyListeners(SWT.Selection, null);
			// Ethernet turns on the host field and turns off the probe list and Test.
			assertTrue(host.isEnabled() && !probes.isEnabled() && !test.isEnabled());
			host.setText("probe-host.local"); //$NON-NLS-1$
			assertTrue(test.isEnabled());
			host.setText("999.1.1.1"); //$NON-NLS-1$
			assertFalse(test.isEnabled());

			connection.select(0);
			connection.notifyListeners(SWT.Selection, null);
			assertTrue(probes.isEnabled() && test.isEnabled());
			serverIp.setText("remote-server"); //$NON-NLS-1$
			assertFalse(probes.isEnabled() || test.isEnabled());
			serverIp.setText("127.0.0.1"); //$NON-NLS-1$

			System.setProperty("s32debugger.probes", "PRB-3"); //$NON-NLS-1$ //$NON-NLS-2$
			click(find(control, Button.class, "Refresh")); //$NON-NLS-1$
			// Refresh reads the property again, so only PRB-3 is left.
			assertEquals(List.of("Debug probe PRB-3"), Arrays.asList(probes.getItems())); //$NON-NLS-1$

			// The advanced section exists only for a core with CCS remote support.
			assertNotNull(find(control, Label.class, "CCS server IP:")); //$NON-NLS-1$
			fixture.config.setAttribute(PREFIX + "deviceCoreId", "socx4_m7_0"); //$NON-NLS-1$ //$NON-NLS-2$
			fixture.reload();
			// The M7 core has no CCS section, and after the reload the label is gone.
			fixture.applyAndReload();
			assertNull(find(control, Label.class, "CCS server IP:")); //$NON-NLS-1$
		}
	}

	private static Map<String, Object> debuggerAttributes(ILaunchConfigurationWorkingCopy config) throws Exception {
		// Keeps keys directly under PREFIX: "…core.serverPort" is kept but "…core.image.fileName"
		// is not, since a dot follows the prefix.
		return config.getAttributes().entrySet().stream().filter(e -> e.getKey().startsWith(PREFIX) && e.getKey().indexOf('.', PREFIX.length()) == -1)
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}

	@Test
	void settingsSurviveSaveAndReloadAndValidatorDecides() throws Exception {
		System.setProperty("s32debugger.probes", "PRB-1@SoC-X4"); //$NON-NLS-1$ //$NON-NLS-2$
		try (TabGroupFixture fixture = new TabGroupFixture("settings")) { //$NON-NLS-1$
			S32DebuggerTab tab = fixture.tab(S32DebuggerTab.class);
			ILaunchConfigurationWorkingCopy config = fixture.config;
			// Name and value pairs; the Boolean values go through the boolean setter so that the
			// saved map compares by type too.
			Object[] settings = { "deviceCoreId", "socx4_a53_0", "deviceRevision", "B0", "initializationScript", "/scripts/init.py", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				"devicePort", "USB#PRB-1#Debug probe PRB-1", "jtagSpeedKHz", "8000", "remoteTimeoutInSeconds", "20", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				"doResetAndDelay", false, "delayInMSeconds", "150", "serverPort", "47000", "logEnabled", true, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				"clientExecutable", "gdb-multiarch", "clientCommands", "set pagination off", "forceThreadListUpdateOnSuspend", true, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"semihostingPort", "47005", "commandConnectionServerPort", "41480", "useSecureDebugging", true, "secureDebuggingType", "PWD" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			for (int i = 0; i < settings.length; i += 2) {
				if (settings[i + 1] instanceof Boolean) {
					config.setAttribute(PREFIX + settings[i], (boolean) settings[i + 1]);
				} else {
					config.setAttribute(PREFIX + settings[i], (String) settings[i + 1]);
				}
			}
			Map<String, Object> saved = debuggerAttributes(config);
			// Protected data is stored under "settings", the configuration's name, so Clear stored
			// data has something to remove.
			StorageDispatchers.getStorageDispatcher().putProtectedSettings("settings", "PWD"); //$NON-NLS-1$ //$NON-NLS-2$
			fixture.reload();
			fixture.applyAndReload();
			// Comparing the maps checks that every debugger attribute came back unchanged.
			assertEquals(saved, debuggerAttributes(config));
			assertTrue(tab.isValid(config));
			assertNull(tab.getErrorMessage());

			Composite control = (Composite) tab.getControl();
			List<Text> texts = findAll(control, Text.class);
			// Text 7 is the server port field. The semihosting port, the last Text, follows it as
			// server port plus 1, so typing 46000 gives 46001.
			texts.get(7).setText("46000"); //$NON-NLS-1$
			assertEquals("46001", texts.get(texts.size() - 1).getText(), "semihosting port is server port + 1"); //$NON-NLS-1$ //$NON-NLS-2$

			Button initialCore = find(control, Button.class, "Initial core"); //$NON-NLS-1$
			List<Button> boxes = List.of(find(control, Button.class, "Launch server"), find(control, Button.class, "Enable log"), //$NON-NLS-1$ //$NON-NLS-2$
					find(control, Button.class, "Enable semihosting")); //$NON-NLS-1$
			// Unticking Initial core disables and unticks the three boxes, and ticking it again
			// ticks them all.
			click(initialCore);
			boxes.forEach(box -> assertFalse(box.isEnabled() || box.getSelection()));
			click(initialCore);
			boxes.forEach(box -> assertTrue(box.getSelection()));

			Button clear = find(control, Button.class, "Clear stored data"); //$NON-NLS-1$
			assertTrue(clear.isEnabled());
			click(clear);
			assertNull(StorageDispatchers.getStorageDispatcher().getProtectedSettings("settings")); //$NON-NLS-1$
			// Once the data is gone, the button turns off.
			assertFalse(clear.isEnabled());

			config.setAttribute(PREFIX + "clientExecutable", ""); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty client is only a warning, so the configuration stays valid.
			assertTrue(tab.isValid(config));
			assertEquals("No GDB client is set.", tab.getWarningMessage()); //$NON-NLS-1$
			config.setAttribute(PREFIX + "serverPort", "70000"); //$NON-NLS-1$ //$NON-NLS-2$
			assertFalse(tab.isValid(config));
			// 70000 is over 65535, so the port is an error and the configuration is invalid.
			assertEquals("GDB server port must be a whole number from 1 to 65535: '70000'", tab.getErrorMessage()); //$NON-NLS-1$
		}
	}
}
