package com.cyrelor.orm.criteria;

/**
 * A field given by its name alone.
 */
public class DefaultField implements Field {

	private String name;

	public DefaultField(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
