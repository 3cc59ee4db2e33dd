package com.cyrelor.orm.criteria;

/**
 * The comparison a condition makes, with its SQL symbol.
 */
public enum Operator {

	EQ("=");

	private String symbol;

	private Operator(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
