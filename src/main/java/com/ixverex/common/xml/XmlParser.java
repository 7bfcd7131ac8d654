/*
 * Parses an XML string into an XmlResult that wraps the parsed value.
 */
package com.ixverex.common.xml;

public interface XmlParser {
	XmlResult parse(String xml);
}
