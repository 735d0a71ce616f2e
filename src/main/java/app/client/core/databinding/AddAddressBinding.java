// View binding for layout add_address, in the shape a generated one has.
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.taxisarade.portimao.R;

/**
 * Holds the views of add_address. Each one is looked up once by id, so callers use fields instead
 * of findViewById.
 */
public final class AddAddressBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;
    public final CardView addAddressCard;
    public final TextView titleText;
    public final EditText editAddress;
    public final TextView editIcon;
    public final RecyclerView addressRecyclerView;
    public final LinearLayout locationPinLayout;
    public final TextView setOnMapIcon;
    public final TextView setOnMapText;

    private AddAddressBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // container is the root itself, not a child, so container and getRoot return the same
        // FrameLayout.
        container = rootView;
        // findViewById returns null for an id the layout lacks, so these fields can be null even
        // though nothing marks them nullable.
        addAddressCard = rootView.findViewById(R.id.addAddressCard);
        titleText = rootView.findViewById(R.id.titleText);
        editAddress = rootView.findViewById(R.id.editAddress);
        editIcon = rootView.findViewById(R.id.editIcon);
        addressRecyclerView = rootView.findViewById(R.id.addressRecyclerView);
        locationPinLayout = rootView.findViewById(R.id.locationPinLayout);
        setOnMapIcon = rootView.findViewById(R.id.setOnMapIcon);
        setOnMapText = rootView.findViewById(R.id.setOnMapText);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AddAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that the new root, not the parent, is
        // returned; the next line attaches it by hand when asked.
        View root = inflater.inflate(R.layout.add_address, parent, false);
        // parent must be non-null when attachToParent is true, or this throws.
        if (attachToParent) parent.addView(root);
        // The cast throws if the layout's root is not a FrameLayout.
        return new AddAddressBinding((FrameLayout) root);
    }
}
