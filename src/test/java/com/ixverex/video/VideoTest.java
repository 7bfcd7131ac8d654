package com.ixverex.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoTest {
	@Test
	public void titleDropsPrivateUseCharactersAndCollapsesSpaces() {
		Video video = new Video();
		video.setTitle("  Hỏi \uE001xoáy   đáp\uE000 \uE677 xoay\uE678\t ");
		assertEquals("Hỏi xoáy đáp\uE000 xoay\uE678", video.getTitle());
	}
}
