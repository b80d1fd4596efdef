/*
 * Stand-in for the maker's check box cell: shows a checked or an empty box for the element.
 */
package com.ralvelor.s32ds.ext.ide.ui.dialogs;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public abstract class AbstractCheckBoxCellLabelProvider<T> extends ColumnLabelProvider {

	public abstract boolean isEnabled(T element);

	@SuppressWarnings("unchecked")
	@Override
	public String getText(Object element) {
		return isEnabled((T) element) ? "\u2611" : "\u2610"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
