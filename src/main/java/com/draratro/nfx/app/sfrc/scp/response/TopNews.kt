/*
 * Holds a score that counts only until its expiration time in epoch milliseconds, with -1 meaning
 * no score, so an expired or defaulted entry reports -1.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class TopNews(
		var score: Int = -1,
		var scoreExpiration: Long = 0
) {
	fun getValidScore() :Int {
		return if (isExpired()) {
			-1
		} else {
			score
		}
	}

	private fun isExpired(): Boolean {
		return System.currentTimeMillis() > scoreExpiration
	}

	/**
	 * True only when a real score (above -1) has passed its expiry time.
	 */
	fun hasExpiredScore(): Boolean {
		return isExpired() && score > -1
	}

	fun hasValidScore(): Boolean {
		return getValidScore() > -1
	}

	fun isSameTopNews(news: TopNews?): Boolean {
		return if (news == null) {
			true
		} else {
			(score == news.score && scoreExpiration == news.scoreExpiration)
		}
	}
}
