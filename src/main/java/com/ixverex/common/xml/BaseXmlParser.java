/*
 * Template for XML parsers: parse runs the subclass's readXml and then wraps whatever readXml left
 * in the result field in an XmlResult.
 */
package com.ixverex.common.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseXmlParser implements XmlParser {

	protected XmlPullParserFactory factory;
	protected Object result;
	
	public BaseXmlParser(XmlPullParserFactory factory) {
		this.factory = factory;
	}

	protected abstract void readXml(String xml) throws IOException,
			XmlPullParserException;
	
	public final XmlResult parse(String xml) {
		try {
			readXml(xml);
		} catch(Exception exception) {
			// Any failure is rethrown as a plain Exception with a fixed message, unchecked at
			// compile time; the original exception is not attached as its cause.
			throw BaseXmlParser.<RuntimeException>sneakyThrow(new Exception("XML Parser error"));
		}
		
		return new XmlResult(result);
	}
	
	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
