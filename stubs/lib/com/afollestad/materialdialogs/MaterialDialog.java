package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * STAND-IN for material-dialogs' MaterialDialog 0.9.x (com.afollestad.material-dialogs:core:0.9.6.0
 * is served, but it needs the pre-AndroidX support library 27.0.1, appcompat-v7 and recyclerview-v7,
 * which is not served at that version and can't share one app with AndroidX's appcompat without a
 * jetifier step): the members the app calls, over AndroidX's AlertDialog. A title, a text, a
 * progress bar (determinate or not), an input field and up to three buttons.
 */
public class MaterialDialog extends AlertDialog
{
    public interface SingleButtonCallback
    {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback
    {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final Builder builder;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final EditText inputEditText;

    protected MaterialDialog(Builder builder)
    {
        super(builder.context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * builder.context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        contentView = new TextView(builder.context);
        contentView.setText(builder.content);
        layout.addView(contentView);
        if (builder.progress)
        {
            progressBar = new ProgressBar(builder.context, null,
                    builder.indeterminate ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setMax(builder.maxProgress);
            layout.addView(progressBar);
        }
        else
        {
            progressBar = null;
        }
        if (builder.inputCallback != null)
        {
            inputEditText = new EditText(builder.context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            if (builder.inputType != -1)
            {
                inputEditText.setInputType(builder.inputType);
            }
            layout.addView(inputEditText);
        }
        else
        {
            inputEditText = null;
        }
        setView(layout);
        setTitle(builder.title);
        setCancelable(builder.cancelable);
        addButton(BUTTON_POSITIVE, builder.positiveText);
        addButton(BUTTON_NEUTRAL, builder.neutralText);
        addButton(BUTTON_NEGATIVE, builder.negativeText);
        setOnShowListener(d -> {
            bindButton(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.onPositive);
            bindButton(BUTTON_NEUTRAL, DialogAction.NEUTRAL, builder.onNeutral);
            bindButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.onNegative);
        });
    }

    private void addButton(int which, CharSequence text)
    {
        if (text != null)
        {
            setButton(which, text, (DialogInterface.OnClickListener) null);
        }
    }

    /** Clicks go to the callbacks; the dialog closes itself only with autoDismiss. */
    private void bindButton(int which, DialogAction action, SingleButtonCallback callback)
    {
        Button button = getButton(which);
        if (button == null)
        {
            return;
        }
        button.setOnClickListener(v -> {
            if (action == DialogAction.POSITIVE && builder.inputCallback != null)
            {
                CharSequence input = inputEditText.getText();
                // When empty input is not allowed, a click with an empty field is silently dropped
                // here; material-dialogs instead disables the positive button while the field is
                // empty.
                if (!builder.inputAllowEmpty && input.length() == 0)
                {
                    return;
                }
                builder.inputCallback.onInput(this, input);
            }
            if (callback != null)
            {
                callback.onClick(this, action);
            }
            if (builder.autoDismiss)
            {
                dismiss();
            }
        });
    }

    public EditText getInputEditText()
    {
        return(inputEditText);
    }

    public void setContent(CharSequence content)
    {
        contentView.setText(content);
    }

    public void setContent(int contentRes)
    {
        setContent(getContext().getText(contentRes));
    }

    public void setMaxProgress(int max)
    {
        if (progressBar != null)
        {
            progressBar.setMax(max);
        }
    }

    public void setProgress(int progress)
    {
        if (progressBar != null)
        {
            progressBar.setProgress(progress);
        }
    }

    public void incrementProgress(int by)
    {
        if (progressBar != null)
        {
            progressBar.incrementProgressBy(by);
        }
    }

    public static class Builder
    {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence neutralText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNeutral;
        private SingleButtonCallback onNegative;
        private InputCallback inputCallback;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean inputAllowEmpty;
        private int inputType = -1;
        private boolean progress;
        private boolean indeterminate;
        private int maxProgress;
        private boolean cancelable = true;
        private boolean autoDismiss = true;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder title(CharSequence title) { this.title = title; return(this); }

        public Builder title(int titleRes) { return(title(context.getText(titleRes))); }

        public Builder content(int contentRes) { this.content = context.getText(contentRes); return(this); }

        public Builder positiveText(int textRes) { this.positiveText = context.getText(textRes); return(this); }

        public Builder neutralText(int textRes) { this.neutralText = context.getText(textRes); return(this); }

        public Builder negativeText(int textRes) { this.negativeText = context.getText(textRes); return(this); }

        /**
         * Ignored in this stub; material-dialogs colours the neutral button with this resource.
         */
        public Builder neutralColorRes(int colorRes) { return(this); }

        /**
         * Ignored in this stub; material-dialogs colours the negative button with this resource.
         */
        public Builder negativeColorRes(int colorRes) { return(this); }

        public Builder onPositive(SingleButtonCallback callback) { this.onPositive = callback; return(this); }

        public Builder onNeutral(SingleButtonCallback callback) { this.onNeutral = callback; return(this); }

        public Builder onNegative(SingleButtonCallback callback) { this.onNegative = callback; return(this); }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback)
        {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmpty;
            this.inputCallback = callback;
            return(this);
        }

        public Builder inputType(int type) { this.inputType = type; return(this); }

        public Builder progress(boolean indeterminate, int max)
        {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.maxProgress = max;
            return(this);
        }

        /**
         * Ignored in this stub, so an indeterminate bar always takes the round style;
         * material-dialogs can draw it as a horizontal bar instead.
         */
        public Builder progressIndeterminateStyle(boolean horizontal) { return(this); }

        public Builder cancelable(boolean cancelable) { this.cancelable = cancelable; return(this); }

        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return(this); }

        public MaterialDialog build()
        {
            return(new MaterialDialog(this));
        }

        public MaterialDialog show()
        {
            MaterialDialog dialog = build();
            dialog.show();
            return(dialog);
        }
    }
}
