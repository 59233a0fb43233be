/*
 * Describes, as a sealed set of variants, what a cumulative map loads, and makes each variant both
 * kotlinx-serializable and Android-parcelable. The Trip, Places and Events variants carry a list
 * of item modifiers. Each writes the list size, then each modifier as a parcelable, and its
 * Creator reads them back in that same order. AdditionalPois writes one int, which its Creator
 * reads and discards before returning the singleton. For every variant, the Creator's reads must
 * match writeToParcel's writes in count and order.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

@Serializable
sealed class CumulativeMapLoadPolicy : Parcelable {

    @Serializable
    data class Trip(val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {

        /**
         * Lets callers pass modifiers directly; with no arguments the list is empty, which parcels
         * as a count of 0 and reads back as an empty list.
         */
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())

        /**
         * JvmField exposes CREATOR as a static field on Trip, which is where Android's Parcelable
         * machinery looks for it.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Trip> = Creator()
        }

        class Creator : Parcelable.Creator<Trip> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {

                // The count must be read first because writeToParcel writes the size before the
                // items; for two modifiers the parcel holds 2, then two parcelables.
                val modifiersCount = this.readInt()
                val modifiers = mutableListOf<ItemModifier?>()
                for (i in 0 until modifiersCount) {
                    // readParcelable returns a nullable value, hence the nullable list; Trip's
                    // class loader is used to resolve the modifier classes being read.
                    modifiers.add(
                        readParcelable(Trip::class.java.classLoader)
                    )
                }

                // The cast only retypes the list; elements are not checked at runtime.
                @Suppress("UNCHECKED_CAST")
                val readModifiers = modifiers as List<ItemModifier>
                Trip(readModifiers)
            }

            /**
             * Required by Parcelable.Creator for typed arrays; every slot starts as null.
             */
            override fun newArray(size: Int) = arrayOfNulls<Trip>(size)
        }

        override fun describeContents() = 0

        /**
         * Writes size, then modifiers in list order, matching the read sequence in
         * Creator.createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            this.writeInt(modifiers.size)
            modifiers.forEach {
                this.writeParcelable(it, flags)
            }
        }
    }

    /**
     * Uses the same parcel layout as Trip; only the class loader and the constructed type differ.
     */
    @Serializable
    data class Places(val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Places> = Creator()
        }

        class Creator : Parcelable.Creator<Places> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {

                val modifiersCount = this.readInt()
                val modifiers = mutableListOf<ItemModifier?>()
                for (i in 0 until modifiersCount) {
                    modifiers.add(
                        readParcelable(Places::class.java.classLoader)
                    )
                }

                @Suppress("UNCHECKED_CAST")
                val readModifiers = modifiers as List<ItemModifier>
                Places(readModifiers)
            }

            override fun newArray(size: Int) = arrayOfNulls<Places>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            this.writeInt(modifiers.size)
            modifiers.forEach {
                this.writeParcelable(it, flags)
            }
        }
    }

    /**
     * Same parcel layout as Trip and Places, producing Events.
     */
    @Serializable
    data class Events(val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Events> = Creator()
        }

        class Creator : Parcelable.Creator<Events> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {

                val modifiersCount = this.readInt()
                val modifiers = mutableListOf<ItemModifier?>()
                for (i in 0 until modifiersCount) {
                    modifiers.add(
                        readParcelable(Events::class.java.classLoader)
                    )
                }

                @Suppress("UNCHECKED_CAST")
                val readModifiers = modifiers as List<ItemModifier>
                Events(readModifiers)
            }

            override fun newArray(size: Int) = arrayOfNulls<Events>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            this.writeInt(modifiers.size)
            modifiers.forEach {
                this.writeParcelable(it, flags)
            }
        }
    }

    @Serializable
    object AdditionalPois : CumulativeMapLoadPolicy() {
        /**
         * Declared directly on the object, with JvmField, so CREATOR is a static field of
         * AdditionalPois.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalPois> = Creator()

        class Creator : Parcelable.Creator<AdditionalPois> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Marker value written by writeToParcel; only consumed here
                this.readInt()
                AdditionalPois
            }

            override fun newArray(size: Int) = arrayOfNulls<AdditionalPois>(size)
        }

        override fun describeContents() = 0

        /**
         * Writes one int so the object's parcel entry has exactly the content its Creator reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            this.writeInt(1)
        }
    }
}
