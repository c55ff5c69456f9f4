/*
 * Supplies a single fallback ad space provider whose space id is the string "-1".
 */
package com.draratro.nfx.app.sfrc.common;

public enum UnknownAdSpace implements AdSpaceProvider {
	UNKNOWN("-1"),
	;

	private final String mSpaceId;

	private UnknownAdSpace(String spaceId) {
		this.mSpaceId = spaceId;
	}

	@Override
	public String getSpaceId() {
		return this.mSpaceId;
	}
}
