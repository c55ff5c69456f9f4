package com.draratro.nfx.app.sfrc.common;

/**
 * イメージプロキシタイプ<br>
  * Brief : イメージプロキシタイプ
 */
public enum ImageProxyType {
    /**
     * 小サイズプロキシ経由のイメージを取得。
     */
    SMALL("/small"),
    /**
     * 大サイズプロキシ経由のイメージを取得。
     */
    LARGE("/large"),
    /**
     * プロキシを経由しない
     */
    NO_PROXY(""),
    /**
     * NA has the same empty path as NO_PROXY, so only the constant itself tells them apart.
     */
    NA(""),
    ;
    private final String path;

    /**
     * イメージプロキシタイプコンストラクタ
     *
     * @param proxyPath プロキシパス
     */
    ImageProxyType(final String proxyPath) {
        path = proxyPath;
    }

    /** プロキシパス を取得します。 */
    public final String getPath() {
        return path;
    }
}
