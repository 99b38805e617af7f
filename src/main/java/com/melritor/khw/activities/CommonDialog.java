/*
 * Builds a themed dialog from one inflated layout. The Builder collects a title, either a message
 * or a custom view, and up to two button captions with click callbacks, then create() fills the
 * layout and wraps it in a new CommonDialog. Nothing is applied until create(), so setter order
 * does not matter and the last call of each setter wins. A button callback receives the dialog and
 * a DialogInterface button constant, and the dialog is not dismissed for it.
 */
package com.melritor.khw.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritor.khw.R;

/**
 * Adds no behaviour to Dialog; both constructors pass straight through, and create() uses the
 * themed one.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private OnClickListener positiveListener;
        private View customView;
        private Context context;
        private OnClickListener negativeListener;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource is read at once through the builder's context and kept as a String; a later
         * setMessage(String) replaces it.
         */
        public Builder setMessage(int res) {
            this.message = (String) context.getText(res);
            return this;
        }

        public Builder setTitle(int res) {
            this.title = (String) context.getText(res);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View v) {
            this.customView = v;
            return this;
        }

        /**
         * A caption with a null listener still shows the button, but create() attaches no click
         * handler to it.
         */
        public Builder setPositiveButton(int res, OnClickListener listener) {
            this.positiveText = (String) context.getText(res);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int res, OnClickListener listener) {
            this.negativeText = (String) context.getText(res);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new, not yet shown dialog; the caller
         * must call show().
         */
        public CommonDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // The title is set even when null, which leaves it empty. A button is shown only when
            // its caption is non-null: if setPositiveButton is never called, positiveText stays
            // null and the positive button is GONE.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // positiveListener is read from the builder at click time, not
                                    // when create() ran, so replacing it on the builder afterwards
                                    // changes what this dialog calls; the null check above ran
                                    // only once.
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Same as the positive path but with BUTTON_NEGATIVE; neither
                                    // handler dismisses, so a listener that should close the
                                    // dialog must call dismiss() itself.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // The custom view is used only when message is null. It replaces every child of
            // R.id.content, and leaves the dialog that showed it before. If both are null, the
            // layout's default content stays.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (customView != null) {
                // A View can have only one parent, so it is detached from its current one before
                // addView below.
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
