/*
 * Shows each phone number of a list as one row and, when that row is tapped, passes its number to
 * openDialer. Each bind replaces both the text and the click listener, so a recycled row never
 * keeps a previous number.
 */
package pl.norririo.framework.core.phoneDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pl.norririo.framework.core.R
import pl.norririo.library.androidUtilsLibrary.openDialer

class PhoneAdapter(
    private val context: Context,
    private val phones: List<String>
) : RecyclerView.Adapter<PhoneAdapter.PhoneHolder>() {

    inner class PhoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        /**
         * This is null if the row layout lacks this id; bind then skips the text but still sets
         * the click.
         */
        private val phoneText = itemView.findViewById<TextView>(R.id.phone_text)

        fun bind(phone: String) {
            phoneText?.text = phone
            itemView.setOnClickListener { context.openDialer(phone) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneHolder {

        val itemView = LayoutInflater.from(context).inflate(R.layout.row_phone, parent, false)
        return PhoneHolder(itemView)

    }

    override fun getItemCount() = phones.size

    override fun onBindViewHolder(holder: PhoneHolder, position: Int) {

        holder.bind(phones[position])

    }

}
