/*
 * Stand-in for Google Analytics' event builder, under its obfuscated name (not the real library):
 * it collects an event's fields for EasyTracker.a(Map).
 */
package com.google.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class au {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	private au() {
	}

	/**
	 * Builds an event from its category, action, label and value (the value may be null).
	 */
	public static au a(String category, String action, String label, Long value) {
		au event = new au();
		event.fields.put("category", category);
		event.fields.put("action", action);
		event.fields.put("label", label);
		if (value != null) {
			event.fields.put("value", value.toString());
		}
		return event;
	}

	/**
	 * @return the event's fields
	 */
	public Map<String, String> a() {
		return new LinkedHashMap<String, String>(fields);
	}
}
