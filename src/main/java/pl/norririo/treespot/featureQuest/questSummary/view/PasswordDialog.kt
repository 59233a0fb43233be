/*
 * Dialog for completing a quest password letter by letter. The discovered password arrives as a
 * character array that the adapter edits in place, with one editable field per hidden letter, and
 * the save button compares that array with the full password. The callback is a plain property
 * rather than an argument, so the hosting fragment has to assign it; the summary screen does this
 * whenever the dialog is attached.
 */
package pl.norririo.treespot.featureQuest.questSummary.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.featureQuest.databinding.DialogPasswordBinding
import pl.norririo.treespot.featureQuest.databinding.RowLetterBinding

/**
 * Lets the user type the letters of the quest password still hidden ('_') in the discovered one;
 * the typed password is handed to [onPasswordSaved] only when it is the quest's password.
 */
class PasswordDialog : DialogFragment() {

    var onPasswordSaved: ((password: String) -> Unit)? = null

    private val viewBinding by lazyFragment { DialogPasswordBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The same array is shared with the adapter, so the save click reads the letters as last
        // typed. Absent arguments become empty strings.
        val letters = requireArguments().getString(USER_PASSWORD).orEmpty().toCharArray()
        val fullPassword = requireArguments().getString(FULL_PASSWORD).orEmpty()
        viewBinding.passwordList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        viewBinding.passwordList.adapter = LetterAdapter(letters)
        viewBinding.save.onClick {
            val password = String(letters)
            // Case is ignored, and on success the stored full password is passed on rather than
            // the typed one. With the discovered TR_E SP_T and the full TREE SPOT, typing e and o
            // gives TReE SPoT, which matches, and the callback receives TREE SPOT.
            if (password.equals(fullPassword, ignoreCase = true)) {
                onPasswordSaved?.invoke(fullPassword)
                dismiss()
            } else {
                requireContext().toast(R.string.msg_quest_answer_failure)
            }
        }
    }

    /** One field a letter; discovered letters and spaces can't be changed. */
    private class LetterAdapter(private val letters: CharArray) : RecyclerView.Adapter<LetterViewHolder>() {

        /**
         * Computed once from the initial letters, so a position that started hidden stays editable
         * after the user fills it.
         */
        private val hidden = letters.map { it == '_' }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder {
            val holder = LetterViewHolder(RowLetterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // A field writes back only for a hidden position with a valid adapter position. It
            // stores the first typed character, and clearing the field puts '_' back, so the
            // letter counts as missing again.
            holder.binding.letter.doAfterTextChanged { text ->
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && hidden[it] }
                    ?.let { letters[it] = text?.firstOrNull() ?: '_' }
            }
            return holder
        }

        override fun getItemCount() = letters.size

        override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
            holder.binding.letter.apply {
                setText(if (letters[position] == '_') "" else letters[position].toString())
                isEnabled = hidden[position]
            }
        }
    }

    private class LetterViewHolder(val binding: RowLetterBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val USER_PASSWORD = "userPassword"
        private const val FULL_PASSWORD = "fullPassword"

        fun create(userPassword: String, fullPassword: String) = PasswordDialog().apply {
            arguments = Bundle().apply {
                putString(USER_PASSWORD, userPassword)
                putString(FULL_PASSWORD, fullPassword)
            }
        }
    }
}
