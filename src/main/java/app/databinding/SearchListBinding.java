/*
 * Abstract binding that keeps a title NewsSuiteTextView, an EditText, a ListView and a count
 * AppCompatTextView in final fields the constructor sets once. It adds no binding logic and leaves
 * the dirty flag to SearchListBindingImpl.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public abstract class SearchListBinding extends androidx.databinding.ViewDataBinding {

    public final NewsSuiteTextView titleView;

    public final EditText searchBox;

    public final ListView listView;

    public final AppCompatTextView countView;

    public SearchListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, NewsSuiteTextView titleView, EditText searchBox, ListView listView, AppCompatTextView countView) {
        super(root, 0, bindingComponent);
        this.titleView = titleView;
        this.searchBox = searchBox;
        this.listView = listView;
        this.countView = countView;
    }


}
