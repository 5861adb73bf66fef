/*
 * newInstance puts the package names to tick and a mode flag into the arguments. onCreateDialog
 * reads them back, lists the apps from PackageManager, and tracks ticks in a BooleanArray that the
 * multi-choice listener updates by index. The mode flag only picks the title. The button pressed
 * decides the is_excluded value that setSelection sends with the ticked package names.
 */
package com.webapp.myvpn.fragment

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R

/**
 * Lists the installed apps that use the network, with the given ones ticked. "Exclude" or
 * "Include" hands the ticked package names to the parent as "request_selection"
 * {selected_apps, is_excluded}.
 */
class AppListDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dialog texts come from resources localized to Data.current_lang, not from the device
        // locale.
        val res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        // Missing arguments give an empty list, so nothing starts ticked.
        val selected = requireArguments().getStringArrayList(KEY_SELECTED_APPS) ?: ArrayList()
        val isExcluded = requireArguments().getBoolean(KEY_IS_EXCLUDED)
        val pm = requireContext().packageManager
        // (package name, label) of every app asking for INTERNET, sorted by label.
        val apps = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            .filter { it.requestedPermissions?.contains(Manifest.permission.INTERNET) == true }
            .mapNotNull { info -> info.applicationInfo?.let { info.packageName to it.loadLabel(pm).toString() } }
            .sortedBy { it.second.lowercase() }
        // checked is indexed like apps. A preselected package that is not installed has no row and
        // so never appears in the result.
        val checked = BooleanArray(apps.size) { apps[it].first in selected }
        // Positive sends is_excluded true and neutral sends false. Cancel dismisses without
        // posting any result.
        return AlertDialog.Builder(requireContext())
            .setTitle(res.getString(if (isExcluded) R.string.exclude_from_tunnel else R.string.include_in_tunnel))
            .setMultiChoiceItems(apps.map { it.second }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(res.getString(R.string.exclude_from_tunnel)) { _, _ -> setSelection(apps, checked, true) }
            .setNeutralButton(res.getString(R.string.include_in_tunnel)) { _, _ -> setSelection(apps, checked, false) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun setSelection(apps: List<Pair<String, String>>, checked: BooleanArray, isExcluded: Boolean) {
        // Names keep the label-sorted order of apps. For example, with rows [a, b, c] and checked
        // [true, false, true], the result is [a, c].
        val selectedApps = apps.filterIndexed { index, _ -> checked[index] }.map { it.first }.toTypedArray()
        // Under the androidx fragment-result API, a listener for "request_selection" on this
        // fragment's manager receives this bundle.
        setFragmentResult(REQUEST_SELECTION, bundleOf(KEY_SELECTED_APPS to selectedApps, KEY_IS_EXCLUDED to isExcluded))
    }

    companion object {
        private const val REQUEST_SELECTION = "request_selection"
        private const val KEY_SELECTED_APPS = "selected_apps"
        private const val KEY_IS_EXCLUDED = "is_excluded"

        /**
         * The list is stored in the arguments, so the ticks survive recreation of the dialog.
         */
        fun newInstance(apps: ArrayList<String>, isExcluded: Boolean): AppListDialogFragment {
            val fragment = AppListDialogFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(KEY_SELECTED_APPS, apps)
                putBoolean(KEY_IS_EXCLUDED, isExcluded)
            }
            return fragment
        }
    }
}
