// Stand-in for androidx.viewbinding.ViewBinding (artifact androidx.databinding:viewbinding, which
// the registry does not serve): what every view binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
