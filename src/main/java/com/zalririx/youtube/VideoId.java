package com.zalririx.youtube;

/**
 * A video id inside the YouTube service.
 */
public class VideoId extends YouTubeId {

	/**
	 * Passes the raw id unchanged to YouTubeId.
	 */
	public VideoId(String pId) {
		super(pId);
	}

}
