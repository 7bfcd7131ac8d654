/*
 * Immutable wrapper around a parser's output; the no-argument constructor holds null.
 */
package com.ixverex.common.xml;

public final class XmlResult {

	public XmlResult(Object result) {
		this.value = result;
	}
	
	public XmlResult() {}
	
	private Object value;
	
	public Object getResult() {
		return value;
	}
	
}
