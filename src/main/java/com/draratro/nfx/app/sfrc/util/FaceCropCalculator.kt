/*
 * Finds faces in an image and picks a crop origin along one axis, so the crop window covers the
 * faces. The bitmap is scaled down for android.media.FaceDetector, which needs RGB_565 and an even
 * width. Each detected face becomes a box derived from its eye distance, and the boxes are mapped
 * back to the original pixel size. computeCropOffset then centers the crop on their union, or on
 * the first face alone when the union is too long, and clamps the result inside the image.
 */
package com.draratro.nfx.app.sfrc.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.media.FaceDetector

enum class FaceCropCalculator {
    INSTANCE;

    private val mDetector = FaceDetectorHelper()

    fun detectFaceCropOrigin(bitmap: Bitmap?,
            cropWidth: Int,
            cropHeight: Int,
            orientation: Boolean): Point? {

        // Only a non-null RGB_565 bitmap is accepted, since the detector needs that format.
        if (null == bitmap || Bitmap.Config.RGB_565 != bitmap.config) {
            DebugLog.debugClass(mDetector.javaClass, "detectFaceCropOrigin ERROR: invalid Bitmap")
            return null
        }

        val w = bitmap.width
        val h = bitmap.height
        val (longSide, shortSide) = if (w > h) Pair(w, h) else Pair(h, w)

        // The long side is capped at 400. For a 603x1200 image the scale is 1/3, which gives width
        // 201 (odd), so the scale becomes 200/603 to make the width even.
        var scale = if (longSide > SCALE_IMAGE) SCALE_IMAGE / longSide.toFloat() else 1.0f
        if (Math.round(scale * w) % 2 != 0) {
            scale = (Math.round(scale * w) - 1) / w.toFloat()
        }
        // If the scaled short side is under 16 pixels, the image is rejected. For example, 1200x40
        // at scale 1/3 gives 13, so scale is set to -1 and null is returned.
        if (Math.round(scale * shortSide) < MIN_FACE_SIZE) {
            scale = SCALE_INVALID_FACE
        }

        if (scale < 0) {
            return null
        }

        val sourceBitmap = if (scale != 1.0f && scale != 0f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }

        val startTime = System.currentTimeMillis()

        val faces = arrayOfNulls<FaceDetector.Face>(MAX_FACE_NUM)
        // Only the first faceNum slots of faces are filled, and there are at most MAX_FACE_NUM of
        // them.
        val faceNum = FaceDetector(sourceBitmap.width, sourceBitmap.height, MAX_FACE_NUM)
                .findFaces(sourceBitmap, faces)
        val faceList = ArrayList<RectF>()
        val tempFace = PointF(0f, 0f)
        for (i in 0 until faceNum) {
            val curFace = faces[i]!!
            curFace.getMidPoint(tempFace)
            // The box is 3 eye-distances wide and 4.5 tall, centered on the midpoint. An eye
            // distance of 20 at (100,120) gives left 70, right 130, top 75 and bottom 165.
            val eyesDistanceWidth = curFace.eyesDistance() * 1.5f
            val eyesDistanceHeight = curFace.eyesDistance() * 2.25f
            val tempRect = RectF()
            tempRect.top = (tempFace.y - eyesDistanceHeight)
            tempRect.bottom = (tempFace.y + eyesDistanceHeight)
            tempRect.left = (tempFace.x - eyesDistanceWidth)
            tempRect.right = (tempFace.x + eyesDistanceWidth)
            faceList.add(tempRect)
        }

        val endTime = System.currentTimeMillis()
        DebugLog.verboseClass(mDetector.javaClass,
                "faceNum = $faceNum, w = ${bitmap.width}, h = ${bitmap.height}, sw = ${sourceBitmap.width}, sh = ${sourceBitmap.height}, sc = ${sourceBitmap.config}, time = ${endTime - startTime}")

        if (faceNum == 0) {
            return null
        }

        // This maps detector coordinates back to the original bitmap, e.g. a scale of 1/3
        // multiplies them by 3, rounded to the nearest integer.
        val invScale = 1f / scale
        val cropOrigin = Point()
        // When orientation is true, the crop moves vertically against the image height. Otherwise
        // it moves horizontally against the width, and the other coordinate stays 0.
        if (orientation) {
            val ranges = faceList.map {
                val top = (it.top * invScale + 0.5f).toInt()
                val bottom = (it.bottom * invScale + 0.5f).toInt()
                return@map FaceRange(top, bottom)
            }

            val cropOffset = computeCropOffset(ArrayList<FaceRange>(ranges), cropHeight, h)
            cropOrigin.set(0, cropOffset)

        } else {
            val ranges = faceList.map {
                val left = (it.left * invScale + 0.5f).toInt()
                val right = (it.right * invScale + 0.5f).toInt()
                return@map FaceRange(left, right)
            }

            val cropOffset = computeCropOffset(ArrayList<FaceRange>(ranges), cropWidth, w)
            cropOrigin.set(cropOffset, 0)
        }
        DebugLog.verboseClass(mDetector.javaClass,
                "cX = ${cropOrigin.x}, cY = ${cropOrigin.y}, cW = $cropWidth, cH = $cropHeight")
        return cropOrigin
    }

    class FaceRange(var start: Int, var end: Int)

    companion object {
        const val MAX_FACE_NUM = 4
        const val MIN_FACE_SIZE: Int = 16
        const val SCALE_INVALID_FACE = -1F
        const val SCALE_IMAGE = 400F

        /**
         * The parameter min is the crop length and max is the image length along the axis. The
         * ranges are non-empty here, because faceNum was checked to be above zero.
         */
        private fun computeCropOffset(ranges: ArrayList<FaceRange>, min: Int, max: Int): Int {
            var faceStart = Int.MAX_VALUE
            var faceEnd = 0

            ranges.forEach {

                if (faceStart > it.start) {
                    faceStart = it.start
                }
                if (faceEnd < it.end) {
                    faceEnd = it.end
                }
            }

            // 複数の顔が範囲内に収まっていない場合は、unionする顔をどれか(一番上)に決め打ち
            if (faceEnd - faceStart > min) {
                val targetRange = ranges[0]
                faceStart = targetRange.start
                faceEnd = targetRange.end
            }

            // This centers the crop on the faces and clamps it to [0, max - min]. Faces spanning
            // 700..900 with crop 400 in an image of 1000 give cropStart 600, which stays 600.
            val cropStart = (faceStart + faceEnd - min) / 2
            val offset = Math.min(Math.max(cropStart, 0), max - min)
            return offset
        }
    }
}
