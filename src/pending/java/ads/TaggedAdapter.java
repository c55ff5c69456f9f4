/*
 * Groups many single-method interface implementations in one class. The kind fixed by the
 * constructor picks the branch run by apply, c and the two-vector a method, while the other
 * instance methods ignore it. apply covers database reads, list mapping and forwarding to helper
 * functions, and c maps doubles through piecewise curves or helper functions. create assembles a
 * LibraryVersionSet from container-provided versions and a lazily created shared AdsAdapter. The
 * static logByLevel routes messages to Android's Log by level.
 */
package ads;

import eventstore.EventStoreListener;

import conversion.Converter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.compose.animation.core.v_2;
import androidx.compose.ui.graphics.colorspace.i_2;
import androidx.compose.ui.text.I_2;
import androidx.compose.ui.text.h_2;
import androidx.compose.ui.text.input.H_2;
import androidx.compose.ui.text.input.J_2;
import androidx.compose.ui.text.input.s_2;
import androidx.work.impl.model.p_2;

import com.applovin.impl.a3_2;
import com.applovin.impl.h3_2;
import com.applovin.impl.j3_2;
import com.applovin.impl.q2;
import com.applovin.impl.v4_2;

import di.DependencyContainer;

import geometry.ComparableVector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.obnotia.sscore.logger.SSCoreLogger$LogLevel;

import kotlin.collections.z_2;

public final class TaggedAdapter implements components.ProviderInterceptor, EventStoreListener, Converter, v_2, i_2, mapping.Mapper, I_2, J_2, function.Transformer, h3_2.a_2 {

    /**
     * Selects a branch in apply, c and a(ComparableVector); values without a case take that
     * method's default branch.
     */
    public final int kind;


    public static void logByLevel(SSCoreLogger$LogLevel loglevel, String tag, String message, Throwable throwable) {
        // Only WARN, ERROR and DEBUG produce output; every other level falls to default and logs
        // nothing.
        switch (loglevel) {
        case WARN:
            Log.w(tag, message, throwable);
            break;

        case ERROR:
            Log.e(tag, message, throwable);
            break;

        case DEBUG:
            Log.d(tag, message, throwable);
            break;

        default:
            break;
        }
    }

    @Override
    public Object a(Object obj) {
        return j3_2.b((Long) obj);
    }

    @Override
    public boolean a(ComparableVector first, ComparableVector second) {
        // Kind 14 tests whether the two vectors overlap; any other kind tests whether second
        // contains first's center.
        switch (kind) {
        case 14: // '\016'
            return first.overlaps(second);

        default:
            return second.contains(first.center());
        }
    }

