package com.draratro.nfx.app.sfrc.data;

public class Comment {
}
