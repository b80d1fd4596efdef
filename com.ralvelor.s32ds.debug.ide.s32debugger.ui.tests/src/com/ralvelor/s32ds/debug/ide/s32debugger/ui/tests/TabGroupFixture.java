package com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The tab group that plugin.xml registers for the S32 Debugger type, built in a shell the way the launch
 * dialog builds it: each tab in its own ScrolledComposite.
 */
public class TabGroupFixture implements AutoCloseable {

	public static final String TYPE = "com.ralvelor.s32ds.debug.ide.s32debugger.core.s32DebuggerLaunchConfigurationType"; //$NON-NLS-1$

	public final Shell shell = new Shell(Display.getCurrent());
	public final ILaunchConfigurationTab[] tabs;
	public final ILaunchConfigurationWorkingCopy config;
	/** Names of the methods the tabs called on the launch dialog, e.g. updateButtons. */
	public final List<String> dialogCalls = new CopyOnWriteArrayList<>();

	public TabGroupFixture(String name) throws CoreException {
		IConfigurationElement element = Arrays.stream(Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.debug.ui.launchConfigurationTabGroups")) //$NON-NLS-1$
				.filter(e -> TYPE.equals(e.getAttribute("type"))).findFirst().orElseThrow(); //$NON-NLS-1$
		ILaunchConfigurationTabGroup group = (ILaunchConfigurationTabGroup) element.createExecutableExtension("class"); //$NON-NLS-1$
		ILaunchConfigurationDialog dialog = (ILaunchConfigurationDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ILaunchConfigurationDialog.class }, (proxy, method, args) -> {
					dialogCalls.add(method.getName());
					return method.getReturnType() == boolean.class ? false
							: method.getReturnType() == int.class ? 0 : method.getReturnType() == String.class ? "debug" : null; //$NON-NLS-1$
				});
		group.createTabs(dialog, "debug"); //$NON-NLS-1$
		tabs = group.getTabs();
		// As the launch dialog does for a new configuration: defaults first, controls after.
		config = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(TYPE).newInstance(null, name);
		Arrays.stream(tabs).forEach(tab -> tab.setDefaults(config));
		shell.setLayout(new FillLayout());
		for (ILaunchConfigurationTab tab : tabs) {
			tab.setLaunchConfigurationDialog(dialog);
			ScrolledComposite scrolled = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
			tab.createControl(scrolled);
			scrolled.setContent(tab.getControl());
		}
		shell.setSize(1000, 800);
		reload();
	}

	@SuppressWarnings("unchecked")
	public <T extends ILaunchConfigurationTab> T tab(Class<T> type) {
		return (T) Arrays.stream(tabs).filter(type::isInstance).findFirst().orElseThrow();
	}

	/** Saves every tab into the configuration and reads it back, as Apply and a reopened dialog do. */
	public void applyAndReload() {
		Arrays.stream(tabs).forEach(tab -> tab.performApply(config));
		reload();
	}

	public void reload() {
		Arrays.stream(tabs).forEach(tab -> tab.initializeFrom(config));
		flush();
	}

	public static void flush() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run what is queued
		}
	}

	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out"); //$NON-NLS-1$
			}
			if (!Display.getCurrent().readAndDispatch()) {
				Display.getCurrent().sleep();
			}
		}
	}

	/** Runs what comes during the next second, such as the tabs' delayed updates of the dialog. */
	public static void settle() {
		long end = System.currentTimeMillis() + 1000;
		Display.getCurrent().timerExec(1000, () -> {
			// wakes the loop
		});
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Finds the first control of the given type under a composite whose text (if any) is the given one. */
	public static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (Control child : parent.getChildren()) {
			String childText = child instanceof Button ? ((Button) child).getText() : child instanceof Label ? ((Label) child).getText() : null;
			if (type.isInstance(child) && (text == null || text.equals(childText))) {
				return type.cast(child);
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** All controls of the given type under a composite, in the order they were created. */
	public static <T extends Control> List<T> findAll(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(findAll((Composite) child, type));
			}
		}
		return found;
	}

	/** Clicks a button (a check box or radio button is toggled first, as a click does). */
	public static void click(Button button) {
		if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/**
	 * Once a shell of a window of the given type opens (a modal dialog runs its own loop), acts on it;
	 * gives up after ten seconds.
	 */
	public static void onDialog(Class<?> windowType, Consumer<Shell> action) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 10000;
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				if (System.currentTimeMillis() > end) {
					return;
				}
				for (Shell shell : display.getShells()) {
					if (windowType.isInstance(shell.getData()) && shell.isVisible()) {
						action.accept(shell);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	@Override
	public void close() {
		shell.dispose();
	}
}
