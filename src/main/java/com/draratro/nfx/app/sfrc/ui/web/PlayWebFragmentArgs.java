/*
 * Reads and holds the web player screen's three required string arguments: the page URL, the news
 * id and the post id. fromBundle and fromSavedStateHandle each fill a fresh instance's map in the
 * order loadUrl, newsId, postId. Each throws IllegalArgumentException at the first key that is
 * missing or null. The getters, equals, hashCode and toString all read that map. An instance made
 * with the implicit no-argument constructor has an empty map, so its getters return null.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PlayWebFragmentArgs implements NavArgs {
    /**
     * Public and mutable, so entries put here by other code are seen by every getter and by equals
     * and hashCode.
     */
    public final HashMap arguments = new HashMap();

    /**
     * The two failure kinds use different messages. An absent key reports a missing required
     * argument, and a key mapped to null reports a non-null violation. For example, a bundle
     * holding only loadUrl passes the first check, then fails on the missing newsId and never
     * reaches postId.
     */
    @NonNull
    public static PlayWebFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PlayWebFragmentArgs __result = new PlayWebFragmentArgs();
        // The class loader is set before any read, so values unparcelled from the bundle use this
        // class's loader.
        bundle.setClassLoader(PlayWebFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("loadUrl")) {
            String loadUrl;
            // getString yields null both for a null entry and for a value that is not a String,
            // and either case then fails the non-null check.
            loadUrl = bundle.getString("loadUrl");
            if (loadUrl == null) {
                throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("loadUrl", loadUrl);
                if (bundle.containsKey("newsId")) {
                    String newsId;
                    newsId = bundle.getString("newsId");
                    if (newsId == null) {
                        throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
                    } else {
                        __result.arguments.put("newsId", newsId);
                        if (bundle.containsKey("postId")) {
                            String postId;
                            postId = bundle.getString("postId");
                            if (postId == null) {
                                throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
                            } else {
                                __result.arguments.put("postId", postId);
                                return __result;
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue");
                }
            }
        } else {
            throw new IllegalArgumentException("Required argument \"loadUrl\" is missing and does not have an android:defaultValue");
        }
    }

    /**
     * Uses the same order and messages as fromBundle, but reads a SavedStateHandle instead of a
     * Bundle.
     */
    public static PlayWebFragmentArgs fromSavedStateHandle(SavedStateHandle __handle) {
        PlayWebFragmentArgs __result = new PlayWebFragmentArgs();
        String loadUrl;
        if (__handle.contains("loadUrl")) {
            // The value is cast to String, so an entry of another type throws ClassCastException
            // here rather than the IllegalArgumentException below.
            loadUrl = (String)__handle.get("loadUrl");
            if (loadUrl == null) {
                throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("loadUrl", loadUrl);
                if (__handle.contains("newsId")) {
                    String newsId;
                    newsId = (String)__handle.get("newsId");
                    if (newsId == null) {
                        throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
                    } else {
                        __result.arguments.put("newsId", newsId);
                        if (__handle.contains("postId")) {
                            String postId;
                            postId = (String)__handle.get("postId");
                            if (postId == null) {
                                throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
                            } else {
                                __result.arguments.put("postId", postId);
                                return __result;
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue");
                }
            }
        } else {
            throw new IllegalArgumentException("Required argument \"loadUrl\" is missing and does not have an android:defaultValue");
        }
    }

    public String getLoadUrl() {
        return (String)this.arguments.get("loadUrl");
    }

    public String getNewsId() {
        return (String)this.arguments.get("newsId");
    }

    public String getPostId() {
        return (String)this.arguments.get("postId");
    }

    /**
     * Equal when both objects are this exact class and, for each of the three keys, both maps hold
     * it or both lack it, with the values equal by String.equals or both null. Two instances with
     * empty maps are therefore equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PlayWebFragmentArgs that = (PlayWebFragmentArgs)object;
            if (this.arguments.containsKey("loadUrl") != that.arguments.containsKey("loadUrl")) {
                return false;
            } else if (this.getLoadUrl() != null) {
                if (!this.getLoadUrl().equals(that.getLoadUrl())) {
                    return false;
                }
            } else if (that.getLoadUrl() != null) {
                return false;
            }

            if (this.arguments.containsKey("newsId") != that.arguments.containsKey("newsId")) {
                return false;
            } else if (this.getNewsId() != null) {
                if (!this.getNewsId().equals(that.getNewsId())) {
                    return false;
                }
            } else if (that.getNewsId() != null) {
                return false;
            }

            if (this.arguments.containsKey("postId") != that.arguments.containsKey("postId")) {
                return false;
            } else if (this.getPostId() != null) {
                if (!this.getPostId().equals(that.getPostId())) {
                    return false;
                }
            } else if (that.getPostId() != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * A 31-based fold that counts null as 0 and leaves out any action id, unlike the navigation
     * actions. With all three values null the result goes 1, 31, 961 and then 29791.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getLoadUrl() != null ? this.getLoadUrl().hashCode() : 0);
        result = 31 * result + (this.getNewsId() != null ? this.getNewsId().hashCode() : 0);
        result = 31 * result + (this.getPostId() != null ? this.getPostId().hashCode() : 0);
        return result;
    }

    /**
     * Prints each getter's value, so a missing entry appears as the text null.
     */
    public String toString() {
        return "PlayWebFragmentArgs{loadUrl=" + this.getLoadUrl() + ", newsId=" + this.getNewsId() + ", postId=" + this.getPostId() + "}";
    }
}
