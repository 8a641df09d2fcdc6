/*
 * Models a download's state as either a percent progress update or the finished file.
 */
package net.lanlatia.odinn.templates.data

import java.io.File

sealed class Download {
    data class Finished (val file :File) : Download()
    data class Progress (val percent :Int) : Download()
}
