/*
 * A dialog that lists phone numbers. create stores the list in the fragment arguments under
 * phonesList, so it outlives recreation. onViewStateRestored runs after onCreateView has inflated
 * the layout; it reads the list back and attaches a vertical list with a PhoneAdapter.
 */
package pl.norririo.framework.core.phoneDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import pl.norririo.framework.core.R

class PhoneDialog : DialogFragment() {

    companion object {

        internal val phonesList = "phonesList"
        const val TAG = "phoneDialog"

        /**
         * Build the dialog through this, because onViewStateRestored calls requireArguments, which
         * throws if no arguments were set.
         */
        fun create(phones: ArrayList<String>) = PhoneDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(phonesList, phones)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.dialog_phone, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A missing list becomes an empty one.
        val list = requireArguments().getStringArrayList(phonesList).orEmpty()
        val recyclerView = view?.findViewById<View>(R.id.phone_list) as? RecyclerView
        recyclerView?.let { recyclerView.layoutManager = LinearLayoutManager(context) }
        recyclerView?.adapter = PhoneAdapter(requireContext(), list)
    }

}
