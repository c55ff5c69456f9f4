package com.draratro.nfx.app.sfrc.ui.menu;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.T_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.draratro.nfx.app.sfrc.ui.image.WrappedHandler;
import com.draratro.nfx.app.sfrc.weather.WeatherManager;

import k.v_2;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import x6.t_2;
import x6.u_2;

/** Shared implementation of several single-method callbacks, each delegating to the wrapped target object. */
public final class MenuDelegate implements OnSuccessListener, n4.e_2, u_2, t_2, EventListener.Factory, u0.c_2 {
    /**
     * The runtime type of target depends on which callback is used. Each method casts it to the
     * type it needs, so a mismatch throws ClassCastException.
     */
    public final Object target;

    public MenuDelegate(Object obj) {
        this.target = obj;
    }

    @Override
    public boolean a(WrappedHandler wrappedHandler, int i, Bundle bundle) {
        androidx.core.view.c_2 builder;
        // When flag bit 1 is set, read permission is requested before the content is passed on. If
        // the request fails, the content is refused and false is returned.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((com.google.android.gms.internal.consent_sdk.c_2) wrappedHandler.target).b).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((com.google.android.gms.internal.consent_sdk.c_2) wrappedHandler.target).b;
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied, not modified, before the content info is added.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(((InputContentInfo) ((com.google.android.gms.internal.consent_sdk.c_2) wrappedHandler.target).b).getDescription(), new ClipData.Item(((InputContentInfo) ((com.google.android.gms.internal.consent_sdk.c_2) wrappedHandler.target).b).getContentUri()));
        // API 31 and later use one builder and older versions use a compat builder. Both receive
        // the same clip and the same source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new D1.l_2(clipData, 2);
        } else {
            androidx.core.view.d_2 compatBuilder = new androidx.core.view.d_2();
            builder = compatBuilder;
            compatBuilder.b = clipData;
            compatBuilder.c = 2;
        }
        builder.d(((InputContentInfo) ((com.google.android.gms.internal.consent_sdk.c_2) wrappedHandler.target).b).getLinkUri());
        builder.setExtras(bundle);
        androidx.core.view.f build = builder.build();
        // Returns true only when passing the content to the target yields null.
        if (T_2.g((v_2) this.target, build) == null) {
            return true;
        }
        return false;
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public Object d(H5.c_2 source) {
        return this.target;
    }

    @Override
    public void f(int i, org.jsoup.nodes.q_2 node) {
        // Only the three listed jsoup node types are appended. Any other node adds nothing to the
        // builder.
        if (node instanceof org.jsoup.nodes.f) {
            ((StringBuilder) this.target).append(((org.jsoup.nodes.f) node).P());
        } else if (node instanceof org.jsoup.nodes.e_2) {
            ((StringBuilder) this.target).append(((org.jsoup.nodes.e_2) node).P());
        } else if (node instanceof org.jsoup.nodes.d_2) {
            ((StringBuilder) this.target).append(((org.jsoup.nodes.d_2) node).P());
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        WeatherManager.invokeFunction((kotlin.jvm.functions.Function1) this.target, obj);
    }
}
