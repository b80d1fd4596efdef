/*
 * Drives the "Test connection" button of S32DebuggerTab inside a TabGroupFixture and checks the
 * message dialogs it opens. The attached probes come from the system property s32debugger.probes,
 * whose "serial@board" entries name a probe and its board. Each expected message dialog gets a
 * handler, registered before the click, that records its text in shown and presses OK. The one
 * test runs three cases in order and asserts on the running size of shown: a connected board, a
 * cancelled check and a probe that is gone.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.click;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.find;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DebuggerTab;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class TestConnectionTest {

	private final List<String> shown = new ArrayList<>();

	private void answerNextMessage() {
		TabGroupFixture.onDialog(MessageDialog.class, shell -> {
			// Records the dialog title followed by every non-empty label text, all joined by "|",
			// for example "Error|No debug probe answers at usb:PRB-1".
			shown.add(shell.getText() + "|" + findAll(shell, Label.class).stream().map(Label::getText).filter(text -> !text.isEmpty()).collect(Collectors.joining("|"))); //$NON-NLS-1$ //$NON-NLS-2$
			click(find(shell, Button.class, "OK")); //$NON-NLS-1$
		});
	}

	@Test
	void boardValuesOfAttachedProbeAndErrorOfProbeNotAttached() throws Exception {
		System.setProperty("s32debugger.probes", "PRB-1@SoC-X4"); //$NON-NLS-1$ //$NON-NLS-2$
		try (TabGroupFixture fixture = new TabGroupFixture("connection")) { //$NON-NLS-1$
			Composite control = (Composite) fixture.tab(S32DebuggerTab.class).getControl();
			Button test = find(control, Button.class, "Test connection"); //$NON-NLS-1$

			answerNextMessage();
			click(test);
			assertEquals(1, shown.size());
			String info = shown.get(0);
			// Only the start and the end of the report are fixed, because the UID value that
			// follows "UID: " is not asserted.
			assertTrue(info.startsWith("Test connection|The board is connected.\n\n      Board request: Success\n      Error code: 0\n      Reset state: Not in reset\n" //$NON-NLS-1$
					+ "      SoC type: SoC-X4\n      ID code: 0x0A5B101D\n      UID: "), info); //$NON-NLS-1$
			assertTrue(info.endsWith("\n      Debug state: Halted"), info); //$NON-NLS-1$

			// Cancel in the progress dialog stops the check and shows no error.
			TabGroupFixture.onDialog(ProgressMonitorDialog.class, shell -> click(find(shell, Button.class, "Cancel"))); //$NON-NLS-1$
			click(test);
			// The size stays 1 because the cancelled run records nothing.
			assertEquals(1, shown.size());

			// An empty list means no probe is attached. The error still names usb:PRB-1, the probe
			// of the earlier runs, and it lands at index 1 because the cancelled run added
			// nothing.
			System.setProperty("s32debugger.probes", ""); //$NON-NLS-1$ //$NON-NLS-2$
			answerNextMessage();
			click(test);
			assertEquals("Error|No debug probe answers at usb:PRB-1", shown.get(1)); //$NON-NLS-1$
		}
	}
}
