// Stand-in for androidx.viewbinding.ViewBinding of the androidx databinding/viewbinding runtime (not served by Maven Central).
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

/** Stand-in for androidx.databinding:viewbinding (not on Maven Central): same API. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
