/*
 * Maps six binding layouts, by layout id and root tag, to their binding classes, and gives null
 * for any other layout. Unlike the generated mapper, it lists no base-adapters mapper as a
 * dependency, because collectDependencies keeps the inherited empty list.
 */
package com.webapp.myvpn;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.webapp.myvpn.databinding.*;

/** Stand-in for the app's mapper that the databinding compiler generates: layout id and root tag to the *BindingImpl. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.chose_connected_types_dialog) {
            if ("layout/chose_connected_types_dialog_0".equals(tag)) return new ChoseConnectedTypesDialogBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for chose_connected_types_dialog is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.config_naming_dialog_fragment) {
            if ("layout/config_naming_dialog_fragment_0".equals(tag)) return new ConfigNamingDialogFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for config_naming_dialog_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.display_tunnel_model) {
            if ("layout/display_tunnel_model_0".equals(tag)) return new DisplayTunnelModelBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for display_tunnel_model is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.new_profile_update_dialog) {
            if ("layout/new_profile_update_dialog_0".equals(tag)) return new NewProfileUpdateDialogBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for new_profile_update_dialog is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.new_start_up_dialog) {
            if ("layout/new_start_up_dialog_0".equals(tag)) return new NewStartUpDialogBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for new_start_up_dialog is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.seccess_promo_add_dialog) {
            if ("layout/seccess_promo_add_dialog_0".equals(tag)) return new SeccessPromoAddDialogBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for seccess_promo_add_dialog is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/chose_connected_types_dialog_0".equals(tag)) return R.layout.chose_connected_types_dialog;
        if ("layout/config_naming_dialog_fragment_0".equals(tag)) return R.layout.config_naming_dialog_fragment;
        if ("layout/display_tunnel_model_0".equals(tag)) return R.layout.display_tunnel_model;
        if ("layout/new_profile_update_dialog_0".equals(tag)) return R.layout.new_profile_update_dialog;
        if ("layout/new_start_up_dialog_0".equals(tag)) return R.layout.new_start_up_dialog;
        if ("layout/seccess_promo_add_dialog_0".equals(tag)) return R.layout.seccess_promo_add_dialog;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
