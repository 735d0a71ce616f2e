// View binding for layout favourite_name, in the shape a generated one has.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import app.client.core.ui.CustomInputView;
import com.taxisarade.portimao.R;

/**
 * Holds the views of favourite_name. favouriteName is typed as the app's CustomInputView, so a
 * view of another class under that id throws when it is assigned.
 */
public final class FavouriteNameBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView nameTitle;
    public final CustomInputView favouriteName;
    public final CardView favouriteNameConfirm;

    private FavouriteNameBinding(LinearLayout rootView) {
        this.rootView = rootView;
        nameTitle = rootView.findViewById(R.id.nameTitle);
        favouriteName = rootView.findViewById(R.id.favouriteName);
        favouriteNameConfirm = rootView.findViewById(R.id.favouriteNameConfirm);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FavouriteNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the root is returned; the next line adds it to
        // parent only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.favourite_name, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast throws if the layout's root is not a LinearLayout.
        return new FavouriteNameBinding((LinearLayout) root);
    }
}
