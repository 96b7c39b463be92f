/*
 * Fills the whole view with a sweep-gradient rectangle whose two colors are picked at random each
 * time the size changes. onSizeChanged builds the shader, and onDraw only paints the view bounds
 * with it.
 */
package bravetia.com.hamrahbanksepah.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import java.util.Random

class CustomView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var canvas : Canvas? =null


    var timer : Thread?=null
    var count : Boolean = true

    /**
     * Each read makes a new Random and returns 0 to 255, so the six reads below give independent
     * channels.
     */
    private val rand: Int
        get() = Random().nextInt(256)

    private val randM: Int
        get() = Random().nextInt(31)

    @SuppressLint("DrawAllocation")
    override fun onDraw(c: Canvas) {
        canvas = c

        canvas?.drawRect(0F,0F,width.toFloat(),height.toFloat(),paint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // stored in the package-level gradient property
        gradient = SweepGradient(
            width.toFloat(), height.toFloat(),
            Color.argb(12, rand, rand, rand), Color.argb(255, rand, rand, rand)
        )

        paint.setShader(gradient)
    }
}
