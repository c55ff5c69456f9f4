package com.draratro.nfx.app.sfrc.scp.response

/**
 * Holder for one trend ranking; every field is required and non-null.
 */
data class RankingBase(
    var id: String , /* トレンドID */
    var version: String, /* ランキング形式 */
    var createdTime: Long, /* トレンド作成日時 */
    var lastUpdateTime: Long, /* トレンド更新日時 */
    var locale: String, /* ロケール */
    var groups: List<RankingGroup> /* ランキンググループ */
)
