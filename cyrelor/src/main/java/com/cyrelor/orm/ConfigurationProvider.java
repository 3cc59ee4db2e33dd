package com.cyrelor.orm;

/**
 * Supplies configuration built from the meta data.
 * 
 * @param <V>
 *            the configuration type
 * @param <M>
 *            the meta data type
 */
public interface ConfigurationProvider<V, M> {

	public V getConfiguration(M meta) throws Exception;
}
