/*
 * Stand-in for CDT's DSF services tracker: finds the OSGi services registered for one DSF session and
 * releases them on dispose.
 */
package org.eclipse.cdt.dsf.service;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class DsfServicesTracker {

	public static final String PROP_SESSION_ID = "org.eclipse.cdt.dsf.service.IService.session_id"; //$NON-NLS-1$

	private final BundleContext context;
	private final String sessionId;
	private final List<ServiceReference<?>> used = new ArrayList<>();

	public DsfServicesTracker(BundleContext context, String sessionId) {
		this.context = context;
		this.sessionId = sessionId;
	}

	public <V> V getService(Class<V> serviceClass) {
		try {
			ServiceReference<?>[] found = context.getServiceReferences(serviceClass.getName(), "(" + PROP_SESSION_ID + "=" + sessionId + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (found == null) {
				return null;
			}
			used.add(found[0]);
			return serviceClass.cast(context.getService(found[0]));
		} catch (InvalidSyntaxException e) {
			return null;
		}
	}

	public void dispose() {
		used.forEach(context::ungetService);
		used.clear();
	}
}
