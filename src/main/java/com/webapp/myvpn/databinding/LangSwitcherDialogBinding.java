/*
 * Binds the language picker dialog layout. `inflate` builds the tree from
 * `R.layout.lang_switcher_dialog`, and `bind` finds the title text, two radio buttons and a radio
 * group below the root. The root `LinearLayout` is also exposed as `mainBody`. Any absent id stops
 * binding with a `NullPointerException` naming it. Otherwise the private constructor stores every
 * reference in a final field.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class LangSwitcherDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView choseLangTitleText;

    /**
     * This is the same object as the root view. `bind` assigns it from the cast root rather than
     * from a lookup.
     */
    @NonNull
    public final LinearLayout mainBody;

    @NonNull
    public final RadioButton radioBtnArColumn;

    @NonNull
    public final RadioButton radioBtnEnColumn;

    /**
     * The group is found by its own id, separately from the two buttons. `bind` does not check
     * that the buttons sit inside it.
     */
    @NonNull
    public final RadioGroup sortRadioGroup;

    private LangSwitcherDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView choseLangTitleText, @NonNull LinearLayout mainBody,
            @NonNull RadioButton radioBtnArColumn, @NonNull RadioButton radioBtnEnColumn,
            @NonNull RadioGroup sortRadioGroup) {
        this.rootView = rootView;
        this.choseLangTitleText = choseLangTitleText;
        this.mainBody = mainBody;
        this.radioBtnArColumn = radioBtnArColumn;
        this.radioBtnEnColumn = radioBtnEnColumn;
        this.sortRadioGroup = sortRadioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LangSwitcherDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LangSwitcherDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lang_switcher_dialog, parent, false);
        if (attachToParent) {
            // When `attachToParent` is true, a null `parent` throws `NullPointerException` here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LangSwitcherDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.chose_lang_title_text;
            TextView choseLangTitleText = ViewBindings.findChildViewById(rootView, id);
            if (choseLangTitleText == null) {
                break missingId;
            }

            // The cast comes after the title lookup, so a missing title is reported even when the
            // root has the wrong type. When the title exists, a root that is not a `LinearLayout`
            // throws `ClassCastException` here, before the buttons are checked.
            LinearLayout mainBody = (LinearLayout) rootView;

            id = R.id.radio_btn_ar_column;
            RadioButton radioBtnArColumn = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnArColumn == null) {
                break missingId;
            }

            id = R.id.radio_btn_en_column;
            RadioButton radioBtnEnColumn = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnEnColumn == null) {
                break missingId;
            }

            id = R.id.sort_radio_group;
            RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (sortRadioGroup == null) {
                break missingId;
            }

            return new LangSwitcherDialogBinding((LinearLayout) rootView, choseLangTitleText,
                    mainBody, radioBtnArColumn, radioBtnEnColumn, sortRadioGroup);
        }
        // `id` holds the step that broke. For example, it holds `R.id.radio_btn_en_column` when
        // the title and the other button were found but this one was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
