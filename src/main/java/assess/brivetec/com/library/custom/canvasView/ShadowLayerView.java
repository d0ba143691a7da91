/*
 * Draws either a bitmap with a blurred shadow or, when no bitmap is set, a gradient rounded
 * rectangle with a square-cornered gradient rectangle over its lower part. The software layer lets
 * setShadowLayer draw on bitmaps and shapes. Setters only store values, converting radii from dp
 * to pixels, and do not trigger a redraw. Both rectangles end shadowRadius*2 pixels above the
 * bottom edge.
 */
package assess.brivetec.com.library.custom.canvasView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import assess.brivetec.com.library.util.DpUtil;

/**
 * 带阴影效果的View
 * 
 */
public class ShadowLayerView extends View
{
	private Paint shadowPaint = new Paint();
	private Paint roundPaint = new Paint();
	private Shader shader;
	/**
	 * Blur radius in pixels; it also sets how much space is left free below the shapes.
	 */
	private int shadowRadius = 20;
	private int dx = 0, dy = 0;

	private float roundX = 20, roundY = 20;

	private int shadeStartColor = 0xFFFF0000, shadeEndColor = 0xFF00FF00;
	/**
	 * Gradient stop positions: the start color at 0 blends into the end color by shadeStartWeight,
	 * which then holds to shadeEndWeight; with both at 1 the blend spans the whole width.
	 */
	private float shadeStartWeight = 1, shadeEndWeight = 1;

	private Bitmap bitmap;

	public ShadowLayerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}

	public ShadowLayerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints()
	{
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		shadowPaint.setAntiAlias(true);
		roundPaint.setAntiAlias(true);
	}

	private void drawShadow(Canvas canvas)
	{
		applyShadow(shadowPaint);
		canvas.drawBitmap(bitmap, 0, 0, shadowPaint);
	}

	private void applyShadow(Paint paint)
	{
		// The shadow color is fixed here; only the blur radius and the offsets come from fields.
		paint.setShadowLayer(shadowRadius, dx, dy, 0xFFFF0000);
	}

	private void drawRoundBackground(Canvas canvas)
	{
		// A zero radius on either axis skips the rounded background.
		if (roundX != 0 && roundY != 0)
		{
			applyGradient(roundPaint);
			canvas.drawRoundRect(getRoundRectf(), roundX, roundY, roundPaint);
		}
	}

	private void applyGradient(Paint paint)
	{
		// Rebuilt on every draw so the gradient follows the current width; REPEAT tiles the
		// pattern past the last stop.
		shader = new LinearGradient(0, 0, getWidth(), 0, new int[] { shadeStartColor, shadeEndColor, shadeEndColor }, new float[] { 0.0f, shadeStartWeight, shadeEndWeight }, Shader.TileMode.REPEAT);
		paint.setShader(shader);
	}

	private void drawFlatBackground(Canvas canvas)
	{
		if (roundX != 0 && roundY != 0)
		{
			applyGradient(shadowPaint);
			// With no positive radius the paint keeps any shadow layer set by an earlier call.
			if (shadowRadius > 0)
				applyShadow(shadowPaint);
			canvas.drawRect(getRect(), shadowPaint);
		}

	}

	private RectF getRect()
	{
		RectF rectF = new RectF();
		rectF.left = 0;
		rectF.right = getWidth();
		// Starting roundY*2 below the top, this rectangle is drawn over the lower part of the
		// rounded one, so the bottom corners come out square; roundY 20 starts it at 40.
		rectF.top = roundY * 2;
		rectF.bottom = getHeight() - shadowRadius * 2;
		return rectF;
	}

	private RectF getRoundRectf()
	{
		RectF rectF = new RectF();
		rectF.left = 0;
		rectF.right = getWidth();
		rectF.top = 0;
		rectF.bottom = getHeight() - shadowRadius * 2;
		return rectF;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// A set bitmap takes the place of both background shapes.
		if (bitmap != null)
			drawShadow(canvas);
		else
		{
			drawRoundBackground(canvas);
			drawFlatBackground(canvas);
		}

	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public void setImageResource(int id)
	{
		bitmap = BitmapFactory.decodeResource(getResources(), id);
	}

	public void setRoundx(float roundX)
	{
		this.roundX = DpUtil.dpToPx(getContext(), roundX);
	}

	public void setRoundy(float roundY)
	{
		this.roundY = DpUtil.dpToPx(getContext(), roundY);
	}

	public void setShadeEndColor(int shadeEndColor)
	{
		this.shadeEndColor = shadeEndColor;
	}

	public void setShadeEndWeight(float shadeEndWeight)
	{
		this.shadeEndWeight = shadeEndWeight;
	}

	public void setShadeRadius(int shadowRadius)
	{
		this.shadowRadius = DpUtil.dpToPx(getContext(), shadowRadius);
	}

	public void setShadeStartColor(int shadeStartColor)
	{
		this.shadeStartColor = shadeStartColor;
	}

	public void setShadeStartWeight(float shadeStartWeight)
	{
		this.shadeStartWeight = shadeStartWeight;
	}

	public void setmDx(int dx)
	{
		this.dx = dx;
	}

	public void setmDy(int dy)
	{
		this.dy = dy;
	}

	public void setmPaintRound(Paint paintRound)
	{
		this.roundPaint = paintRound;
	}
}
