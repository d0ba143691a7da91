/*
 * Shows one loading dialog at a time, with a spinner and an optional message, through a lazily
 * created shared instance. Each show call first dismisses any earlier dialog and stores the new
 * Context. It then builds a fresh Dialog from the progress layout, applies the message and
 * cancelability, and attaches an animation that is loaded once and reused across showings.
 * dismissLoading releases the dialog, its views and the Context, so nothing is held between
 * showings except the animation.
 */
package assess.brivetec.com.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.R;

public class LoadingManager {
    private Context context;
    private Dialog dialog;
    private Animation spinAnimation;
    private ImageView spinnerView;
    private TextView messageView;
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still create only one instance.
     */
    private static LoadingManager instance;

    private LoadingManager() {
    }

    public synchronized static LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    /**
     * An empty message sets the text view to GONE, so only the spinner shows. message must not be
     * null, since equals is called on it.
     */
    private void applyMessage(CharSequence message,boolean cancelable){
        if (!message.equals("")){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }else {
            messageView.setVisibility(View.GONE);
        }
        dialog.setCancelable(cancelable);
        spinnerView.setAnimation(spinAnimation);
    }

    /**
     * Loads the animation only while spinAnimation is null; dismissLoading never clears it, so
     * later showings reuse it with its 2000 ms duration and linear interpolator.
     */
    private void initAnimation(Context context) {
        // animation
        if (spinAnimation == null) {
            spinAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.loading);
            LinearInterpolator lirInterpolator = new LinearInterpolator();
            spinAnimation.setDuration(2000);
            spinAnimation.setInterpolator(lirInterpolator);
        }
    }

    /**
     * Must run after this.context is set, because the Dialog is built on it; it also replaces
     * spinnerView and messageView, which applyMessage then writes to.
     */
    private void createDialog(CharSequence message,boolean cancelable) {
        // dialog
        dialog = new Dialog(context, R.style.Custom_Progress);
        dialog.setContentView(R.layout.progress_dialog);

        spinnerView = (ImageView) dialog.findViewById(R.id.spinnerImageView);
        messageView = (TextView) dialog.findViewById(R.id.message);
        applyMessage(message,cancelable);

        // Centers the window and dims the content behind it by a factor of 0.1.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.1f;
        dialog.getWindow().setAttributes(lp);
    }

    public void showLoading(Context context) {
        // Dismissing first keeps only one dialog tracked, so an earlier one is not left on screen
        // without a reference.
        this.dismissLoading();
        this.context = context;
        createDialog("",true);
        initAnimation(this.context);
        // On the first showing, applyMessage attached a still-null animation because initAnimation
        // runs after createDialog; this second attach supplies the loaded one.
        spinnerView.setAnimation(spinAnimation);
        dialog.show();
    }

    public void showLoadingWithMessage(Context context, CharSequence message) {
        this.dismissLoading();
        this.context = context;
        createDialog(message,true);
        initAnimation(this.context);
        spinnerView.setAnimation(spinAnimation);
        dialog.show();
    }

    /**
     * With cancelable false, the back key does not close the dialog; only dismissLoading does.
     */
    public void showLoadingWithMessageCancelable(Context context, CharSequence message,boolean cancelable) {
        this.dismissLoading();
        this.context = context;
        createDialog(message,cancelable);
        initAnimation(this.context);
        spinnerView.setAnimation(spinAnimation);
        dialog.show();
    }

    /**
     * Any exception from dismiss is printed and dropped. The dialog, its views and the Context
     * are released after dismiss.
     */
    public void dismissLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
        spinnerView = null;
        messageView = null;
        context = null;
    }
}
