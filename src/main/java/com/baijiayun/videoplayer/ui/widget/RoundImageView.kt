/*
 * Draws an image over a filled disc. The disc colour comes from the circle_background attribute,
 * or white without it, and setCircleBackgroundColor can replace it. onDraw fits a circle with the
 * view's height as its diameter, centred horizontally, then lets the image draw on top.
 */
package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.baijiayun.videoplayer.ui.R

class RoundImageView : AppCompatImageView {

  private lateinit var mPaint: Paint
  private lateinit var oval: RectF
  private var width = 0f
  private var height = 0f
  /**
   * Fraction of a full turn to sweep; 1 gives 360 degrees, a whole circle.
   */
  private val ratio = 1f


  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
  /**
   * Delegates, then runs init, which creates the paint and oval that onDraw and
   * setCircleBackgroundColor use.
   */
  constructor(context: Context) : this(context, null) {
    init(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    init(context, attrs)
  }

  fun setCircleBackgroundColor(color: Int) {
    // Takes effect on the next draw; nothing here triggers a redraw.
    mPaint.color = color
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
    val resourceId = typedArray.getResourceId(R.styleable.RoundImageView_circle_background, 0)
    typedArray.recycle()
    // paint
    mPaint = Paint().apply {
      style = Paint.Style.FILL
      isAntiAlias = true
      strokeWidth = 4f
    }
    // white unless a circle background color is given
    mPaint.color = if (resourceId == 0) -0x1 else ContextCompat.getColor(context, resourceId)
    oval = RectF()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    width = measuredWidth.toFloat()
    height = measuredWidth.toFloat()
  }

  override fun onDraw(canvas: Canvas) {
    val widthNew = getWidth().toFloat()
    val heightNew = getHeight().toFloat()

    // Example: width 200 and height 100 give the oval (50, 0, 150, 100), a circle 100 across
    // centred horizontally.
    oval.set(widthNew / 2 - heightNew / 2,
        heightNew / 2 - heightNew / 2,
        widthNew / 2 + heightNew / 2,
        heightNew / 2 + heightNew / 2)

    val progress = ratio * 360
    // The arc starts at the top and sweeps the full ratio; with FILL style it paints a solid disc,
    // and it is drawn before super so the image sits over it.
    canvas.drawArc(oval, -90f, progress, false, mPaint)
    super.onDraw(canvas)
  }

}
