/*
 * Writes a list of command files, a start index and an autoplay flag to an Android Parcel and
 * rebuilds them, writing the list size first, then each file, then the index, then the flag as 1
 * or 0.
 */
package net.lanlatia.odinn.commands.presentation.entities

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class FilePreviewPageArgs(
    val files: List<CommandFileUi>,
    val startIndex: Int,
    val isAutoplay: Boolean
) : Parcelable {
    /**
     * Reads fields back in the exact order writeToParcel writes them, so changing one side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<CommandFileUi>(size).also {
                for (index in 0 until size) {
                    it += parcelableCreator<CommandFileUi>().createFromParcel(parcel)
                }
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(files.size)
        for (file in files) {
            // Each file is written inline with no null marker, matching the per-item creator call
            // in the constructor.
            file.writeToParcel(parcel, flags)
        }
        parcel.writeInt(startIndex)
        parcel.writeInt(if (isAutoplay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilePreviewPageArgs> {
        override fun createFromParcel(parcel: Parcel): FilePreviewPageArgs {
            return FilePreviewPageArgs(parcel)
        }

        override fun newArray(size: Int): Array<FilePreviewPageArgs?> {
            return arrayOfNulls(size)
        }
    }

}
