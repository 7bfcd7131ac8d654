/*
 * Turns an XML string into a List of Video objects kept in the inherited result field. A pull
 * parser walks the events, stepping over st. Inside each list element, it builds one Video per
 * item from its id, title, link, pub_date, view_count and like_count children and ignores other
 * tags. A video is added only when its item's end tag is reached.
 */
package com.ixverex.video;

import android.util.Log;

import com.ixverex.common.xml.BaseXmlParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VideoModelParser extends BaseXmlParser {
	public VideoModelParser(XmlPullParserFactory xmlPullParserFactory) {
		super(xmlPullParserFactory);
	}

	@Override
	protected final void readXml(String xml) throws IOException, XmlPullParserException {
		// result is replaced on each call, so it holds only the videos of the latest document.
		result = new ArrayList();

		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(new StringReader(xml));
		int eventType = xmlPullParser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				// Takes one extra step past the st start tag, and its content is never read.
				if ("st".equals(xmlPullParser.getName()))
					xmlPullParser.next();
				else if ("list".equals(xmlPullParser.getName())) {
					do {
						if (eventType == XmlPullParser.START_TAG && "item".equals(xmlPullParser.getName())) {
							Video video = new Video();
							while (true) {
								if (eventType == XmlPullParser.START_TAG) {
									if ("id".equals(xmlPullParser.getName())) {
										// next() moves from the start tag to its text event, which
										// getText then returns. A non-numeric id, view_count or
										// like_count makes Integer.valueOf throw
										// NumberFormatException out of readXml.
										xmlPullParser.next();
										video.setId(Integer.valueOf(xmlPullParser.getText()));
									} else if ("title".equals(xmlPullParser.getName())) {
										xmlPullParser.next();
										video.setTitle(xmlPullParser.getText());
									} else if ("link".equals(xmlPullParser.getName())) {
										xmlPullParser.next();
										video.setLink(xmlPullParser.getText());
									} else if ("pub_date".equals(xmlPullParser.getName())) {
										xmlPullParser.next();
										video.setPubDate(xmlPullParser.getText());
									} else if ("view_count".equals(xmlPullParser.getName())) {
										xmlPullParser.next();
										video.setViewCount(Integer.valueOf(xmlPullParser.getText()));
									} else if ("like_count".equals(xmlPullParser.getName())) {
										xmlPullParser.next();
										video.setLikeCount(Integer.valueOf(xmlPullParser.getText()));
									}
								} else if (eventType == XmlPullParser.END_TAG && "item".equals(xmlPullParser.getName())) {
									((List) result).add(video);
									// Leaves the item loop at </item>. The next() below then moves
									// past that end tag.
									break;
								}
								eventType = xmlPullParser.next();
							}
						} else if (eventType == XmlPullParser.END_TAG && "list".equals(xmlPullParser.getName())) {
							// </list> ends this list. The outer loop then goes on looking for
							// further st or list tags until the document ends.
							break;
						}
						eventType = xmlPullParser.next();
					} while (true);
				}
			}
			eventType = xmlPullParser.next();
		}
		Log.i(VideoModelParser.class.getSimpleName(), "End document");
	}
}
