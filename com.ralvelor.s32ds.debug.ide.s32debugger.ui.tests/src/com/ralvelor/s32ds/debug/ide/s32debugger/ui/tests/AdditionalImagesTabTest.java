/*
 * Tests the Additional Images tab through a TabGroupFixture, reading and writing its rows as one
 * configuration string. In that string each row ends with ";" and its fields are split by "#": an
 * ELF row is path#loadSymbols and a binary row is path#offset#loadSymbols#symbolsFile. The first
 * test adds, reloads and removes rows, then has isValid reject several bad rows. The second test
 * shows that the chosen core decides whether the row editor is offered at all.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.click;
import static com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests.TabGroupFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui.S32DSMultipleElfTab;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class AdditionalImagesTabTest {

	/**
	 * Key of the single string attribute that holds every row.
	 */
	private static final String ATTRIBUTE = "com.ralvelor.s32ds.debug.ide.s32debugger.core.multiple.elf"; //$NON-NLS-1$
	/**
	 * Device core id key; the tab reads it on each reload to decide whether rows can be shown.
	 */
	private static final String CORE = "com.ralvelor.s32ds.debug.ide.s32debugger.core.deviceCoreId"; //$NON-NLS-1$

	@Test
	void rowsAreSavedAndReadBackAndDuplicatesOrMissingFilesAreRejected() throws Exception {
		// Real, empty files are enough here because the validity checks below depend on the files
		// existing on disk.
		Path folder = Files.createTempDirectory("images"); //$NON-NLS-1$
		String elf = Files.createFile(folder.resolve("extra.elf")).toString(); //$NON-NLS-1$
		String bin = Files.createFile(folder.resolve("data.bin")).toString(); //$NON-NLS-1$
		String symbols = Files.createFile(folder.resolve("data_symbols.elf")).toString(); //$NON-NLS-1$
		try (TabGroupFixture fixture = new TabGroupFixture("images")) { //$NON-NLS-1$
			S32DSMultipleElfTab tab = fixture.tab(S32DSMultipleElfTab.class);
			// The core must be set before reload, since the tab only learns it through
			// initializeFrom.
			fixture.config.setAttribute(CORE, "socx4_a53_0"); //$NON-NLS-1$
			fixture.reload();
			Composite control = (Composite) tab.getControl();

			// Add makes a row; an existing .elf path makes it an ELF row with a Load symbols box.
			click(find(control, Button.class, "Add")); //$NON-NLS-1$
			// Add creates the row's path field last, so the final Text found is the new row's.
			List<Text> texts = TabGroupFixture.findAll(control, Text.class);
			texts.get(texts.size() - 1).setText(elf);
			assertNotNull(TabGroupFixture.find(control, Button.class, "Load symbols")); //$NON-NLS-1$
			fixture.applyAndReload();
			// An applied ELF row with Load symbols unticked saves as "<path>#false;".
			assertEquals(elf + "#false;", fixture.config.getAttribute(ATTRIBUTE, "")); //$NON-NLS-1$ //$NON-NLS-2$

			// A binary row keeps its offset, symbols flag and symbols file through a reload.
			String rows = elf + "#true;" + bin + "#1A00#true#" + symbols + ";"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// For example, with the folder /t this is
			// "/t/extra.elf#true;/t/data.bin#1A00#true#/t/data_symbols.elf;", and the offset 1A00
			// is kept as the text written.
			fixture.config.setAttribute(ATTRIBUTE, rows);
			fixture.reload();
			// Reload then apply and reload must give back the exact same string.
			fixture.applyAndReload();
			assertEquals(rows, fixture.config.getAttribute(ATTRIBUTE, "")); //$NON-NLS-1$
			assertTrue(tab.isValid(fixture.config));

			// Remove drops the row.
			click(find(control, Button.class, "Remove")); //$NON-NLS-1$
			// Only performApply is needed to see Remove's effect, and the result shows that the
			// first row, the ELF one, was taken out.
			tab.performApply(fixture.config);
			assertEquals(bin + "#1A00#true#" + symbols + ";", fixture.config.getAttribute(ATTRIBUTE, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// The two rows differ only in their flag and still count as a duplicate, so duplicates
			// are judged by path.
			fixture.config.setAttribute(ATTRIBUTE, elf + "#true;" + elf + "#false;"); //$NON-NLS-1$ //$NON-NLS-2$
			assertFalse(tab.isValid(fixture.config));
			// getErrorMessage reports what the last isValid call found, so it is read right after
			// that call.
			assertEquals("The object with path " + elf + " has already been added", tab.getErrorMessage()); //$NON-NLS-1$ //$NON-NLS-2$

			// This file is never created.
			String missing = folder.resolve("missing.elf").toString(); //$NON-NLS-1$
			fixture.config.setAttribute(ATTRIBUTE, missing + "#false;"); //$NON-NLS-1$
			assertFalse(tab.isValid(fixture.config));
			assertEquals("File does not exist: " + missing, tab.getErrorMessage()); //$NON-NLS-1$

			// The binary file exists but its symbols file none.elf does not, which is enough to
			// fail.
			fixture.config.setAttribute(ATTRIBUTE, bin + "#0#true#" + folder.resolve("none.elf") + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			assertFalse(tab.isValid(fixture.config), "symbols file of a binary does not exist"); //$NON-NLS-1$
			fixture.config.setAttribute(ATTRIBUTE, new File(folder.toFile(), "notes.txt").getPath() + ";"); //$NON-NLS-1$ //$NON-NLS-2$
			// The row is set before the file exists, yet isValid checks the disk when it is
			// called, so the file exists by then and only its type fails.
			Files.createFile(folder.resolve("notes.txt")); //$NON-NLS-1$
			assertFalse(tab.isValid(fixture.config), "type not recognized"); //$NON-NLS-1$
		}
	}

	@Test
	void coreThatIsNotCortexShowsUnavailableTextAndNoRows() throws Exception {
		Path folder = Files.createTempDirectory("images"); //$NON-NLS-1$
		String elf = Files.createFile(folder.resolve("extra.elf")).toString(); //$NON-NLS-1$
		try (TabGroupFixture fixture = new TabGroupFixture("notCortex")) { //$NON-NLS-1$
			S32DSMultipleElfTab tab = fixture.tab(S32DSMultipleElfTab.class);
			// An M7 core keeps the row editor: there is no unavailable label, and one Text holds
			// the saved row's path.
			fixture.config.setAttribute(CORE, "socx4_m7_0"); //$NON-NLS-1$
			fixture.config.setAttribute(ATTRIBUTE, elf + "#false;"); //$NON-NLS-1$
			fixture.reload();
			Composite control = (Composite) tab.getControl();
			assertNull(TabGroupFixture.find(control, Label.class, "Additional images are not available for the selected core.")); //$NON-NLS-1$
			assertEquals(1, TabGroupFixture.findAll(control, Text.class).size());

			// A configuration with no core does not take the rows shown before it.
			fixture.config.setAttribute(CORE, ""); //$NON-NLS-1$
			// With no core and no attribute, applying writes an empty string, so the row loaded
			// from the M7 configuration is not carried over.
			fixture.config.removeAttribute(ATTRIBUTE);
			fixture.reload();
			tab.performApply(fixture.config);
			assertEquals("", fixture.config.getAttribute(ATTRIBUTE, "")); //$NON-NLS-1$ //$NON-NLS-2$

			// An e200z4 core shows the unavailable label and no row fields at all.
			fixture.config.setAttribute(CORE, "socz2_z4_0"); //$NON-NLS-1$
			fixture.reload();
			assertNotNull(TabGroupFixture.find(control, Label.class, "Additional images are not available for the selected core.")); //$NON-NLS-1$
			assertEquals(0, TabGroupFixture.findAll(control, Text.class).size());
		}
	}
}
