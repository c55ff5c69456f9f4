package com.draratro.nfx.app.sfrc.item.entity;

/** A news item's list of posts. */
public class PostList {
    /** Counts and times of a post list. */
    public static class Details {
        public final int postCount;
        public final int newPostCount;
        public final long updatedTime;

        public Details(int postCount, int newPostCount, long updatedTime) {
            this.postCount = postCount;
            this.newPostCount = newPostCount;
            this.updatedTime = updatedTime;
        }
    }
}
