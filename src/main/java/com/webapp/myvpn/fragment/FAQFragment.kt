/*
 * Shows a fixed FAQ screen: it inflates a layout, sets fonts on its text lines, and colors all of
 * them with the theme's dark text color. The title, the first process line and the question lines
 * get Roboto Medium. The other lines get Roboto Regular. Both the back button and the back row
 * close the whole host activity. Changes to the selected tunnel do nothing here.
 */
package com.webapp.myvpn.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.webapp.myvpn.R
import com.webapp.myvpn.model.ObservableTunnel

class FAQFragment : BaseFragment() {
    /**
     * Holds the root inflated in onCreateView. Each `v!!` lookup below depends on the inflate call
     * that runs before it.
     */
    private var v: View? = null

    /**
     * Finishes the host activity instead of popping a fragment back stack. This matches what the
     * back row's click handler does.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        v = inflater.inflate(R.layout.activity_faq, container, false)
        val title = v!!.findViewById<TextView>(R.id.tv_usage_faq_title)
        val process1 = v!!.findViewById<TextView>(R.id.tv_usage_faq_process_1)
        val process2 = v!!.findViewById<TextView>(R.id.tv_usage_faq_process_2)
        val q1_1 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q1_1)
        val q1_2 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q1_2)
        val q2_1 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q2_1)
        val q2_2 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q2_2)

        val q3_1 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q3_1)
        val q3_2 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q3_2)

        val q4_1 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q4_1)
        val q4_2 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q4_2)

        val q5_1 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q5_1)
        val q5_2 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q5_2)
        val q5_3 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q5_3)
        val q5_4 = v!!.findViewById<TextView>(R.id.tv_usage_faq_q5_4)

        // Both fonts are loaded from the APK assets each time the view is created. If a font file
        // is missing from the assets, createFromAsset throws an exception.
        val MyCustomTypeface_regualr = Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Regular.ttf")
        val MyCustomTypeface_medium = Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Medium.ttf")
        // The pattern is medium for a heading and regular for its body. The q5 group is the
        // exception: q5_1 and q5_2 are both medium, and q5_3 and q5_4 are both regular.
        title.typeface = MyCustomTypeface_medium
        process1.typeface = MyCustomTypeface_medium
        process2.typeface = MyCustomTypeface_regualr
        q1_1.typeface = MyCustomTypeface_medium
        q1_2.typeface = MyCustomTypeface_regualr
        q2_1.typeface = MyCustomTypeface_medium
        q2_2.typeface = MyCustomTypeface_regualr
        q3_1.typeface = MyCustomTypeface_medium
        q3_2.typeface = MyCustomTypeface_regualr
        q4_1.typeface = MyCustomTypeface_medium
        q4_2.typeface = MyCustomTypeface_regualr
        q5_1.typeface = MyCustomTypeface_medium
        q5_2.typeface = MyCustomTypeface_medium
        q5_3.typeface = MyCustomTypeface_regualr
        q5_4.typeface = MyCustomTypeface_regualr


        val ivBack = v!!.findViewById<ImageView>(R.id.iv_faq_goback)
        val ll_go_back = v!!.findViewById<LinearLayout>(R.id.ll_faq_go_back)
        // The click listener is on the LinearLayout row, not on the ImageView inside it. Taps
        // anywhere on the row close the activity.
        ll_go_back.setOnClickListener { requireActivity().finish() }

        // Each lookup resolves colorDarkText through the activity theme. The two-argument getColor
        // form needs API 23 or later.
        title.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        process1.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        process2.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q1_1.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q1_2.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q2_1.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q2_2.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q3_1.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q3_2.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q4_1.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q4_2.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q5_1.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q5_2.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q5_3.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
        q5_4.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))

        return v
    }

    /**
     * Left empty because none of the FAQ content depends on a tunnel.
     */
    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) {}
}
