// View binding for layout date_selector, in the shape a generated one has.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.taxisarade.portimao.R;

/**
 * Holds the date card and its text from date_selector, each found once by id when the binding is
 * made.
 */
public final class DateSelectorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialCardView addDateCard;
    public final TextView dateText;

    private DateSelectorBinding(FrameLayout rootView) {
        this.rootView = rootView;
        addDateCard = rootView.findViewById(R.id.addDateCard);
        dateText = rootView.findViewById(R.id.dateText);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DateSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the root itself is returned; it is attached on
        // the next line only when asked.
        View root = inflater.inflate(R.layout.date_selector, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast throws if date_selector's root is not a FrameLayout.
        return new DateSelectorBinding((FrameLayout) root);
    }
}
