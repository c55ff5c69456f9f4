/*
 * A list entry for a keyword carousel in the skim list, with its name, the user keyword
 * parameters, a keyword holder and a display state. Each state decides through isUpdatable whether
 * the carousel may be refreshed: INITIAL and INVISIBLE always allow it, LOADING and GONE never do,
 * and VISIBLE allows it only after a time interval. Callers move the state with setState and swap
 * in new keywords with setKeywordHolder, and neither checks the previous value.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.account.entity.UserKeywordParams;
import com.draratro.nfx.app.sfrc.foryou.ForYouKeywordHolder;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.List;

public class SkimForYouCarouselItem extends SkimItem {
    enum CarouselState {
        INITIAL {
            @Override
            boolean isUpdatable(@NonNull SkimForYouCarouselItem item) {
                return true;
            }
        },
        LOADING {
            @Override
            boolean isUpdatable(@NonNull SkimForYouCarouselItem item) {
                return false;
            }
        },
        VISIBLE {
            // Calling this changes state: a true result resets the carousel's timer, so an
            // immediate second call for it returns false.
            @Override
            boolean isUpdatable(@NonNull SkimForYouCarouselItem item) {
                final long duration = System.currentTimeMillis() - item.mUpdateTime;
                // With mUpdateTime at T, a call at T + 1,799,999 returns false and a call at T +
                // 1,800,000 returns true.
                if ( duration >= 1800000L ) {
                    // Update once 30 minutes have passed since the last update
                    DebugLog.debugClass(ForYouLogTag.class, "[ForYou]isUpdatable:true duration = " + duration);
                    // The timer restarts from the current time, not from T, so the next window
                    // begins at this call.
                    item.mUpdateTime = System.currentTimeMillis();
                    return true;
                } else {
                    DebugLog.debugClass(ForYouLogTag.class, "[ForYou]isUpdatable:false duration = " + duration);
                    return false;
                }
            }
        },
        INVISIBLE {
            @Override
            boolean isUpdatable(@NonNull SkimForYouCarouselItem item) {
                // There is no timer check or reset here, so moving from INVISIBLE to VISIBLE keeps
                // the old timestamp.
                return true;
            }
        },
        GONE {
            @Override
            boolean isUpdatable(@NonNull SkimForYouCarouselItem item) {
                return false;
            }
        };

        abstract boolean isUpdatable(@NonNull SkimForYouCarouselItem item);
    }

    @NonNull
    private final String name;
    @NonNull
    private final UserKeywordParams params;

    @NonNull
    private CarouselState state = CarouselState.INITIAL;
    /**
     * Each carousel keeps its own time. It starts when the carousel is created, so VISIBLE first
     * reports true only 30 minutes after that.
     */
    private long mUpdateTime = System.currentTimeMillis();
    /**
     * Each carousel begins with a new holder of its own until setKeywordHolder replaces it.
     */
    @NonNull
    private ForYouKeywordHolder keywordHolder = new ForYouKeywordHolder();

    SkimForYouCarouselItem(@NonNull String carouselName, @NonNull UserKeywordParams params) {
        this.name = carouselName;
        this.params = params;
    }

    @Override
    public SkimLayoutType getLayoutType() {
        return SkimLayoutType.FOR_YOU_CAROUSEL;
    }

    @NonNull
    List<String> getKeywords() {
        return keywordHolder.getKeywords();
    }

    @NonNull
    ForYouKeywordHolder getKeywordHolder() {
        return keywordHolder;
    }

    @NonNull
    UserKeywordParams getParams() {
        return params;
    }

    @NonNull
    String getName() {
        return name;
    }

    @NonNull
    CarouselState getState() {
        return state;
    }

    boolean hasKeywords() {
        // Reads the current holder, so the result reflects the last one set.
        return !keywordHolder.getKeywords().isEmpty();
    }

    void setKeywordHolder(@NonNull ForYouKeywordHolder receivedKeywordHolder) {
        keywordHolder = receivedKeywordHolder;
    }

    void setState(@NonNull CarouselState newState) {
        state = newState;
    }

}
