/*
 * Defines the dialog kinds the quest game can ask for as one sealed Parcelable type, so a kind can
 * travel through a Bundle or Intent. The argument-free kinds are objects whose parcel code is
 * generated by @Parcelize. RESET_GAME and PASSWORD carry data and write their own parcel code, so
 * each CREATOR must read fields in the same order its writeToParcel writes them.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import pl.norririo.framework.treespot_quest_framework.entities.Quest

sealed class DialogType : Parcelable {
    class RESET_GAME(
        val quest: Quest
    ) : DialogType() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RESET_GAME> = object : Parcelable.Creator<RESET_GAME> {
                // A RESET_GAME parcel holds nothing but the quest's own data, so reading is handed
                // whole to Quest.CREATOR to match the write below.
                override fun createFromParcel(parcel: Parcel) =
                    RESET_GAME(
                        Quest.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<RESET_GAME?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            quest.writeToParcel(parcel, flags)
        }
    }

    @Parcelize
    object RUN_GAME : DialogType()

    @Parcelize
    object MOVE_TO_START : DialogType()

    @Parcelize
    object ARRIVED_AT_START : DialogType()

    @Parcelize
    object MOVE_TO_GAME : DialogType()

    @Parcelize
    object MARKER_SHOW : DialogType()

    class PASSWORD(val newPassword: String, val oldPassword: String) : DialogType() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PASSWORD> = object : Parcelable.Creator<PASSWORD> {
                // Reads newPassword first and oldPassword second, the same order writeToParcel
                // uses; swapping either side swaps the two values. A null string read here throws
                // instead of building a PASSWORD.
                override fun createFromParcel(parcel: Parcel) =
                    PASSWORD(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<PASSWORD?> = arrayOfNulls(size)
            }
        }


        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(newPassword)
            parcel.writeString(oldPassword)
        }
    }
}
