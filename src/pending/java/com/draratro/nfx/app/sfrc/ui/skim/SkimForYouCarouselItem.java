package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.account.entity.UserKeywordParams;
import com.draratro.nfx.app.sfrc.foryou.ForYouKeywordHolder;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.List;

public class SkimForYouCarouselItem extends SkimItem {
    enum CarouselState {
        /**
         * INITIAL and INVISIBLE always allow an update; LOADING and GONE never do.
         */
        INITIAL {
            @Override
            boolean isUpdatable() {
                return true;
            }
        },
        LOADING {
            @Override
            boolean isUpdatable() {
                return false;
            }
        },
        VISIBLE {
            // Calling this changes state: a true result resets the timer, so an immediate second
            // call returns false.
            @Override
            boolean isUpdatable() {
                final long duration = System.currentTimeMillis() - mUpdateTime;
                if ( duration >= 1800000L ) {
                    // Update once 30 minutes have passed since the last update
                    DebugLog.debugClass(ForYouLogTag.class, "[ForYou]isUpdatable:true duration = " + duration);
                    mUpdateTime = System.currentTimeMillis();
                    return true;
                } else {
                    DebugLog.debugClass(ForYouLogTag.class, "[ForYou]isUpdatable:false duration = " + duration);
                    return false;
                }
            }
        },
        INVISIBLE {
            @Override
            boolean isUpdatable() {
                return true;
            }
        },
        GONE {
            @Override
            boolean isUpdatable() {
                return false;
            }
        };

        /**
         * Each constant is a single instance, so this time is shared by every carousel in the same
         * state. It starts when the enum is initialised, so VISIBLE first reports true only 30
         * minutes after that.
         */
        long mUpdateTime = System.currentTimeMillis();
        abstract boolean isUpdatable();
    }

    @NonNull
    private final String name;
    @NonNull
    private final UserKeywordParams params;

    @NonNull
    private CarouselState state = CarouselState.INITIAL;
    /**
     * Starts as a fresh holder, so getKeywords works before any keywords are received.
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
        // False until a holder with keywords is set.
        return !keywordHolder.getKeywords().isEmpty();
    }

    void setKeywordHolder(@NonNull ForYouKeywordHolder receivedKeywordHolder) {
        keywordHolder = receivedKeywordHolder;
    }

    void setState(@NonNull CarouselState newState) {
        state = newState;
    }

}
