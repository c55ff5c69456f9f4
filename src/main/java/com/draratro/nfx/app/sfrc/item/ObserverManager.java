/*
 * Keeps a registry of listener objects keyed by an event type, optionally narrowed by a request
 * id, and sends update results to them. Adding or removing a listener copies the current list for
 * a key, changes the copy and puts it back into a concurrent map. Each notify method reads a fresh
 * copy, so a dispatch walks a snapshot that later adds or removes cannot change. Where a notify
 * method uses both id-scoped and type-wide listeners, it gathers the id-scoped ones first. It
 * calls only listeners that implement the matching callback interface, and post list events use
 * the cache key from UpdatePostListRequest as their id.
 */
package com.draratro.nfx.app.sfrc.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverManager {
    /**
     * Maps a key string, either the type name alone or the type name plus an underscore and an id,
     * to that key's listeners. Each add or remove replaces an entry as a whole, and no entry is
     * ever deleted, so removing the last listener leaves an empty list behind.
     */
    @NonNull
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<Observer>> observersByKey = new ConcurrentHashMap<>();

    @NonNull
    private CopyOnWriteArrayList<Observer> getObservers(@NonNull ItemObserverType type) {
        return collectObservers(new ObserverKey(type));
    }

    @NonNull
    private CopyOnWriteArrayList<Observer> getObserversWithId(@NonNull ItemObserverType type, @NonNull String id) {
        return collectObservers(new ObserverKey(type, id));
    }

    /**
     * Returns a new list copied from the stored one, or an empty list when the key was never
     * registered. Callers can change or iterate the result without touching the map, and an add or
     * remove takes effect only once the copy is put back.
     */
    private CopyOnWriteArrayList<Observer> collectObservers(@NonNull ObserverKey key) {
        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        if (observersByKey.containsKey(key.getKey())) {
            DebugLog.debugClass(ObserverManager.class, ("contain " + key));
            observers.addAll(observersByKey.get(key.getKey()));
        }
        return observers;
    }

    /**
     * Each call gives an independent registry with its own empty map.
     */
    public static ObserverManager create() {
        return new ObserverManager();
    }

    /**
     * Synchronized so that two adds running at once cannot both copy the same old list and have
     * one put overwrite the other's listener. Duplicates are not checked, so adding the same
     * observer twice under one type makes it receive each notification twice.
     */
    public synchronized void addObserver(ItemObserverType type, Observer observer) {
        DebugLog.debugClass(ObserverManager.class, ("addObserver " + type));
        if (type == null || observer == null) {
            DebugLog.debugClass(ObserverManager.class, "observer or type is null");
            return;
        }
        // Copy, append and put back replaces the entry; for example, with [a] stored under
        // POSTLIST_UPDATE, adding b stores a new list [a, b].
        CopyOnWriteArrayList<Observer> observers = getObservers(type);
        observers.add(observer);
        ObserverKey key = new ObserverKey(type);
        observersByKey.put(key.getKey(), observers);
    }

    /**
     * A null or empty id is rejected before any key is built. With type POSTLIST_UPDATE and id
     * "top", the listener is stored under "POSTLIST_UPDATE_top" and is reached only by notify
     * calls that pass that same id.
     */
    public synchronized void addObserverWithId(ItemObserverType type, String id, Observer observer) {
        DebugLog.debugClass(ObserverManager.class, ("addObserver " + type + ", id " + id));
        if (type == null || observer == null || TextUtils.isEmpty(id)) {
            DebugLog.debugClass(ObserverManager.class, "observer or type is null");
            return;
        }
        CopyOnWriteArrayList<Observer> observers = getObserversWithId(type, id);
        observers.add(observer);
        ObserverKey key = new ObserverKey(type, id);
        observersByKey.put(key.getKey(), observers);
    }

    void notifyCategoryFeedUpdated(int result,
                                   Map<String, List<String>> itemList,
                                   Map<String, List<String>> adultList,
                                   Map<String, List<String>> nonGenreList) {
        DebugLog.debugClass(ObserverManager.class, "notifyCategoryFeedUpdated ");
        // Only listeners registered for the type without an id are reached, and the instanceof
        // check silently skips any registered object that lacks the matching interface.
        for (Observer observer : getObservers(ItemObserverType.CATEGORY_FEED_UPDATE)) {
            if (observer instanceof CategoryFeedObserver) {
                ((CategoryFeedObserver) observer).onCategoryFeedUpdated(
                        result,
                        itemList,
                        adultList,
                        nonGenreList);
            }
        }
    }

    void notifyCategoryNewsUpdated(int result, ItemData.ItemInfo info) {
        DebugLog.debugClass(ObserverManager.class, "notifyCategoryNewsUpdated ");
        for (Observer observer : getObservers(ItemObserverType.CATEGORY_UPDATE)) {
            if (observer instanceof CategoryNewsObserver) {
                ((CategoryNewsObserver) observer).onCategoryNewsUpdated(result, info);
            }
        }
    }

    void notifyCategoryTagUpdated(int result, boolean isShift, List<String> newTag, List<String> oldTag) {
        DebugLog.debugClass(ObserverManager.class, "notifyCategoryTagUpdated ");
        for (Observer observer : getObservers(ItemObserverType.CATEGORY_TAG_UPDATE)) {
            if (observer instanceof CategoryTagObserver) {
                ((CategoryTagObserver) observer).onCategoryTagUpdated(result, isShift, newTag, oldTag);
            }
        }
    }

    void notifyForYouUpdateFinished(int result, List<String> targetList) {
        DebugLog.debugClass(ObserverManager.class, "notifyForYouUpdateFinished ");
        // Started and finished both read FOR_YOU_UPDATE, so one registration of a ForYouObserver
        // receives both calls.
        for (Observer observer : getObservers(ItemObserverType.FOR_YOU_UPDATE)) {
            if (observer instanceof ForYouObserver) {
                ((ForYouObserver) observer).onForYouUpdateFinished(result, targetList);
            }
        }
    }

    void notifyForYouUpdateStarted(List<String> languages) {
        DebugLog.debugClass(ObserverManager.class, "notifyForYouUpdateStarted ");
        for (Observer observer : getObservers(ItemObserverType.FOR_YOU_UPDATE)) {
            if (observer instanceof ForYouObserver) {
                ((ForYouObserver) observer).onForYouUpdateStarted(languages);
            }
        }
    }

    void notifyGetPostDetailsFinished(int result, @NonNull String postId, @Nullable ItemEntity entity) {
        DebugLog.debugClass(ObserverManager.class, "notifyGetPostDetailsFinished ");
        // postId is passed through but not used to pick listeners, so every type-wide
        // GET_POST_DETAILS listener sees results for every post.
        for (Observer observer : getObservers(ItemObserverType.GET_POST_DETAILS)) {
            if (observer instanceof PostDetailsObserver) {
                ((PostDetailsObserver) observer).onGetPostDetailsFinished(result, postId, entity);
            }
        }
    }

    void notifyGroupNewsUpdated(int result, String requestKey) {
        DebugLog.debugClass(ObserverManager.class, ("notifyGroupNewsUpdated"));

        // Listeners registered for requestKey come first, then the type-wide ones, and an observer
        // registered both ways is called twice. A null requestKey makes String.format build a key
        // ending in "_null".
        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        observers.addAll(getObserversWithId(ItemObserverType.GROUP_NEWS_UPDATE, requestKey));
        observers.addAll(getObservers(ItemObserverType.GROUP_NEWS_UPDATE));

        for (Observer observer : observers) {
            if (observer instanceof GroupNewsObserver) {
                ((GroupNewsObserver) observer).onGroupNewsUpdated(result);
            }
        }
    }

    void notifyInstantNewsRegistered(int result, String requestKey, String email) {
        DebugLog.debugClass(ObserverManager.class, ("notifyInstantNewsRegistered"));

        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        observers.addAll(getObserversWithId(ItemObserverType.INSTANT_NEWS_REGISTER, requestKey));
        observers.addAll(getObservers(ItemObserverType.INSTANT_NEWS_REGISTER));

        for (Observer observer : observers) {
            if (observer instanceof InstantNewsObserver) {
                ((InstantNewsObserver) observer).onInstantNewsRegistered(result, requestKey, email);
            }
        }
    }

    void notifyMyMagazineFeedUpdated(int result, boolean isShift) {
        DebugLog.debugClass(ObserverManager.class, "notifyMyMagazineFeedUpdated ");
        for (Observer observer : getObservers(ItemObserverType.MYMAGAZINE_FEED_UPDATE)) {
            if (observer instanceof MyMagazineFeedObserver) {
                ((MyMagazineFeedObserver) observer).onMyMagazineFeedUpdated(result, isShift);
            }
        }
    }

    /**
     * Passes requestKey in the email position too, so NewsRegisterObserver receives the same
     * string for both arguments.
     */
    void notifySingleNewsRegistered(int result, String requestKey) {
        notifyNewsRegistered(result, requestKey, requestKey);
    }

    void notifyNewsRegistered(int result, String requestKey, String email) {
        DebugLog.debugClass(ObserverManager.class, ("notifyNewsRegistered, " + requestKey));

        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        observers.addAll(getObserversWithId(ItemObserverType.NEWS_REGISTER, requestKey));
        observers.addAll(getObservers(ItemObserverType.NEWS_REGISTER));

        for (Observer observer : observers) {
            if (observer instanceof NewsRegisterObserver) {
                ((NewsRegisterObserver) observer).onNewsRegistered(result, requestKey, email);
            }
        }
    }

    void notifyNewsUnregisterFinished(int result, String requestKey) {
        DebugLog.debugClass(ObserverManager.class, ("notifyNewsUnregisterFinished"));

        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        observers.addAll(getObserversWithId(ItemObserverType.NEWS_UNREGISTER, requestKey));
        observers.addAll(getObservers(ItemObserverType.NEWS_UNREGISTER));

        for (Observer observer : observers) {
            if (observer instanceof NewsUnregisterObserver) {
                ((NewsUnregisterObserver) observer).onNewsUnregisterFinished(result);
            }
        }
    }

    void notifyPostListUpdateFinished(
            @NonNull UpdatePostListRequest request,
            @NonNull UpdateResult result) {
        // The id is the request's cache key rather than its raw request key. For widget,
        // notification and custom notification requests, a listener must register with
        // getCacheKey() to be reached; for application requests the two keys match.
        String cacheKey = request.getCacheKey();
        DebugLog.debugClass(ObserverManager.class, "notifyPostListUpdateFinished " + cacheKey);
        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        observers.addAll(getObserversWithId(ItemObserverType.POSTLIST_UPDATE, cacheKey));
        observers.addAll(getObservers(ItemObserverType.POSTLIST_UPDATE));

        for (Observer observer : observers) {
            if (observer instanceof PostListObserver) {
                ((PostListObserver) observer).onPostListUpdateFinished(request, result);
            }
        }
    }

    void notifyPostListUpdateStarted(@NonNull UpdatePostListRequest request) {
        String cacheKey = request.getCacheKey();
        DebugLog.debugClass(ObserverManager.class, "notifyPostListUpdateStarted " + cacheKey);
        CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
        observers.addAll(getObserversWithId(ItemObserverType.POSTLIST_UPDATE, cacheKey));
        observers.addAll(getObservers(ItemObserverType.POSTLIST_UPDATE));

        for (Observer observer : observers) {
            if (observer instanceof PostListObserver) {
                ((PostListObserver) observer).onPostListUpdateStarted(request);
            }
        }
    }

    void notifyRankingUpdateFinished(int result, long timeStamp, AccessContext context) {
        DebugLog.debugClass(ObserverManager.class, "notifyRankingUpdateFinished ");
        for (Observer observer : getObservers(ItemObserverType.RANKING_UPDATE)) {
            if (observer instanceof RankingObserver) {
                ((RankingObserver) observer).onRankingUpdateFinished(
                        result, timeStamp, context);
            }
        }
    }

    void notifyRankingUpdateStarted(AccessContext context) {
        DebugLog.debugClass(ObserverManager.class, ("notifyRankingUpdateStarted"));
        for (Observer observer : getObservers(ItemObserverType.RANKING_UPDATE)) {
            if (observer instanceof RankingObserver) {
                ((RankingObserver) observer).onRankingUpdateStarted(context);
            }
        }
    }

    void notifyRelatedPostUpdateFinished(int result, String requestKey, List<String> postIds) {
        DebugLog.debugClass(ObserverManager.class, "notifyRelatedPostUpdateFinished ");
        // Only listeners registered with requestKey are reached here, while
        // notifyRelatedPostUpdateStarted reaches only type-wide ones, so a RelatedPostListObserver
        // that needs both callbacks must be registered both ways.
        for (Observer observer : getObserversWithId(ItemObserverType.RELATED_POSTLIST_UPDATE, requestKey)) {
            if (observer instanceof RelatedPostListObserver) {
                ((RelatedPostListObserver) observer).onRelatedPostListUpdateFinished(result,
                        requestKey, postIds);
            }
        }
    }

    void notifyRelatedPostUpdateStarted(List<String> postIds) {
        DebugLog.debugClass(ObserverManager.class, "notifyRelatedPostUpdateStarted ");
        for (Observer observer : getObservers(ItemObserverType.RELATED_POSTLIST_UPDATE)) {
            if (observer instanceof RelatedPostListObserver) {
                ((RelatedPostListObserver) observer).onRelatedPostListUpdateStarted(postIds);
            }
        }
    }

    /**
     * Copies the list, removes only the first equal entry and puts the list back even when nothing
     * was removed. If the observer was added twice, one copy stays registered.
     */
    public void removeObserver(ItemObserverType type, Observer observer) {
        DebugLog.debugClass(ObserverManager.class, ("removeObserver " + type));
        if (type == null || observer == null) {
            DebugLog.debugClass(ObserverManager.class, "observer or type is null");
            return;
        }
        CopyOnWriteArrayList<Observer> observers = getObservers(type);
        observers.remove(observer);
        ObserverKey key = new ObserverKey(type);
        observersByKey.put(key.getKey(), observers);
    }

    /**
     * Needs the same type and id as the matching addObserverWithId call, since the key is rebuilt
     * from them; a null or empty id returns without change.
     */
    public void removeObserverWithId(ItemObserverType type, String id, Observer observer) {
        DebugLog.debugClass(ObserverManager.class, ("removeObserver " + type + ", id " + id));
        if (type == null || observer == null || TextUtils.isEmpty(id)) {
            DebugLog.debugClass(ObserverManager.class, "observer or type is null");
            return;
        }
        CopyOnWriteArrayList<Observer> observers = getObserversWithId(type, id);
        observers.remove(observer);
        ObserverKey key = new ObserverKey(type, id);
        observersByKey.put(key.getKey(), observers);
    }

    public interface PostDetailsObserver extends Observer {
        void onGetPostDetailsFinished(int result, @NonNull String postId, @Nullable ItemEntity entity);
    }

    public interface RelatedPostListObserver extends Observer {
        void onRelatedPostListUpdateFinished(int result, @NonNull String requestKey, @NonNull List<String> postIds);

        void onRelatedPostListUpdateStarted(@NonNull List<String> postIds);
    }

    public interface ForYouObserver extends Observer {
        void onForYouUpdateStarted(List<String> targetList);

        void onForYouUpdateFinished(int result, List<String> targetList);
    }

    public interface MyMagazineFeedObserver extends Observer {
        void onMyMagazineFeedUpdated(int result, boolean isShift);
    }

    public interface CategoryFeedObserver extends Observer {
        void onCategoryFeedUpdated(int result,
                                   Map<String, List<String>> itemList,
                                   Map<String, List<String>> adultList,
                                   Map<String, List<String>> nonGenreList);
    }

    public interface CategoryTagObserver extends Observer {
        void onCategoryTagUpdated(int result, boolean isShift, List<String> newTag, List<String> oldTag);
    }

    public interface CategoryNewsObserver extends Observer {
        void onCategoryNewsUpdated(int result, ItemData.ItemInfo info);
    }

    public interface NewsUnregisterObserver extends Observer {
        void onNewsUnregisterFinished(int result);
    }

    public interface InstantNewsObserver extends Observer {
        void onInstantNewsRegistered(int result, String requestKey, String email);
    }

    public interface NewsRegisterObserver extends Observer {
        void onNewsRegistered(int result, String requestKey, String email);
    }

    public interface GroupNewsObserver extends Observer {
        void onGroupNewsUpdated(int result);
    }

    public interface RankingObserver extends Observer {
        void onRankingUpdateStarted(AccessContext context);

        void onRankingUpdateFinished(int result, long timeStamp, AccessContext context);
    }

    /**
     * Both callbacks are routed through POSTLIST_UPDATE with the request's cache key as id.
     */
    public interface PostListObserver extends Observer {
        void onPostListUpdateStarted(@NonNull UpdatePostListRequest request);

        void onPostListUpdateFinished(@NonNull UpdatePostListRequest request, @NonNull UpdateResult result);
    }

    /**
     * Marker type with no methods; the registry stores this supertype, and each notify method
     * narrows it with instanceof to the callback interface for its event.
     */
    public interface Observer {
    }

    /**
     * Each constant's name is the first part of every map key, so renaming a constant changes the
     * keys built by ObserverKey.
     */
    public enum ItemObserverType {
        POSTLIST_UPDATE,
        RANKING_UPDATE,
        INSTANT_NEWS_REGISTER,
        GROUP_NEWS_UPDATE,
        NEWS_REGISTER,
        NEWS_UNREGISTER,
        CATEGORY_UPDATE,
        CATEGORY_TAG_UPDATE,
        CATEGORY_FEED_UPDATE,
        MYMAGAZINE_FEED_UPDATE,
        FOR_YOU_UPDATE,
        RELATED_POSTLIST_UPDATE,
        GET_POST_DETAILS,
    }

    /**
     * Both constructors use type.toString(), which for this enum is the constant name.
     */
    static class ObserverKey {
        @NonNull
        private final String key;

        ObserverKey(@NonNull ItemObserverType type) {
            this.key = type.toString();
        }

        ObserverKey(@NonNull ItemObserverType type, String requestKey) {
            // Joins type and id with an underscore; for example, (NEWS_REGISTER, "abc") gives
            // "NEWS_REGISTER_abc".
            this.key = String.format("%s_%s", type.toString(), requestKey);
        }

        @NonNull
        public String getKey() {
            return key;
        }
    }
}
