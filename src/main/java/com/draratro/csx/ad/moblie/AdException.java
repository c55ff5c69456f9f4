/*
 * Checked exception carrying only a caller-supplied message string, with no cause attached.
 */
package com.draratro.csx.ad.moblie;

public class AdException extends Exception {
	private static final long	serialVersionUID	= 1L;

	public AdException(String error) {
		super(error);
	}
}
