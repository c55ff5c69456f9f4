/*
 * One Comparator class covers many unrelated orderings: the kind given to the constructor selects
 * a switch branch in compare, which casts both arguments to the type that branch expects and
 * orders them by one field or accessor. Arguments of any other type make the cast throw
 * ClassCastException. Branches using Kotlin compareValues treat null as smaller than any non-null
 * value, and several branches swap the arguments to sort descending. FEATURE_COMPARATOR is a
 * shared instance fixed to kind 26.
 */
package app.sort;

import layout.ViewBounds;

import android.view.View;

import androidx.compose.animation.S_2;
import androidx.core.view.ViewCompat;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;
import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference;
import com.draratro.nfx.app.sfrc.scp.response.CustomSetting;
import com.draratro.nfx.app.sfrc.strapi.response.StrapiSubCategory;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;

import app.feed.cache.Word;

public final class SortComparator implements Comparator
{
    /**
     * Set once in the constructor; values 0 to 26 each have their own branch, and any other value
     * falls to the default branch.
     */
    public final int kind;


    @Override
    public int compare(Object first, Object second) {
        boolean flag = true;
        int ret;
        switch (kind) {
        case 16: // '\020'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((PostReference)first).getChildOrder(), ((PostReference)second).getChildOrder());

        case 17: // '\021'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((PostReference)first).getChildOrder(), ((PostReference)second).getChildOrder());

        case 18: // '\022'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((app.targetcontent.db.TargetContentState)first).getIndex(), ((app.targetcontent.db.TargetContentState)second).getIndex());

        case 19: // '\023'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((StrapiSubCategory)first).getOrder(), ((StrapiSubCategory)second).getOrder());

        case 20: // '\024'
            return kotlin.comparisons.ComparisonsKt.compareValues((Comparable)((Pair)first).getSecond(), (Comparable)((Pair)second).getSecond());

        case 21: // '\025'
            // Newest file first: with first modified at 100 and second at 250, l is 150 and 1 is
            // returned, placing first after second. Only the sign of the long difference is
            // returned, so large differences are never truncated to int.
            long l = ((File)second).lastModified() - ((File)first).lastModified();
            if (l == 0L)
            {
                return 0;
            }
            if (l < 0L)
            {
                flag = false;
            }
            return flag ? 1 : -1;

        case 22: // '\026'
            float firstZ = ViewCompat.getZ((View)first);
            float secondZ = ViewCompat.getZ((View)second);
            // Higher Z first: a positive difference returns -1 so the raised view sorts earlier;
            // otherwise ret holds 0 or 1 and leaves through the shared return.
            float zDiff = firstZ - secondZ;
            if (zDiff > 0.0F)
            {
                return -1;
            }
            ret = 0;
            if (zDiff < 0.0F)
            {
            	ret = 1;
            }
        	break;

        case 0: // '\0'
        	// Arguments are reversed so later times sort first.
        	return kotlin.comparisons.ComparisonsKt.compareValues(((Beacon)second).getTime(), ((Beacon)first).getTime());

        case 1: // '\001'
        	return ((pool.TransferRecord)first).order - ((pool.TransferRecord)second).order;

        case 2: // '\002'
        	// Integer.compare gives ascending start without subtracting.
        	return Integer.compare(((ViewBounds)first).start, ((ViewBounds)second).start);

        case 3: // '\003'
        	((S_2)first).getClass();
        	throw null;

        case 4: // '\004'
        	// Ascending by top coordinate, so views with a smaller top come first.
        	return ((android.view.View)first).getTop() - ((android.view.View)second).getTop();

        case 5: // '\005'
        	// Natural ordering; both arguments must implement Comparable.
        	return ((Comparable)first).compareTo((Comparable)second);

        case 6: // '\006'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((CustomSetting)first).getOrder(), ((CustomSetting)second).getOrder());

        case 7: // '\007'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((com.draratro.nfx.app.sfrc.ad.AdLoadRequest)first).getIndex(), ((com.draratro.nfx.app.sfrc.ad.AdLoadRequest)second).getIndex());

        case 8: // '\b'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((com.draratro.nfx.app.sfrc.ad.AdLoadRequest)first).getIndex(), ((com.draratro.nfx.app.sfrc.ad.AdLoadRequest)second).getIndex());

        case 9: // '\t'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((PostReference)first).getChildOrder(), ((PostReference)second).getChildOrder());

        case 10: // '\n'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((PostReference)first).getChildOrder(), ((PostReference)second).getChildOrder());

        case 11: // '\013'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((elnolia.ElnoLiaEntity)first).getDisplayPriority(), ((elnolia.ElnoLiaEntity)second).getDisplayPriority());

        case 12: // '\f'
        	// Reversed arguments put the most recently updated posts first; the next case does the
        	// same for creation time.
        	return kotlin.comparisons.ComparisonsKt.compareValues(((Post)second).getUpdated(), ((Post)first).getUpdated());

        case 13: // '\r'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((Post)second).getCreated(), ((Post)first).getCreated());

        case 14: // '\016'
        	// Highest count first.
        	return kotlin.comparisons.ComparisonsKt.compareValues(((Word)second).getCount(), ((Word)first).getCount());

        case 15: // '\017'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((app.targetcontent.db.TargetContentState)first).getIndex(), ((app.targetcontent.db.TargetContentState)second).getIndex());

        case 23: // '\027'
        	return ((listitem.ListItemRecord)first).order - ((listitem.ListItemRecord)second).order;

        case 24: // '\030'
        	int firstArray[] = (int[])first;
        	int secondArray[] = (int[])second;
        	// Orders by the first element only, so later elements never break ties; an empty array
        	// throws ArrayIndexOutOfBoundsException.
        	return firstArray[0] - secondArray[0];

        case 25: // '\031'
        	return kotlin.comparisons.ComparisonsKt.compareValues(((okio.internal.ZipEntry)first).getCanonicalPath(), ((okio.internal.ZipEntry)second).getCanonicalPath());

        case 26: // '\032'
            // Orders by field a with compareTo; only when both a values are equal does
            // Long.compare on e() decide.
            return !((Feature)first).a.equals(((Feature)second).a) ? ((Feature)first).a.compareTo(((Feature)second).a) : Long.compare(((Feature)first).e(), ((Feature)second).e());

        default:
            Preconditions.i(((ActivityTransition)first));
            Preconditions.i(((ActivityTransition)second));
            // Field a decides first and b only breaks ties. A differing a returns directly, while
            // the b outcome is stored in ret: with a equal and b values 1 and 4, ret is -1.
            if (((ActivityTransition)first).a == ((ActivityTransition)second).a)
            {
                if (((ActivityTransition)first).b == ((ActivityTransition)second).b)
                {
                    ret = 0;
                } else
                if (((ActivityTransition)first).b < ((ActivityTransition)second).b)
                {
                    ret = -1;
                } else
                {
                    ret = 1;
                }
            } else
            if (((ActivityTransition)first).a < ((ActivityTransition)second).a)
            {
                return -1;
            } else
            {
                return 1;
            }
        	break;
        }
    	// Shared exit for the two branches that set ret instead of returning: kind 22 and the
    	// default.
    	return ret;
    }

    public static final SortComparator FEATURE_COMPARATOR;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    static 
    {
    	// Built once at class load with kind 26, the Feature ordering.
    	FEATURE_COMPARATOR = new SortComparator(26);
    }

}
