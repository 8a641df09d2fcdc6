/*
 * Keeps a PhotoEditor supplied by the view and an optional target Uri, and saves an edited image
 * to that Uri's file as JPEG at quality 85. Call registerView first, because the shape setters and
 * saveBitmap use the editor directly. Set the Uri through setUrl before saving. Without a Uri,
 * both save paths write nothing.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import java.io.FileOutputStream
import javax.inject.Inject

@HiltViewModel
class PhotoEditViewModel @Inject constructor() : ViewModel() {
    private var url: Uri? = null

    /**
     * This is set only by registerView. Using setColor, setSize or saveBitmap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editor: PhotoEditor

    fun registerView(ed: PhotoEditor) {
        editor = ed
    }

    fun setColor() {
        val shp = ShapeBuilder()
            .withShapeColor(Color.BLUE)
        editor.setShape(shp)
    }
    fun setSize() {
        val shp = ShapeBuilder()
            .withShapeColor(Color.BLUE)
        editor.setShape(shp)
    }

    fun setUrl(uri: Uri?) {
        url = uri
    }

    /**
     * The editor renders its canvas and passes the bitmap to onBitmapReady, where it is written to
     * the file. If url is null at that moment, the bitmap is dropped.
     */
    fun saveBitmap() {

        editor.saveAsBitmap(object : OnSaveBitmap {
            override fun onBitmapReady(saveBitmap: Bitmap) {
                saveBitmap.let { bmp ->
                    url?.also { uri ->
                        FileOutputStream(uri.toFile()).use { out ->
                            bmp.compress(Bitmap.CompressFormat.JPEG, 85, out)
                            out.flush()
                        }
                    }
                }
            }

            fun onFailure(e: Exception?) {
                TODO("Not yet implemented")
            }
        }

        )
    }

    /**
     * This does the same JPEG write as saveBitmap, but for a bitmap the caller already has. The
     * file behind url is overwritten.
     */
    fun saveBitmapV2(bmp: Bitmap) {
        url?.also { uri ->
            FileOutputStream(uri.toFile()).use { out ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, out)
                out.flush()
            }
        }
    }

    companion object {
        const val TAG = "PhotoEditViewModel"
    }


}
