/*
 * Stand-in for the maker's SWT helpers: controls laid out in a GridLayout cell, the spans, hints and
 * indents as their names say.
 */
package com.ralvelor.s32ds.debug.ide.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SWTUtils {

	private static <T extends Control> T place(T control, GridData data) {
		control.setLayoutData(data);
		return control;
	}

	private static GridData cell(boolean grab, int span) {
		return new GridData(SWT.FILL, SWT.CENTER, grab, false, Math.max(1, span), 1);
	}

	private static Label label(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		return label;
	}

	public static Group createGroup(Composite parent, int columns, String text) {
		Group group = place(new Group(parent, SWT.NONE), cell(true, 1));
		group.setLayout(new GridLayout(columns, false));
		group.setText(text);
		return group;
	}

	public static Label createLabel(Composite parent, String text) {
		return place(label(parent, text), new GridData());
	}

	public static Label createFixedWidthLabel(Composite parent, String text, int width) {
		GridData data = new GridData();
		data.widthHint = width;
		return place(label(parent, text), data);
	}

	public static Label createLabelWithHorizontalIndent(Composite parent, String text, int indent) {
		GridData data = new GridData();
		data.horizontalIndent = indent;
		return place(label(parent, text), data);
	}

	public static Label createLabelWithHorizontalSpan(Composite parent, String text, int span) {
		return place(label(parent, text), cell(false, span));
	}

	public static Label createLabelWithVerticalAlignment(Composite parent, String text, int verticalAlignment) {
		return place(label(parent, text), new GridData(SWT.BEGINNING, verticalAlignment, false, false));
	}

	public static Button createButton(Composite parent, String text, int style) {
		return createButtonWithHorizontalSpan(parent, text, style, 1);
	}

	public static Button createButtonWithHorizontalSpan(Composite parent, String text, int style, int span) {
		Button button = new Button(parent, style);
		button.setText(text);
		return place(button, new GridData(SWT.BEGINNING, SWT.CENTER, false, false, span, 1));
	}

	public static Composite createGridCellComposite(Composite parent, int span, int columns) {
		return createGridCellCompositeWithVerticalAndHorizontalMargin(parent, span, columns, 0, 0);
	}

	public static Composite createGridCellCompositeWithVerticalAndHorizontalMargin(Composite parent, int span, int columns, int verticalMargin, int horizontalMargin) {
		Composite composite = place(new Composite(parent, SWT.NONE), cell(true, span));
		GridLayout layout = new GridLayout(columns, false);
		layout.marginHeight = verticalMargin;
		layout.marginWidth = horizontalMargin;
		composite.setLayout(layout);
		return composite;
	}

	public static Text createWideText(Composite parent, int style, boolean grab, int span) {
		return place(new Text(parent, style), cell(grab, span));
	}

	public static Text createWideTextWithHeightHint(Composite parent, int style, boolean grab, int span, int heightHint) {
		GridData data = cell(grab, span);
		data.heightHint = heightHint;
		return place(new Text(parent, style), data);
	}

	public static Text createTextWithWidthHint(Composite parent, int style, int widthHint, int span) {
		GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, false, false, Math.max(1, span), 1);
		data.widthHint = widthHint;
		return place(new Text(parent, style), data);
	}

	public static Text createTextWithHorizontalIndentAndWidthHint(Composite parent, int style, int indent, int widthHint) {
		Text text = createTextWithWidthHint(parent, style, widthHint, 1);
		((GridData) text.getLayoutData()).horizontalIndent = indent;
		return text;
	}

	public static Combo createFixedWidthComboWithHorizontalSpan(Composite parent, int style, int widthHint, int span) {
		GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, false, false, span, 1);
		data.widthHint = widthHint;
		return place(new Combo(parent, style), data);
	}
}
