package com.draratro.nfx.app.sfrc.image;

public interface ImageLoadCallbackInterface {
}
