package com.draratro.nfx.app.sfrc.personalize;

import java.util.LinkedHashMap;
import java.util.List;

import com.draratro.nfx.app.sfrc.util.AppLogger;
import kotlin.collections.EmptyList;

public final class ForYouState {
    public int readHistoryCount;
    public int bookmarkCount;
    public int tutorialCount;
    public List excludeList;
    public List allList;
    public List useList;
    public final EmptyList subCategory;

    /**
     * All lists start as the same shared empty list, so none is null before it is assigned.
     */
    public ForYouState() {
        EmptyList list = EmptyList.INSTANCE;
        this.excludeList = list;
        this.allList = list;
        this.useList = list;
        this.subCategory = list;
        new LinkedHashMap<>();
    }

    /**
     * Writes the three counts and the four lists on one log line, each list printed through its
     * toString. subCategory is final and typed EmptyList, so it always prints empty.
     */
    public final void dump() {
        int readHistory = this.readHistoryCount;
        int bookmark = this.bookmarkCount;
        int tutorial = this.tutorialCount;
        List all = this.allList;
        List exclude = this.excludeList;
        List use = this.useList;
        EmptyList subCategory = this.subCategory;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ForYou]result.dump readHistory(").append(readHistory).append(") bookmark(").append(bookmark).append(") tutorial( ").append(tutorial).append(") allList[").append(all).append("] excludeList[").append(exclude).append("] useList[").append(use).append("] subCategory[").append(subCategory).append("]");
        AppLogger.log(this, stringBuilder.toString());
    }
}
