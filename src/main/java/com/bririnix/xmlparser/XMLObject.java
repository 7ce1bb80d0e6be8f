package com.bririnix.xmlparser;

import java.util.HashMap;
import java.util.List;

/**
 * One element of a parsed tree. childs stays null until a child closes inside it, params is null
 * when the element has no attributes, and value is the text seen just before its end tag.
 */
public class XMLObject {

	List childs;

	String name;

	HashMap params;

	String value;

	/**
	 * @return the childs
	 */
	public List<XMLObject> getChilds() {
		return childs;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the params
	 */
	public HashMap<String, String> getParams() {
		return params;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param childs
	 *            the childs to set
	 */
	public void setChilds(List<XMLObject> childs) {
		this.childs = childs;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
