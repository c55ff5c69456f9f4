package com.draratro.nfx.app.sfrc.item;

public class FeedTextUtil {
}
