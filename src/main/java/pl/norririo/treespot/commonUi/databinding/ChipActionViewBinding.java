/*
 * Binds the chip_action_view layout's Chip and TintedIcon into one holder with typed fields.
 * inflate adds the layout straight into a caller-supplied parent and then binds against that
 * parent, so the binding's root is the parent itself rather than a new view, and both views must
 * be found among its children.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class ChipActionViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Chip chip;

    @NonNull
    public final TintedIcon chipIcon;

    private ChipActionViewBinding(
        @NonNull View rootView,
        @NonNull Chip chip,
        @NonNull TintedIcon chipIcon
    ) {
        this.rootView = rootView;
        this.chip = chip;
        this.chipIcon = chipIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipActionViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a named exception, because the views are added directly to
        // it and then looked up from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.chip_action_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ChipActionViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the missing view, which the
        // exception message then reports.
        missingId: {
            id = R.id.chip;
            Chip chip = ViewBindings.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = R.id.chip_icon;
            TintedIcon chipIcon = ViewBindings.findChildViewById(rootView, id);
            if (chipIcon == null) {
                break missingId;
            }

            return new ChipActionViewBinding(rootView, chip, chipIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
