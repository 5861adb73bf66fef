// Stand-in for androidx.databinding.DataBinderMapper of the androidx databinding/viewbinding runtime (not served by Maven Central).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/** Stand-in for the databinding runtime's mapper contract: layout id -> binding class. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
