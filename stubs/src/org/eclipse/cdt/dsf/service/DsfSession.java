/*
 * Stand-in for CDT's DSF session: an id under which the session's services are registered as OSGi
 * services (property DsfServicesTracker.PROP_SESSION_ID).
 */
package org.eclipse.cdt.dsf.service;

import java.util.concurrent.atomic.AtomicInteger;

public class DsfSession {

	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final String id = Integer.toString(NEXT_ID.getAndIncrement());

	public String getId() {
		return id;
	}
}
