package com.zalririx.youtube;

/**
 * A video format, identified by its numeric id.
 */
public class Format {

	/** The id of the format. */
	protected int mId;

	/**
	 * Takes the id from the part of the format string before the first "/".
	 */
	public Format(String pFormatString) {
		// e.g. "22/1280x720" gives id 22; a non-numeric first part throws NumberFormatException.
		this.mId = Integer.parseInt(pFormatString.split("/")[0]);
	}

	public Format(int pId) {
		this.mId = pId;
	}

	/**
	 * @return The id of this format.
	 */
	public int getId() {
		return this.mId;
	}

	/**
	 * Equality depends only on the numeric id.
	 */
	@Override
	public boolean equals(Object pObject) {
		if (pObject instanceof Format) {
			return ((Format) pObject).mId == this.mId;
		} else {
			return false;
		}
	}
}
