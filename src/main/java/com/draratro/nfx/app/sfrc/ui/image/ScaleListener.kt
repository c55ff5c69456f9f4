/*
 * Handles pinch gestures for a ZoomableImageView. onScaleBegin switches the view's zoom mode. Each
 * onScale then multiplies presentScale by the detector's step and clamps it to the view's limits.
 * It then scales myMatrix about the view centre and calls fixTranslation.
 */
package com.draratro.nfx.app.sfrc.ui.image

import android.view.ScaleGestureDetector

class ScaleListener(private val view: ZoomableImageView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    // ピンチイン・アウトが始まったときに一回だけ呼ばれる。
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        with(view) { setZoomMode(2) }
        return true
    }

    // ピンチイン・アウトで拡大率が変わるたびに呼ばれる
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Because onScale returns true, this factor is relative to the previous handled event, so
        // it is multiplied into presentScale rather than assigned.
        var scaleFactor = detector.scaleFactor
        with(view) {
            val previousScale = presentScale
            presentScale *= scaleFactor
            // 拡大率が上限と下限を超えた場合の処理
            if (presentScale > maximumScale) {
                presentScale = maximumScale
                // The step is recomputed so the matrix matches the clamped scale; for example
                // previous 2.0, maximum 3.0 and step 2.0 give 4.0, which is clamped to 3.0, so the
                // step becomes 1.5.
                scaleFactor = maximumScale / previousScale
            } else if (presentScale < minimumScale) {
                presentScale = minimumScale
                scaleFactor = minimumScale / previousScale
            }

            // 画像の幅がビューの幅よりも狭いとき、または画像の高さがビューの高さよりも狭いときにだけ、画像を拡大縮小する。
            // originalWidthとoriginalHeightとpresentScaleが全て求まっていないと正しく判定できない。
            if (originalWidth * presentScale <= mViewedWidth || originalHeight * presentScale <= mViewedHeight)
                myMatrix!!.postScale(
                    scaleFactor, scaleFactor,
                    mViewedWidth / 2f, mViewedHeight / 2f
                ) // ビューの中心座標を基準に拡大縮小してくれる
            fixTranslation() // 画像の表示位置を調整。
        }
        return true
    }
}
