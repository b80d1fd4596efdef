/*
 * Bundle activator that publishes the running instance and its context, registers two bundle
 * icons, and exposes a shared image taken from another plugin.
 */
package com.ralvelor.s32ds.debug.ide.s32debugger.internal.ui;

import com.ralvelor.s32ds.ext.rcp.runtime.ui.RcpUIBundle;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class S32DebuggerUIActivator extends RcpUIBundle {

	private static final String BUNDLE_ID = "com.ralvelor.s32ds.debug.ide.s32debugger.ui";

	public static final String IMG_NXP = "icons/s32ds16.png";
	public static final String IMG_SOC = "icons/chip16.png";
	/**
	 * Created once when the class loads and kept outside the image registry.
	 */
	public static final Image IMG_ADDITIONAL_IMAGES_ICON = AbstractUIPlugin.imageDescriptorFromPlugin("org.eclipse.ui.ide","/icons/full/etool16/build_exec.png").createImage(); //$NON-NLS-1$ //$NON-NLS-2$

	private static S32DebuggerUIActivator instance;

	private BundleContext bundleContext;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		bundleContext = context;
		// The instance is set in start and cleared in stop, so getInstance returns null while the
		// bundle is inactive.
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		instance = null;
		bundleContext = null;
		super.stop(context);
	}

	public static S32DebuggerUIActivator getInstance() {
		return instance;
	}

	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		// orElse(null) stores a null descriptor when the icon file cannot be found.
		reg.put(IMG_NXP, ResourceLocator.imageDescriptorFromBundle(getBundleId(), IMG_NXP).orElse(null));
		reg.put(IMG_SOC, ResourceLocator.imageDescriptorFromBundle(getBundleId(), IMG_SOC).orElse(null));
	}

	@Override
	protected String getBundleId() {
		return BUNDLE_ID;
	}

	public BundleContext getContext() {
		return bundleContext;
	}
}
