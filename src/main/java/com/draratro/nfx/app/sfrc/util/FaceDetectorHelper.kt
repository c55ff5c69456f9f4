package com.draratro.nfx.app.sfrc.util

/** The tag the face crop's debug messages go under. */
class FaceDetectorHelper
