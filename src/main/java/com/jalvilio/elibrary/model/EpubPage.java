package com.jalvilio.elibrary.model;

import java.io.Serializable;

/**
 * A place in an EPUB: the chapter (spine index, from 0) and the page within it (from 1).
 */
public class EpubPage implements Serializable {

	private int chapter;
	private int page;

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
