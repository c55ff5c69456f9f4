package com.draratro.nfx.app.sfrc.session;

public class ImageLoader {
}
