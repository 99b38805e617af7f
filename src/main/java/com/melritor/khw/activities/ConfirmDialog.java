/*
 * Wraps CommonDialog.Builder into a two-button confirmation built from either a text message or a
 * view inflated from a layout resource. Each show() builds and shows a new dialog. Each button
 * dismisses the dialog first and then forwards the click, with the stored view, to the optional
 * ButtonListener. An optional dismiss listener is attached before showing.
 */
package com.melritor.khw.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ConfirmDialog {

    public interface ButtonListener {
        void onPositiveClick(View view, DialogInterface dialog, int which);

        void onNegativeClick(View view, DialogInterface dialog, int which);
    }

    private int layoutRes;
    private Context context;
    private String title;
    private String positiveText;
    private String negativeText;
    private View view;
    private ButtonListener listener;
    private String message;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Inflates layoutRes here, so getView() can be filled before show(); message stays null, so
     * show() displays this view.
     */
    public ConfirmDialog(Context context, int layoutRes, String title,
                         String positiveText, String negativeText, DialogInterface.OnDismissListener onDismissListener) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.dismissListener = onDismissListener;
        view = View.inflate(context, layoutRes, null);
    }

    /**
     * Leaves view null unless setView() is called; with a non-null message the view is never shown
     * but is still passed to ButtonListener.
     */
    public ConfirmDialog(Context context, String message, String title, String positiveText, String negativeText, DialogInterface.OnDismissListener dismissListener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.dismissListener = dismissListener;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void show() {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title);
        if (message != null) {
            builder.setMessage(message);
        } else {
            builder.setCustomView(view);
        }
        // Both buttons always get a listener here, but a null caption still hides its button in
        // create(). listener is read at click time, so setButtonListener still takes effect after
        // show().
        CommonDialog dialog = builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveClick(view, dialog, which);
                }
            }
        })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onNegativeClick(view, dialog, which);
                        }
                    }
                }).create();
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
    }

    public ConfirmDialog setButtonListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }
}
