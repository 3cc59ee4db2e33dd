package com.cyrelor.orm.mybatis.configuration;

/**
 * A MyBatis mapper XML document and the resource name it is parsed under.
 */
public class MapperConfiguration {

	private String name;
	private String content;

	public MapperConfiguration(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return name + "\n" + content;
	}
}
