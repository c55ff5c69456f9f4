/*
 * Implements a state machine for loading and showing skim data. Each constant is a state, and each
 * event method reads and updates the shared StateHolder, may call SkimLandscapeAdapter callbacks,
 * and returns the state to move to. Returning holder.state means staying put, because the caller
 * writes the result back to holder.state. The defaults at the end of the enum apply wherever a
 * constant does not override an event. dataStatus tracks loading, while latestUpdating and
 * previousUpdating track the two update directions.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

enum SkimStateMachine$State {
    Initial {
        @Override
        SkimStateMachine$State onInflated(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.dataStatus == SkimStateMachine$DataStatus.LOADED) {
                callbacks.showData(holder.loadedData, holder.loadedExtra);
                return Stable;
            } else {
                return Inflated;
            }
        }

        // Guards against duplicate requests: a second start while dataStatus is LOADING makes no
        // further loadData call, so two starts in a row produce one load.
        SkimStateMachine$State onStartLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.dataStatus != SkimStateMachine$DataStatus.LOADING) {
                holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
                callbacks.loadData(holder.requestedData);
            }
            return holder.state;
        }

        SkimStateMachine$State onStartUpdatingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            callbacks.updateData(holder.requestedData);
            return holder.state;
        }

        // requestedData must be non-null because equals is called on it. If the request changed
        // during the load (for example "b" was requested but "a" arrived), the load restarts for
        // the current request and dataStatus stays LOADING. A match only marks the data LOADED,
        // and showing it is left to onInflated.
        SkimStateMachine$State onFinishLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.requestedData.equals(holder.loadedData)) {
                holder.dataStatus = SkimStateMachine$DataStatus.LOADED;
            } else {
                callbacks.loadData(holder.requestedData);
                holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
            }
            return holder.state;
        }
    },
    Inflated {
        @Override
        SkimStateMachine$State onStartLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.dataStatus != SkimStateMachine$DataStatus.LOADING) {
                holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
                callbacks.loadData(holder.requestedData);
            }
            return holder.state;
        }

        SkimStateMachine$State onStartUpdatingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            callbacks.updateData(holder.requestedData);
            return holder.state;
        }

        // Same request check as in Initial, but a match shows the data at once and moves to
        // Stable, while a mismatch reloads and stays Inflated.
        SkimStateMachine$State onFinishLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.requestedData.equals(holder.loadedData)) {
                holder.dataStatus = SkimStateMachine$DataStatus.LOADED;
                callbacks.showData(holder.loadedData, holder.loadedExtra);
                return Stable;
            } else {
                callbacks.loadData(holder.requestedData);
                holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
                return holder.state;
            }
        }

        // A latest start arriving while Inflated keeps the state silently and sets no flag, unlike
        // in Drawing.
        SkimStateMachine$State onStartLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            return holder.state;
        }

        // Clears both update flags, not only the latest one. It then calls updateLatest with
        // loadedData only if a refresh was marked pending, and in either case returns to Stable.
        SkimStateMachine$State onFinishLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            holder.latestUpdating = false;
            holder.previousUpdating = false;
            if (holder.latestRefreshPending) {
                callbacks.updateLatest(holder.loadedData);
            }
            return Stable;
        }

        SkimStateMachine$State onStartPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            return holder.state;
        }

        SkimStateMachine$State onFinishPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            holder.latestUpdating = false;
            holder.previousUpdating = false;
            if (holder.previousRefreshPending) {
                callbacks.updatePrevious(holder.loadedData);
            }
            return Stable;
        }

        // Unlike the default, which keeps the current state, an empty result here resets
        // dataStatus to NONE and also settles in Stable.
        SkimStateMachine$State onDataNone(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            holder.dataStatus = SkimStateMachine$DataStatus.NONE;
            return Stable;
        }
    },
    Drawing {
        // In Drawing, latestUpdating and previousUpdating exclude each other. A refresh or latest
        // start sets latestUpdating only if no previous update is running, and a previous start
        // sets previousUpdating only if no latest update is. For example, a previous start
        // followed by a refresh leaves only previousUpdating true.
        SkimStateMachine$State onRefresh(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (!holder.previousUpdating) {
                holder.latestUpdating = true;
            }
            return holder.state;
        }

        SkimStateMachine$State onFinishLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.requestedData.equals(holder.loadedData)) {
                holder.dataStatus = SkimStateMachine$DataStatus.LOADED;
                callbacks.showData(holder.loadedData, holder.loadedExtra);
                return Stable;
            } else {
                callbacks.loadData(holder.requestedData);
                holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
                return holder.state;
            }
        }

        SkimStateMachine$State onStartLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (!holder.previousUpdating) {
                holder.latestUpdating = true;
            }
            return holder.state;
        }

        SkimStateMachine$State onStartPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (!holder.latestUpdating) {
                holder.previousUpdating = true;
            }
            return holder.state;
        }

        // Finish events are swallowed without clearing flags or logging. A flag set in Drawing
        // therefore stays set until Inflated handles a finish, since Inflated is the only state
        // here that clears the flags.
        SkimStateMachine$State onFinishLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            return holder.state;
        }

        SkimStateMachine$State onFinishPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            return holder.state;
        }
    },
    Stable {
        @Override
        SkimStateMachine$State onRefresh(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            callbacks.loadLatest(holder.requestedData);
            return Inflated;
        }

        @Override
        SkimStateMachine$State onStartUpdatingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            callbacks.updateData(holder.requestedData);
            return Inflated;
        }

        @Override
        SkimStateMachine$State onStartLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            callbacks.loadLatest(holder.requestedData);
            return Inflated;
        }

        @Override
        SkimStateMachine$State onStartPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            callbacks.loadPrevious(holder.requestedData);
            return Inflated;
        }

        @Override
        SkimStateMachine$State onFinishLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            return holder.state;
        }

        @Override
        SkimStateMachine$State onFinishPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            return holder.state;
        }

        @Override
        SkimStateMachine$State onDeleteBookmark(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.requestedData.equals("bookmark")) {
                callbacks.clear();
                callbacks.loadLatest(holder.requestedData);
                return Inflated;
            } else {
                return holder.state;
            }
        }

        SkimStateMachine$State onFinishLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
            if (holder.requestedData.equals(holder.loadedData)) {
                holder.dataStatus = SkimStateMachine$DataStatus.LOADED;
                callbacks.showData(holder.loadedData, holder.loadedExtra);
                return Stable;
            } else {
                callbacks.loadData(holder.requestedData);
                holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
                return holder.state;
            }
        }
    };

    SkimStateMachine$State onInflated(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        return Inflated;
    }

    /**
     * No constant overrides this, so hiding from any state, Stable included, calls hide and falls
     * back to Inflated.
     */
    SkimStateMachine$State onHidden(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.hide();
        return Inflated;
    }

    /**
     * Drawing and Stable use this default; Initial and Inflated override it with the same
     * duplicate-load guard.
     */
    SkimStateMachine$State onStartLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        if (holder.dataStatus != SkimStateMachine$DataStatus.LOADING) {
            holder.dataStatus = SkimStateMachine$DataStatus.LOADING;
            callbacks.loadData(holder.requestedData);
        }
        return holder.state;
    }

    /**
     * The defaults from here down to onFinishPreviousUpdating only pass the current state's name
     * and the event name to logEvent, then stay in that state.
     */
    SkimStateMachine$State onFinishLoadingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.logEvent(holder.state.toString(), "onFinishLoadingData");
        return holder.state;
    }

    SkimStateMachine$State onStartUpdatingData(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.logEvent(holder.state.toString(), "onStartUpdatingData");
        return holder.state;
    }

    SkimStateMachine$State onStartLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.logEvent(holder.state.toString(), "onStartLatestUpdating");
        return holder.state;
    }

    SkimStateMachine$State onFinishLatestUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.logEvent(holder.state.toString(), "onFinishLatestUpdating");
        return holder.state;
    }

    SkimStateMachine$State onStartPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.logEvent(holder.state.toString(), "onStartPreviousUpdating");
        return holder.state;
    }

    SkimStateMachine$State onFinishPreviousUpdating(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        callbacks.logEvent(holder.state.toString(), "onFinishPreviousUpdating");
        return holder.state;
    }

    /**
     * This default resets dataStatus to NONE but keeps the state; Inflated is the only state that
     * also moves to Stable.
     */
    SkimStateMachine$State onDataNone(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        holder.dataStatus = SkimStateMachine$DataStatus.NONE;
        return holder.state;
    }

    /**
     * Only Stable acts on a bookmark deletion; Initial, Inflated and Drawing ignore it.
     */
    SkimStateMachine$State onDeleteBookmark(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        return holder.state;
    }

    /**
     * Only Drawing and Stable override onRefresh, so Initial and Inflated ignore a refresh.
     */
    SkimStateMachine$State onRefresh(final StateHolder holder, final SkimLandscapeAdapter callbacks) {
        return holder.state;
    }
}
