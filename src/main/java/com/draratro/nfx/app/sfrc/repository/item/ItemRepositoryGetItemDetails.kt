/*
 * Fetches a post's details from the API and maps the response to a status. A null response, or OK
 * without metadata, becomes API_ERROR with ERROR_INVALID_STATE. No data becomes EMPTY_POST. An OK
 * response either removes a deleted post locally or saves a live one and returns it.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.scp.response.PostDetailResponse
import com.draratro.nfx.app.sfrc.scp.response.toPost

suspend fun ItemRepository.getItemDetailsResult(
        postId: String,
        newsId: String,
        referrer: ReadReferrer
): GetItemDetailResult {
    // Kept nullable so the elvis operator can return early when the executor yields no response.
    val result: PostDetailResponse?
    result = scpApiExecutor.getItemDetails(postId, newsId, referrer)
        ?: return GetItemDetailResult(
            ItemRepository.GetItemDetailStatus.API_ERROR, ResultCode.ERROR_INVALID_STATE, null)

    val resultCode = ResultCode.fromCode(result.code)
    when (resultCode) {
        ResultCode.ERROR_NO_DATA -> {
            return GetItemDetailResult(
                ItemRepository.GetItemDetailStatus.EMPTY_POST, resultCode, null
            )
        }
        ResultCode.OK -> {
            val post = result.itemMetadata?.toPost()
                ?: return GetItemDetailResult(
                    ItemRepository.GetItemDetailStatus.API_ERROR, ResultCode.ERROR_INVALID_STATE, null)

            // 削除された記事
            if (post.deleted) {
                // The post row is deleted first and orphan posts are cleaned up afterwards, so the
                // local copy does not survive the server's deletion.
                itemDao.deletePost(post.uid)
                itemDao.deleteOrphanPosts()
                return GetItemDetailResult(
                    ItemRepository.GetItemDetailStatus.DELETED_FLAG, resultCode, null)
            } else { // 有効な記事
                // Only a live post is stored and returned; every other branch returns a null post.
                itemDao.insertPost(post)
                return GetItemDetailResult(
                    ItemRepository.GetItemDetailStatus.EXIST_POST, resultCode, post)
            }
        }
        else -> { // ここでは ERROR_NO_DATA と OK 以外はすべて同じ挙動にしている
            // Network and server errors from fromCode all land here and keep their own result code
            // alongside API_ERROR.
            return GetItemDetailResult(
                ItemRepository.GetItemDetailStatus.API_ERROR,
                resultCode, null)
        }
    }
}
