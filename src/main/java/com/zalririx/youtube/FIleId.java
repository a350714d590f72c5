/*
 * Wraps an id string by passing it to the YouTubeId constructor.
 */
package com.zalririx.youtube;

public class FIleId extends YouTubeId {

	public FIleId(String pId) {
		super(pId);
	}

}
