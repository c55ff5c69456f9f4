/*
 * Reports item state and selection changes by position, and subscription changes as subscribed and
 * unsubscribe lists plus a selected set.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe;

import java.util.ArrayList;
import java.util.HashSet;

public interface SubscribeCallback {
    void onItemStateChanged(int subspos);

    void onSelectionChanged(int subspos);

    void onSubscriptionsChanged(ArrayList subscribed, ArrayList unsubscribe, HashSet selected);
}
