/*
 * Stand-in for the maker's sensitive data storage: protected settings kept per launch configuration name
 * for this session.
 */
package com.ralvelor.s32ds.cle.runtime.storage.sensitive.info;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageDispatcher {

	private final Map<String, String> settings = new ConcurrentHashMap<>();

	public String getProtectedSettings(String name) {
		return settings.get(name);
	}

	public void putProtectedSettings(String name, String value) {
		settings.put(name, value);
	}

	public boolean resetProtectedSettings(String name) {
		return settings.remove(name) != null;
	}
}
