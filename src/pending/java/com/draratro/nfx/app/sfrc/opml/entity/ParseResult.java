package com.draratro.nfx.app.sfrc.opml.entity;

public class ParseResult {
}
