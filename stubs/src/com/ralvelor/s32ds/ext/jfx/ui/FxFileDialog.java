/*
 * Stand-in for the maker's file dialog: the SWT file dialog of the shell.
 */
package com.ralvelor.s32ds.ext.jfx.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class FxFileDialog {

	private final FileDialog dialog;

	public FxFileDialog(Composite parent, Shell shell, int style) {
		dialog = new FileDialog(shell, style);
	}

	public void setText(String text) {
		dialog.setText(text);
	}

	public void setFilterPath(String path) {
		dialog.setFilterPath(path);
	}

	public String open() {
		return dialog.open();
	}
}
