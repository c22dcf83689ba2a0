// Stand-in for the ads consent service: a dialog that asks whether ads may be personalized, with
// one button per answer.
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsentForm
{
    public enum LoadState
    {
        NOT_READY,
        LOADED
    }

    public LoadState loadState = LoadState.NOT_READY;
    public final Context context;
    public final ConsentFormListener listener;
    public final Dialog dialog;

    public ConsentForm(Context context, ConsentFormListener listener)
    {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setBackgroundColor(Color.WHITE);
        TextView question = new TextView(context);
        question.setTextColor(Color.BLACK);
        question.setText("May the ads in this app be chosen for your interests?");
        form.addView(question);
        form.addView(answerButton("Yes, personalized ads", ConsentStatus.PERSONALIZED));
        form.addView(answerButton("No, non-personalized ads", ConsentStatus.NON_PERSONALIZED));
        dialog.setContentView(form);
    }

    private Button answerButton(String text, final ConsentStatus status)
    {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                listener.onConsentFormClosed(status);
            }
        });
        return button;
    }

    public void load()
    {
        // The form is marked loaded and the listener is told at once, whereas the library's
        // consent form loads its page and reports later, or reports an error.
        loadState = LoadState.LOADED;
        listener.onConsentFormLoaded();
    }
}
