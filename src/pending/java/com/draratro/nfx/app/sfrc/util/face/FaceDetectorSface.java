/*
 * Wraps a native face detector behind the FaceDetector interface. The constructor pushes a fixed
 * set of detection parameters to native code, including a maximum of 200 faces, which getMaxFaces
 * reports back. detectFaceRects passes the bitmap and its size to the native detectFaces and turns
 * the flat float result into one RectF per face.
 */
package com.draratro.nfx.app.sfrc.util.face;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;

class FaceDetectorSface implements FaceDetector
{
    native private static void setDetectParams(int maxFaces, int minSize, float baseScale,
            float scaleFactor, float angleRange, int minNeighbors, int doCannyPruning, float pitch,
            int detectInterval, int trackingInterval);

    native private static float[] detectFaces(Bitmap bmp, int width, int height);

    FaceDetectorSface()
    {
        setDetectParams(200, 200, 1.0f, 0.841f, 0, 2, 2, 0.3f, 1, 4);
    }

    @Override
    public ArrayList detectFaceRects(Bitmap bmp)
    {
        // native result holds x, y, width, height for each face
        final float faceXYWH[] = detectFaces(bmp, bmp.getWidth(), bmp.getHeight());
        final ArrayList<RectF> faceRect = new ArrayList<RectF>();
        // Integer division drops any trailing values short of a full group of four; e.g. [10, 20,
        // 30, 40] gives one rect with left 10, top 20, right 40, bottom 60.
        final int faceNum = faceXYWH.length / 4;
        for (int i = 0; i < faceNum; ++i)
        {
            RectF face = new RectF();
            int off = i * 4;
            face.left = faceXYWH[off];
            face.top = faceXYWH[off + 1];
            face.right = face.left + faceXYWH[off + 2];
            face.bottom = face.top + faceXYWH[off + 3];
            faceRect.add(face);
        }
        return faceRect;
    }

    @Override
    public int getMaxFaces()
    {
        return 200;
    }
}
