package com.draratro.nfx.app.sfrc.image;

public class AppComponents {
}
