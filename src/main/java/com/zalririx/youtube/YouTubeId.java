/*
 * Holds an id string unchanged; getId returns exactly what the constructor got, null included.
 */
package com.zalririx.youtube;

/**
 * An id inside the YouTube service, kept as it is given.
 */
public class YouTubeId {

	/** The raw id. */
	protected String mId;

	public YouTubeId(String pId) {
		this.mId = pId;
	}

	/**
	 * @return The raw id.
	 */
	public String getId() {
		return this.mId;
	}
}
