/*
 * Filters out every item contained in the given event list, and recomputes the matcher whenever
 * that list changes.
 */
package com.talnoro.files.compareaction.gui;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

public final class EventListMatchEditor<T> extends AbstractMatcherEditor<T> implements ListEventListener<T> {

	private final EventList<T> filterList;
	
	public EventListMatchEditor(final EventList<T> filterList) {
		this.filterList = filterList;
		this.filterList.addListEventListener(this);
		
		fireConstrained(createMatcher());
	}
	
	public void listChanged(ListEvent<T> listChanges) {
		// Every change to filterList replaces the matcher, so filtering is always checked against
		// the current list contents.
		fireChanged(createMatcher());
	}

	private Matcher<T> createMatcher( ) {
		
		return new Matcher<T>() {
			public boolean matches(final T item) {
				return !filterList.contains(item);
			}
		};
		
	}
}
