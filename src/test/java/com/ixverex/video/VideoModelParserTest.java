package com.ixverex.video;

import static org.junit.Assert.*;

import com.ixverex.common.xml.XmlParsers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoModelParserTest {
	private static List parse(String xml) {
		return (List) XmlParsers.create().parse(xml).getResult();
	}

	@Test
	public void readsItemsAndTheirFieldsIgnoringOtherTags() {
		List videos = parse("<?xml version=\"1.0\"?><rss><st>ok</st><list><count>2</count>"
				+ "<item><id>7</id><title>Gà &amp; vịt</title><link>abc</link><pub_date>2012-01-02</pub_date>"
				+ "<view_count>12</view_count><like_count>3</like_count><extra>x</extra></item>\n"
				+ "<item><id>6</id><title>Hai</title></item></list></rss>");
		assertEquals(2, videos.size());
		Video first = (Video) videos.get(0);
		assertEquals(7, first.getId());
		assertEquals("Gà & vịt", first.getTitle());
		assertEquals("abc", first.getLink());
		assertEquals("2012-01-02", first.getPubDate());
		assertEquals(12, first.getViewCount());
		assertEquals(3, first.getLikeCount());
		assertEquals(6, ((Video) videos.get(1)).getId());
		assertEquals(4, ((Video) videos.get(1)).getFav());
		assertTrue(parse("<list></list>").isEmpty());
	}

	@Test
	public void malformedDocumentLeavesAsXmlParserError() {
		try {
			parse("<list><item><id>1</id></list>");
			fail();
		} catch (Exception e) {
			assertEquals("XML Parser error", e.getMessage());
		}
	}
}
