/*
 * Tests the Startup tab: image, symbols, PC, breakpoint, resume and run command settings written
 * into a configuration survive a reload and an apply. isValid rejects a missing image file or an
 * offset that is not hex. Ticking and unticking Load image updates the enabled fields and notifies
 * the launch dialog.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.debug.ide.s32debugger.ui.S32DebuggerStartupTab;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class StartupTabTest {

	private static final String PREFIX = "com.ralvelor.s32ds.debug.ide.s32debugger.core."; //$NON-NLS-1$

	private static Map<String, Object> startupAttributes(ILaunchConfigurationWorkingCopy config) throws Exception {
		// Keeps keys containing core.image. or core.symbols., e.g. PREFIX plus "image.offset". It
		// also keeps keys containing Pc, StopAt, Resume, runCommands, pcRegister or stopAt.
		return config.getAttributes().entrySet().stream().filter(e -> e.getKey().matches(".*core\\.(image|symbols)\\..*|.*(Pc|StopAt|Resume|runCommands|pcRegister|stopAt).*")) //$NON-NLS-1$
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}

	@Test
	void settingsSurviveSaveAndReloadAndBadFileOrOffsetIsRejected() throws Exception {
		// A real file, so that the image exists when isValid checks the disk.
		File image = File.createTempFile("image", ".elf"); //$NON-NLS-1$ //$NON-NLS-2$
		image.deleteOnExit();
		try (TabGroupFixture fixture = new TabGroupFixture("startup")) { //$NON-NLS-1$
			S32DebuggerStartupTab tab = fixture.tab(S32DebuggerStartupTab.class);
			ILaunchConfigurationWorkingCopy config = fixture.config;
			config.setAttribute(PREFIX + "image.useProjectBinary", false); //$NON-NLS-1$
			config.setAttribute(PREFIX + "image.fileName", image.getPath()); //$NON-NLS-1$
			config.setAttribute(PREFIX + "image.offset", "0x1000"); //$NON-NLS-1$ //$NON-NLS-2$
			config.setAttribute(PREFIX + "symbols.load", false); //$NON-NLS-1$
			config.setAttribute(S32DebuggerStartupTab.SET_PC, true);
			config.setAttribute(S32DebuggerStartupTab.PC, "0x400"); //$NON-NLS-1$
			config.setAttribute(S32DebuggerStartupTab.SET_BREAKPOINT, false);
			config.setAttribute(S32DebuggerStartupTab.RESUME, false);
			config.setAttribute(S32DebuggerStartupTab.RUN_COMMANDS, "monitor reset\nload"); //$NON-NLS-1$
			// Snapshot taken before the reload, to compare after the round trip.
			Map<String, Object> saved = startupAttributes(config);
			fixture.reload();

			Composite control = (Composite) tab.getControl();
			Button loadSymbols = TabGroupFixture.find(control, Button.class, "Load symbols"); //$NON-NLS-1$
			assertFalse(loadSymbols.getSelection());
			List<Text> texts = TabGroupFixture.findAll(control, Text.class);
			// Text fields by creation order: 0 is the image file, 2 the symbols file and 5 the
			// breakpoint location.
			assertTrue(texts.get(0).isEnabled(), "the image file is used"); //$NON-NLS-1$
			assertFalse(texts.get(2).isEnabled(), "no symbols are loaded"); //$NON-NLS-1$
			assertFalse(texts.get(5).isEnabled(), "no breakpoint is set"); //$NON-NLS-1$
			fixture.applyAndReload();
			assertEquals(saved, startupAttributes(config));
			assertTrue(tab.isValid(config));

			// Appending ".missing" names a file that was never created.
			config.setAttribute(PREFIX + "image.fileName", image.getPath() + ".missing"); //$NON-NLS-1$ //$NON-NLS-2$
			assertFalse(tab.isValid(config));
			assertEquals("File does not exist: " + image.getPath() + ".missing", tab.getErrorMessage()); //$NON-NLS-1$ //$NON-NLS-2$

			config.setAttribute(PREFIX + "image.fileName", image.getPath()); //$NON-NLS-1$
			// G is not a hex digit, so this offset fails validation.
			config.setAttribute(PREFIX + "image.offset", "0x10G0"); //$NON-NLS-1$ //$NON-NLS-2$
			assertFalse(tab.isValid(config));

			// Unticking Load image, as a click does, greys out its file and updates the dialog (Apply, error line).
			TabGroupFixture.settle();
			fixture.dialogCalls.clear();
			TabGroupFixture.click(TabGroupFixture.find(control, Button.class, "Load image")); //$NON-NLS-1$
			assertFalse(texts.get(0).isEnabled());
			// The updates arrive later, so the event loop is run until both names appear.
			TabGroupFixture.waitUntil(() -> fixture.dialogCalls.containsAll(List.of("updateButtons", "updateMessage"))); //$NON-NLS-1$ //$NON-NLS-2$
			tab.performApply(config);
			// The default is true, so reading false proves that the unticked box was written.
			assertFalse(config.getAttribute(PREFIX + "image.load", true)); //$NON-NLS-1$
		}
	}
}
