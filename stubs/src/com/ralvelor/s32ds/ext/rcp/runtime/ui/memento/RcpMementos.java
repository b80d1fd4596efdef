/*
 * Stand-in for the maker's memento helper: keeps an XML memento per type and id in a preference store.
 */
package com.ralvelor.s32ds.ext.rcp.runtime.ui.memento;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public abstract class RcpMementos<T> {

	private final String type;
	private final String key;

	protected RcpMementos(String type, String id) {
		this.type = type;
		this.key = type + '.' + id;
	}

	protected abstract IPreferenceStore getPreferenceStore();

	protected abstract void saveToMemento(IMemento memento, T object);

	protected abstract T restoreFromMemento(IMemento memento, T object);

	public void saveToMemento(T object) {
		XMLMemento memento = XMLMemento.createWriteRoot(type);
		saveToMemento(memento, object);
		StringWriter writer = new StringWriter();
		try {
			memento.save(writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		getPreferenceStore().setValue(key, writer.toString());
	}

	public T restoreFromMemento(T object) {
		String saved = getPreferenceStore().getString(key);
		try {
			IMemento memento = saved.isEmpty() ? XMLMemento.createWriteRoot(type) : XMLMemento.createReadRoot(new StringReader(saved));
			return restoreFromMemento(memento, object);
		} catch (WorkbenchException e) {
			return object;
		}
	}
}
