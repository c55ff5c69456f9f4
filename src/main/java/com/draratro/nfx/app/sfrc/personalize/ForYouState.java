/*
 * Holds the counts and keyword lists of a For You result and writes them to the log as one line.
 * All three list fields start as the same shared empty list, so they are replaced by assignment
 * rather than changed in place.
 */
package com.draratro.nfx.app.sfrc.personalize;

import java.util.LinkedHashMap;
import java.util.List;

import com.draratro.nfx.app.sfrc.util.AppLogger;
import kotlin.collections.EmptyList;

public final class ForYouState {
    public int readHistoryCount;
    public int bookmarkCount;
    public int tutorialCount;
    public List<String> excludeList;
    public List<String> allList;
    /** The keywords the For You request is made with. */
    public List<String> useList;
    /**
     * Final and set only to the shared empty list, so it stays empty for the object's whole life.
     */
    public final EmptyList subCategory;

    public ForYouState() {
        EmptyList list = EmptyList.INSTANCE;
        this.excludeList = (List) list;
        this.allList = (List) list;
        this.useList = (List) list;
        this.subCategory = list;
        new LinkedHashMap<>();
    }

    /** The keywords the For You posts are requested with (useList). */
    public List<String> getKeywords() {
        return this.useList;
    }

    public final void dump() {
        int readHistory = this.readHistoryCount;
        int bookmark = this.bookmarkCount;
        int tutorial = this.tutorialCount;
        List<String> all = this.allList;
        List<String> exclude = this.excludeList;
        List<String> use = this.useList;
        EmptyList subCategory = this.subCategory;
        StringBuilder stringBuilder = new StringBuilder();
        // With zero counts and untouched lists, the line reads readHistory(0) bookmark(0)
        // tutorial( 0), and each list shows as [[]].
        stringBuilder.append("[ForYou]result.dump readHistory(").append(readHistory).append(") bookmark(").append(bookmark).append(") tutorial( ").append(tutorial).append(") allList[").append(all).append("] excludeList[").append(exclude).append("] useList[").append(use).append("] subCategory[").append(subCategory).append("]");
        AppLogger.log(this, stringBuilder.toString());
    }
}
