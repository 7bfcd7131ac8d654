/*
 * Creates VideoModelParser instances that share one lazily created XmlPullParserFactory.
 * getFactory builds the factory on first use; if creation fails, it logs the error, returns null,
 * and tries again on the next call.
 */
package com.ixverex.common.xml;

import android.util.Log;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.ixverex.video.VideoModelParser;

public final class XmlParsers {
	
	private static XmlPullParserFactory factory;
	
	public static XmlParser create() {
		return new VideoModelParser(getFactory());
	}
	
	private static XmlPullParserFactory getFactory() {
		try {
			if(factory == null) {
				factory = XmlPullParserFactory.newInstance();
			}
		} catch(XmlPullParserException exception) {
			Log.e("XMLParserFactory", exception.getMessage(), exception);
			factory = null;
		}
		return factory;
	}
	
}
