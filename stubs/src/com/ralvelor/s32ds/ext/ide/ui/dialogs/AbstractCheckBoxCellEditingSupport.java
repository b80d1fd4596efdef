/*
 * Stand-in for the maker's check box cell editing: a click on the cell toggles the value.
 */
package com.ralvelor.s32ds.ext.ide.ui.dialogs;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;

public abstract class AbstractCheckBoxCellEditingSupport extends EditingSupport {

	private final CellEditor editor;

	public AbstractCheckBoxCellEditingSupport(TableViewer viewer) {
		super(viewer);
		editor = new CheckboxCellEditor(viewer.getTable());
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}
}
