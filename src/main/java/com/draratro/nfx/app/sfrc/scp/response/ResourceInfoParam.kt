/*
 * One key-value setting from the response, optionally gated by a condition.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ResourceInfoParam(val key: String?, val value: String?, val condition: ResourceInfoCondition?)
