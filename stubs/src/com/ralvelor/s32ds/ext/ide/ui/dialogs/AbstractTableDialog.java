/*
 * Stand-in for the maker's table dialog: a title area dialog around one table viewer whose columns,
 * content provider and content the subclass supplies.
 */
package com.ralvelor.s32ds.ext.ide.ui.dialogs;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public abstract class AbstractTableDialog extends TitleAreaDialog {

	private final String title;
	private final String message;
	private final int rows;

	protected TableViewer tableViewer;

	public AbstractTableDialog(Shell parentShell, String title, String message, int rows) {
		super(parentShell);
		this.title = title;
		this.message = message;
		this.rows = rows;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		getShell().setText(title);
		setTitle(title);
		setMessage(message);
		Composite tableComposite = new Composite(area, SWT.NONE);
		tableViewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridDataFactory.fillDefaults().grab(true, true).hint(SWT.DEFAULT, table.getItemHeight() * rows).applyTo(tableComposite);
		createTableColumns(tableComposite);
		setContentProvider(tableViewer);
		setContent(tableViewer);
		return area;
	}

	protected TableViewerColumn createColumn(TableColumnLayout layout, ColumnWeightData data, int style, String text) {
		TableViewerColumn column = new TableViewerColumn(tableViewer, style);
		column.getColumn().setText(text);
		layout.setColumnData(column.getColumn(), data);
		return column;
	}

	public abstract void createTableColumns(Composite parent);

	public abstract void setContentProvider(TableViewer viewer);

	public abstract void setContent(TableViewer viewer);
}
