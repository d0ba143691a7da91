/*
 * Shows a message with a left and a right button in a centered dialog. Both buttons dismiss it,
 * and the right button also calls the RightListener, if one is set. The window width is first set
 * to the screen width minus a margin, then reset to the full screen width each time show runs. The
 * Context passed in must be an Activity, because the screen width is read through an Activity
 * cast.
 */
package assess.brivetec.com.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import assess.brivetec.com.library.R;
import assess.brivetec.com.library.util.DpUtil;

public class RemindDialog extends Dialog
{
	private Context context;
	private View rootView;
	private TextView messageView, leftButton, rightButton;
	private View dividerView;
	private int pendingCount = 0;
	/**
	 * The margin in dp that is taken off the screen width when initView sizes the window; DpUtil
	 * converts it to pixels.
	 */
	private int marginDp = 22;
	private RightListener rightListener;
	public RemindDialog(Context context)
	{
		super(context, R.style.Custom_Progress);
		this.context = context;
		View contentView = initView();
		setContentView(contentView);
	}

	private View initView()
	{
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_remind, null);
		messageView = (TextView) rootView.findViewById(R.id.tv_remind_message);
		leftButton = (TextView) rootView.findViewById(R.id.tv_left);
		dividerView = (View) rootView.findViewById(R.id.view_line);
		rightButton = (TextView) rootView.findViewById(R.id.tv_right);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes before the listener runs; with no listener set, the right
				// button only closes the dialog, the same as the left.
				dismiss();
				if (rightListener!=null){
					rightListener.onRightListener();
				}
			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getScreenWidth(context) - DpUtil.dpToPx(context,marginDp);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		return rootView;
	}
	/**
	 * Casts context to Activity, so any other Context throws ClassCastException; returns the
	 * default display's width in pixels.
	 */
	public int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public TextView getLeftButton(){
		return leftButton;
	}

	public void setRightListener(RightListener rightListener){
		this.rightListener = rightListener;
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public TextView getRightButton()
	{
		return rightButton;
	}


	/**
	 * Runs after super.show and overwrites the margin-reduced width set in initView with the full
	 * screen width.
	 */
	@Override
	public void show()
	{
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = getScreenWidth(context);
		getWindow().setAttributes(lp);
	}

	public interface RightListener{
		void onRightListener();
	}
}
