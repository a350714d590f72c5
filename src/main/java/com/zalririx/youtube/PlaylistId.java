package com.zalririx.youtube;

/**
 * A playlist id inside the YouTube service.
 */
public class PlaylistId extends YouTubeId {

	/**
	 * Passes the raw id unchanged to YouTubeId.
	 */
	public PlaylistId(String pId) {
		super(pId);
	}
}
