/*
 * Carries the dialog type and the string and drawable resource ids for a quest dialog, and writes
 * them into a Parcel so they can travel in a Bundle. writeToParcel and createFromParcel must use
 * the same field order: dialogType, title, text, left, right, image. Each nullable id comes after
 * a 0/1 presence flag.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class DialogInfo(
	val dialogType: DialogType,
	@StringRes val title: Int,
	@StringRes val text: Int? = null,
	@StringRes val left: Int,
	@StringRes val right: Int? = null,
	@DrawableRes val image: Int? = null
) : Parcelable {

	override fun describeContents(): Int = 0

	@SuppressLint("ParcelClassLoader")
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(dialogType, flags)
		parcel.writeInt(title)
		// A nullable id is written as flag 0 alone, or as flag 1 followed by the id. For example,
		// text = null writes one int, and text = 42 writes 1 and then 42.
		if (text == null) parcel.writeInt(0x0) else {
			parcel.writeInt(0x1)
			parcel.writeInt(text)
		}
		parcel.writeInt(left)
		if (right == null) parcel.writeInt(0x0) else {
			parcel.writeInt(0x1)
			parcel.writeInt(right)
		}
		if (image == null) parcel.writeInt(0x0) else {
			parcel.writeInt(0x1)
			parcel.writeInt(image)
		}
	}

	class Creator : Parcelable.Creator<DialogInfo> {

		/**
		 * Reads back in the write order. A zero flag gives null without reading an id, which keeps
		 * the later fields aligned.
		 */
		override fun createFromParcel(parcel: Parcel): DialogInfo = DialogInfo(
			parcel.readParcelable(DialogInfo::class.java.classLoader)!!, // dialogType: DialogType
			parcel.readInt(), // title: kotlin.Int
			if (parcel.readInt() == 0) null else parcel.readInt(), // text: kotlin.Int?
			parcel.readInt(), // left: kotlin.Int
			if (parcel.readInt() == 0) null else parcel.readInt(), // right: kotlin.Int?
			if (parcel.readInt() == 0) null else parcel.readInt() // image: kotlin.Int?
		)

		override fun newArray(size: Int): Array<DialogInfo?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<DialogInfo> = Creator()
	}
}
