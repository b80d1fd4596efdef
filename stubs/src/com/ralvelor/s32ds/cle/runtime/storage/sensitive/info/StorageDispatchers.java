/*
 * Stand-in for the maker's storage dispatcher lookup.
 */
package com.ralvelor.s32ds.cle.runtime.storage.sensitive.info;

public class StorageDispatchers {

	private static final StorageDispatcher DISPATCHER = new StorageDispatcher();

	public static StorageDispatcher getStorageDispatcher() {
		return DISPATCHER;
	}
}
