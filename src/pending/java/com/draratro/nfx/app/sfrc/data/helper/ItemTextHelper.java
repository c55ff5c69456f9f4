package com.draratro.nfx.app.sfrc.data.helper;

public class ItemTextHelper {
}
