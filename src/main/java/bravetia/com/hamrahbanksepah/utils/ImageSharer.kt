/*
 * Captures a view as a bitmap, adds a colored top band with a logo, writes the result to the
 * shared image store and opens a share chooser. shareView asks for storage permission through
 * Dexter. Once permission is granted, WatermarkShareListener calls addWatermark and then
 * shareBitmap, which reach the private drawWatermark and saveAndShare through the companion.
 */
package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.view.View

import com.karumi.dexter.Dexter

import java.io.OutputStream

class ImageSharer {

    companion object {
        /**
         * These companion entry points let the permission listener reach the private drawing and
         * saving methods through a given instance.
         */
        fun addWatermark(
            imageSharer: ImageSharer,
            originalBitmap: Bitmap,
            activity: Activity,
            colorRes: Int,
            res: Int
        ): Bitmap {
            return imageSharer.drawWatermark(originalBitmap, activity, colorRes, res)
        }

        fun shareBitmap(imageSharer: ImageSharer, bitmap: Bitmap, activity: Activity) {
            imageSharer.saveAndShare(bitmap, activity)
        }
    }

    fun shareView(activity: Activity, view: View,colorRes: Int, res: Int) {
        val b = ScreenShot.instance.captureView(view)
        val offset = Point()
        offset.x = 5
        offset.y = 5

        // Nothing is drawn or saved until the permission callback fires; the captured bitmap
        // travels inside the listener.
        Dexter.withActivity(activity)
            .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(
                WatermarkShareListener(
                    this@ImageSharer,
                    b,
                    activity,
                    colorRes, res
                )
            )
            .check()
    }


    private fun saveAndShare(finalBitmap: Bitmap, activity: Activity) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Inserting a row with a title and a JPEG MIME type yields a new content URI to write
        // into. If insert returns null, the uri!! below throws and the catch ends the method.
        val uri: Uri? = activity.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )

        // Any write failure is printed to stderr, and then no chooser is opened.
        try {
            val outputStream: OutputStream? = activity.contentResolver.openOutputStream(uri!!)
            // Quality 100 keeps the most JPEG detail. The chooser's EXTRA_STREAM later points at
            // this same URI.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream?.close()
        } catch (e: Exception) {
            System.err.println(e.toString())
            return
        }
        share.putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivity(Intent.createChooser(share, "Share Image"))
    }

    private fun drawWatermark(
        srcImg: Bitmap,
        activity: Activity,
        colorRes: Int,
        res: Int
    ): Bitmap {
        val width = srcImg.width
        // The result is as wide as the source and 150 px taller, leaving a band at the top for the
        // logo.
        val result = Bitmap.createBitmap(width, srcImg.height + 150, srcImg.config)
        val canvas = Canvas(result)
        canvas.drawColor(activity.resources.getColor(colorRes))
        // The source is drawn at y 150, below the band, so the band keeps the background color
        // from colorRes.
        canvas.drawBitmap(srcImg, 0f, 150f, null)
        val topLogo = BitmapFactory.decodeResource(activity.resources, res)
        // The logo is scaled to 120 by 120 and placed at y 10, so it ends at 130, inside the band.
        // For a width of 1080 it spans x 490 to 610.
        canvas.drawBitmap(resize(topLogo, 120, 120),( width / 2 - 50).toFloat(), 10f, null)
        return result
    }

    /**
     * Scales to exactly newWidth by newHeight, so the aspect ratio is not kept. The input bitmap
     * is recycled, unless it is returned as is, and must not be used afterwards.
     */
    private fun resize(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {

        val width = bitmap.width
        val height = bitmap.height
        // For example, a 240 by 60 logo scaled to 120 by 120 gives factors 0.5 and 2.0.
        val scaleWidth = newWidth.toFloat() / width;
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight);

        val processedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        // createBitmap can hand back the source itself when no new bitmap is needed, so only a
        // different result leads to recycling, and the returned bitmap is never the recycled one.
        if (processedBitmap !== bitmap) bitmap.recycle()
        return processedBitmap
    }
}
