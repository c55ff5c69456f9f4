/*
 * Maps a strategy id string to a send type, and each type to its SendStrategy implementation; ids
 * not in the table fall back to UNKNOWN, which has no strategy.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import java.util.HashMap;

/**
 * Send Type
 */
public enum SendType {
	DES("des"), GZIP("gzip"), UNKNOWN("unknown");

	private final String mStrategyId;
	/**
	 * Filled once in the static block from every constant's id, so lookups go by the lowercase id,
	 * not the constant name.
	 */
	public static final HashMap<String, SendType> typesById = new HashMap<String, SendType>();
	static {
		for (SendType type : SendType.values()) {
			typesById.put(type.mStrategyId, type);
		}
	}

	private SendType(String strategyId) {
		mStrategyId = strategyId;
	}

	static public SendType getSendType(String strategyId) {
		// Example: "gzip" returns GZIP, while "GZIP" or null finds no entry and returns UNKNOWN.
		SendType type = typesById.get(strategyId);
		if (type == null) {
			return SendType.UNKNOWN;
		} else {
			return type;
		}
	}

	/**
	 * Returns the strategy for this type, or null for UNKNOWN.
	 *
	 * @return Strategy Implementation
	 */
	public SendStrategy getSendStrategy() {
		SendStrategy sendStrategy = null;
		// Each call builds a new strategy instance; UNKNOWN matches no case and returns null.
		switch (this) {
		case DES:
			sendStrategy = new DesSendStrategy();
			break;
		case GZIP:
			sendStrategy = new GzipSendStrategy();
			break;
		}
		return sendStrategy;
	}
}
