/*
 * Square hit area centred on a point that reaches pixelMargin in every direction; a margin of 10
 * at (50,50) gives (40,40)-(60,60).
 */
package pl.norririo.mapboxEngine.touchMargin

import android.graphics.PointF
import android.graphics.RectF

class TouchMarginRect(
	pointF: PointF,
	pixelMargin: Int
) : RectF(
	pointF.x - pixelMargin,
	pointF.y - pixelMargin,
	pointF.x + pixelMargin,
	pointF.y + pixelMargin
)
