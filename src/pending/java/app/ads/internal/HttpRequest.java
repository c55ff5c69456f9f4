/*
 * Extends zzari with a request body, optional headers and a zzl callback. A response passed to b
 * or g goes first to the callback's zzg and then to the superclass g. Missing headers are reported
 * as an empty map.
 */
package app.ads.internal;

import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.internal.ads.zzari;

import androidx.work.impl.model.c_2;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class HttpRequest extends zzari {
    public final byte[] body;
    public final Map headers;
    public final zzl logger;

    /**
     * zzbo is only checked for null and is not kept. method, url and both listeners go straight to
     * the superclass constructor.
     */
    public HttpRequest(zzbo zzbo, int method, String url, AdRequestWrapper listener, c_2 errorListener, byte[] data, Map map, zzl callback) {
        super(method, url, listener, errorListener);
        this.body = data;
        this.headers = map;
        this.logger = callback;
        Objects.requireNonNull(zzbo);
    }

    @Override
    public final void b(Object object) {
        // b casts its argument to String and hands it to g, so any object that is not a String
        // throws ClassCastException.
        this.g((String) object);
    }

    @Override
    public final void g(String response) {
        // The callback sees the response before the superclass handles it.
        this.logger.zzg(response);
        super.g(response);
    }

    @Override
    public final Map zzl() {
        Map map = this.headers;
        // A null headers map is returned as Collections.emptyMap(), which cannot be modified.
        if (map == null) {
            map = Collections.emptyMap();
        }

        return map;
    }

    @Override
    public final byte[] zzx() {
        // Returns the stored body as it is, which may be null.
        byte[] bytes = this.body;
        if (bytes == null) {
            bytes = null;
        }
        return bytes;
    }
}
