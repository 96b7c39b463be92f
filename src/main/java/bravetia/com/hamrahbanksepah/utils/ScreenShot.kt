/*
 * Captures a view as a bitmap and stores it as a picture on shared external storage. A caller
 * renders a view with captureView, then passes the bitmap to requestPermissionAndSave. That method
 * asks for write access through Dexter, and the ScreenShotPermissionListener it registers calls
 * saveBitmap once access is granted. The class is a lazily created singleton reached through
 * instance.
 */
package bravetia.com.hamrahbanksepah.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import com.karumi.dexter.Dexter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class ScreenShot private constructor(){

    companion object {
        val instance by lazy { ScreenShot() }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(): File? {
        // Create an image file name
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator)
        // Returns null rather than throwing when the Pictures directory is missing and cannot be
        // created; saveBitmap turns that null into an exception.
        if(!path.exists())
            if(!path.mkdirs())
                return null
        // The name has one-second resolution, so two saves within the same second map to the same
        // path and the later write replaces the earlier file.
        val timeStamp = "sepah" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
        return File(path.path + File.separator + timeStamp)
    }

    fun captureView(v:View): Bitmap {
        v.buildDrawingCache(true)
        v.isDrawingCacheEnabled = true
        // The copy is taken while the cache is still enabled, because turning the cache off on the
        // next line discards the cached bitmap.
        val b = Bitmap.createBitmap(v.getDrawingCache())
        v.isDrawingCacheEnabled = false
        return b
    }

    fun requestPermissionAndSave(activity: Activity, context: Context, image: Bitmap) {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(ScreenShotPermissionListener(this, context, image))
                .check()
    }

    @Throws(Exception::class)
    fun saveBitmap(context: Context, image: Bitmap):File {
        val imageFile = createImageFile()?: throw NullPointerException("Error creating media file, check storage permissions!")

        val out = FileOutputStream(imageFile)
        image.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.close()
        // Registers the new file with the media store so gallery apps can list it without waiting
        // for a later scan.
        MediaScannerConnection.scanFile(context, arrayOf(imageFile.path), arrayOf("image/jpeg"), null)

        return imageFile
    }
}
