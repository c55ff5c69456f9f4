/*
 * Pairs a response code with one optional post.
 */
package com.draratro.nfx.app.sfrc.scp.response

class PostDetailResponse(var code: Int, var itemMetadata: PostResponse?)