    @Override
    public Object apply(Object obj) {
        Object result;
        switch (kind) {
        case 2: // '\002'
            // Selects each transport context that has at least one event; the join repeats a
            // context once per event, so DISTINCT collapses those duplicates. The column indices
            // read below follow this SELECT order.
            Cursor cursor = ((SQLiteDatabase)obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
            try {
                result = new ArrayList();
                do {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    androidx.work.impl.model.y_2 builder = transport.TransportContext.builder();
                    builder.B(cursor.getString(1));
                    builder.d = priority.TransportPriority.fromValue(cursor.getInt(2));
                    String s = cursor.getString(3);
                    byte[] extras;
                    // A null extras column stays null; otherwise it is Base64-decoded with flag 0,
                    // the default options.
                    if (s == null) {
                        extras = null;
                    } else
                    {
                        extras = Base64.decode(s, 0);
                    }
                    builder.c = extras;
                    ((ArrayList) (result)).add(builder.u());
                } while (true);
            } finally {
                // Closing in finally releases the cursor even when building a row throws.
                cursor.close();
            }
            return result;

        case 18: // '\022'
            obj = (List) obj;
            Collection collection = null;
            // A null list yields null, not an empty collection; otherwise each element is cast to
            // p_2 and mapped through its a() into a new ArrayList in the same order.
            if (obj != null)
            {
                Iterable iterable = (Iterable)obj;
                collection = new ArrayList(z_2.n(iterable));
                for (Iterator iterator = iterable.iterator(); iterator.hasNext(); collection.add(((p_2)iterator.next()).a())) { }
            }
            return collection;


        case 3: // '\003'
            // TRUE when the query returned at least one row.
            if (((Cursor)obj).getCount() > 0)
            {
                obj = Boolean.TRUE;
            } else
            {
                obj = Boolean.FALSE;
            }
            return obj;

        case 19: // '\023'
            return a3_2.h((v4_2) obj);

        case 21: // '\025'
            return q2.u((v4_2) obj);

        case 22: // '\026'
            return q2.y((v4_2) obj);

        case 25: // '\031'
            return q2.w((v4_2) obj);

        case 23: // '\027'
            return q2.x((v4_2) obj);

        case 24: // '\030'
            return q2.v((v4_2) obj);

        case 26: // '\032'
            return com.applovin.impl.sdk.ad.b_2.H((v4_2) obj);

        case 27: // '\033'
            return com.applovin.impl.sdk.ad.b_2.I((v4_2) obj);

        case 28: // '\034'
            return com.applovin.impl.sdk.ad.b_2.u((v4_2) obj);

        // Kind 20 and any unlisted kind share this forwarding.
        case 20: // '\024'
        default:
            return com.applovin.impl.sdk.ad.b_2.y((v4_2) obj);
        }
    }

    @Override
    public float b(float f) {
    	// Identity mapping: returns its input unchanged.
    	return f;
    }

    @Override
    public double c(double d) {
        switch (kind) {
        case 8: // '\b'
            return androidx.compose.ui.graphics.colorspace.d_2.b(androidx.compose.ui.graphics.colorspace.d_2.c, d);

        case 10: // '\n'
            return androidx.compose.ui.graphics.colorspace.d_2.d(androidx.compose.ui.graphics.colorspace.d_2.d, d);

        case 9: // '\t'
            return androidx.compose.ui.graphics.colorspace.d_2.a(androidx.compose.ui.graphics.colorspace.d_2.c, d);

        case 11: // '\013'
            return androidx.compose.ui.graphics.colorspace.d_2.c(androidx.compose.ui.graphics.colorspace.d_2.d, d);

        case 6: // '\006'
            // Piecewise curve on the magnitude, linear below the threshold and a power law above,
            // with copySign restoring the input's sign so negatives mirror positives. For d =
            // 0.002 the linear branch gives 0.002 / 0.0774, about 0.0258.
            double d3 = Math.abs(d);
            double d5;
            if (d3 >= 0.0031308049535603718D)
            {
                d5 = (Math.pow(d3, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D;
            } else
            {
                d5 = d3 / 0.07739938080495357D;
            }
            return Math.copySign(d5, d);

        case 7: // '\007'
            double d1;
            double d4 = Math.abs(d);
            // Inverse of kind 6's curve. For d = -0.5 the magnitude takes the power branch,
            // pow(0.5261, 2.4), about 0.214, and copySign returns about -0.214.
            if (d4 < 0.04045D)
            {
                d1 = 0.07739938080495357D * d4;
            } else
            {
                d1 = Math.pow(0.9478672985781991D * d4 + 0.05213270142180095D, 2.4D);
            }
            return Math.copySign(d1, d);

        default:
            // Kinds without a case return the value unchanged.
            return d;
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        // Versions gathered from the container under the LibraryVersion key; LibraryVersionSet
        // joins them once, at construction.
        Set set = container.getSet(components.ComponentFactory.of(LibraryVersion.class));
        // lazily created shared instance, double-checked under the class lock
        AdsAdapter adapter = AdsAdapter.instance;
        if (adapter == null) {
            synchronized (AdsAdapter.class) {
                adapter = AdsAdapter.instance;
                if (adapter == null) {
                    adapter = new AdsAdapter(0);
                    AdsAdapter.instance = adapter;
                }
            }
        }
        // Every LibraryVersionSet built here shares the single adapter, so describe reads the same
        // target set.
        return new LibraryVersionSet(set, adapter);
    }

    @Override
    public H_2 e(h_2 text) {
        // Ignores kind: every instance wraps the given text in a new H_2 with the same s_2.a.
        s_2 offsetMapping = s_2.a;
        return new H_2(text, offsetMapping);
    }


    public TaggedAdapter(int kind) {
        this.kind = kind;
    }
}
