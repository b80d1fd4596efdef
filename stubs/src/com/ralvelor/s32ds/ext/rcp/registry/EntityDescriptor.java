/*
 * Stand-in for the maker's registry entity: anything in a registry with an id and a name.
 */
package com.ralvelor.s32ds.ext.rcp.registry;

public abstract class EntityDescriptor {

	private final String id;
	private final String name;

	protected EntityDescriptor(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
