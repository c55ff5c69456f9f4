package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * レイアウトタイプ
 */
public enum SkimContentLayout {
    /**
     * 大きなヘッダ
     */
    BIG_HEADER,
    /**
     * リストタイプ
     */
    LIST,
    /**
     * A list row with a small image.
     */
    SMALL_LIST,
    /**
     * グリッドタイプ
     */
    GRID,
    /**
     * セクションタイトル表示
     */
    SECTION_CONTENT,
    /**
     * プレースホルダ
     */
    PLACE_HOLDER_CONTENT,
    /**
     * follow-upの「もっと見る」
     */
    FOLLOW_UP_ORIGIN,
    /**
     * follow-upでもっと見るをタップした後、follow-up配下の記事を表示した場合
     */
    FOLLOW_UP_CHILD,

}
