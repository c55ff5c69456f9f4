package com.draratro.nfx.app.sfrc.data;

/** A comment on a social post: who wrote it, what, and when (epoch milliseconds). */
public class Comment {
    public Contact author;
    public String message;
    public long timestamp;
}
