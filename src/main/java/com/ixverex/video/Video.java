/*
 * Serializable record of one video, filled by VideoModelParser from XML or by VideoDatabaseAdapter
 * from the table. quality, view and fav start at 4, and the other fields start at zero or null.
 * getTitle cleans the stored title on every read, not when it is set.
 */
package com.ixverex.video;

import java.io.Serializable;

public final class Video implements Serializable {
	private int id;
	private String title;
	private String link;
	private String pubDate;
	private int quality = 4;
	private int viewCount;
	private int view = 4;
	private int fav = 4;
	private int likeCount;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getLink() {
		return link;
	}

	public final void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public final void setView(int view) {
		this.view = view;
	}

	public final String getPubDate() {
		return this.pubDate;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setFav(int fav) {
		this.fav = fav;
	}

	// Drops characters above the start of the private use area and collapses repeated spaces
	public final String getTitle() {
		String strInput = title;
		String strOutput = "";
		int i = 0;
		while (i < strInput.length()) {
			int iHex = Character.codePointAt(strInput, i);
			// 57344 is 0xE000. Code points 57345 to 58999 are dropped, while 57344 itself and
			// everything from 59000 up are kept. The loop steps one char at a time, so both halves
			// of a surrogate pair fall outside that range and survive.
			if (iHex <= 57344 || iHex >= 59000)
				strOutput += strInput.charAt(i);
			i++;
		}
		// trim removes leading and trailing whitespace, then each run of spaces becomes one space;
		// tabs inside stay. Example: "  a   b " becomes "a b".
		return strOutput.trim().replaceAll("( )+", " ");
	}

	public final void setQuality(int quality) {
		this.quality = quality;
	}

	public final int getView() {
		return view;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final int getFav() {
		return fav;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final int getQuality() {
		return quality;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final int getLikeCount() {
		return likeCount;
	}
}
