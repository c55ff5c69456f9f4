/*
 * Callable whose mode picks one of four jobs: a call to sf.a, a lookup through the WorkDatabase
 * held by an m_2, a submit of a wrapped Callable, or a cache removal reported as a RequestResult.
 * The Object fields take a different type in each mode, and call casts them back.
 */
package app.dispatch2;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.y_2;

import app.ads.bridge.AdPreloadCallback;
import model.RequestResult;

import com.google.firebase.concurrent.e_2;
import com.inmobi.media.sf;
import com.inmobi.media.z5_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import jp.obnotia.sscore.cache.SSCoreCacheIO;
import jp.obnotia.sscore.cache.SSCoreCacheWritingException;

public final class CallableTask implements Callable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object name;

    /**
     * Fixes mode 1, with first as the m_2, second as the list to fill and name as the lookup key.
     */
    public CallableTask(androidx.work.impl.m_2 m_2Var, ArrayList arrayList, String str) {
        this.mode = 1;
        this.first = m_2Var;
        this.second = arrayList;
        this.name = str;
    }

    public CallableTask(Object first, int mode, Object name, Object second) {
        this.mode = mode;
        this.first = first;
        this.name = name;
        this.second = second;
    }

    @Override
    public final Object call() {
        RequestResult result;
        switch (this.mode) {
            case 0:
                return sf.a((sf) this.first, (String) this.name, (z5_2) this.second);
            case 1:
                WorkDatabase workDatabase = ((androidx.work.impl.m_2) this.first).e;
                y_2 dao = workDatabase.n();
                String str = (String) this.name;
                ArrayList found = dao.v(str);
                ((ArrayList) this.second).addAll(found);
                return workDatabase.m().j(str);
            case 2:
                e_2 delegate = (e_2) this.first;
                return delegate.a.submit(new com.applovin.impl.sdk.utils.b_2(3, (Callable) this.name, (AdPreloadCallback) this.second));
            default:
                SSCoreCacheIO sSCoreCacheIO = (SSCoreCacheIO) this.first;
                String str2 = (String) this.name;
                ExecutorService executorService = (ExecutorService) this.second;
                // Throws NullPointerException on a null cache object before the try block is
                // entered.
                sSCoreCacheIO.getClass();
                try {
                    try {
                        sSCoreCacheIO.removeCache(str2);
                        result = RequestResult.success();
                    } catch (SSCoreCacheWritingException e) {
                        result = RequestResult.failure(e);
                    }
                    return result;
                } finally {
                    // Runs after the result is chosen, and also when removeCache throws anything
                    // other than SSCoreCacheWritingException.
                    executorService.shutdown();
                }
        }
    }
}
