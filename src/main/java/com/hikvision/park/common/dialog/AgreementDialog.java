/*
 * Shows a non-cancelable agreement text in which the service-terms and privacy-policy names are
 * colored, tappable links, plus agree and disagree buttons that both report to the listener and
 * close the dialog. A link asks NoticeUtils for a page URL (type 98 for the terms, 99 for the
 * policy) and opens it either through an ACTION_VIEW intent, when agreed is true, or in
 * CommonWebViewActivity with a title. An instance built without a listener dismisses itself in
 * onCreate.
 */
package com.hikvision.park.common.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;

public class AgreementDialog extends BaseDialogFragment {

    private final boolean agreed;

    private final AgreementListener listener;

    public AgreementDialog(boolean agreed, AgreementListener listener) {
        this.agreed = agreed;
        this.listener = listener;
        // Back presses and outside taps do not close the dialog; a choice has to be made through
        // one of the buttons.
        setCancelable(false);
    }

    /**
     * The fragment manager restores the dialog with this after a rotation or a restored process: the
     * listener went with the old screen, so the restored dialog closes and its host asks again.
     */
    public AgreementDialog() {
        this(false, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing here means a listener-less instance does not stay open for its buttons, which
        // call listener.onResult without a null check.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent = view.findViewById(R.id.tv_content);
        String serviceTerm = getString(R.string.service_term);
        String privacyPolicy = getString(R.string.privacy_policy);
        String content = getString(R.string.agreement_content_s_s_s, getString(com.hikvision.common.R.string.app_name),
                serviceTerm, privacyPolicy);
        SpannableString spannableString = new SpannableString(content);
        // Each span starts one character before the first occurrence of the term and ends one past
        // it: a term found at index 10 with length 4 gives 9 to 15, so the characters on either
        // side are colored and tappable too. The formatted text must therefore have at least one
        // character before and after each term.
        final int termStart = content.indexOf(serviceTerm) - 1;
        final int termEnd = termStart + serviceTerm.length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.light_blue)),
                termStart, termEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openAgreementPage(98);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the color comes from the ForegroundColorSpan
                // over the same range, not from the ClickableSpan.
                ds.setUnderlineText(false);
            }
        }, termStart, termEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final int policyStart = content.indexOf(privacyPolicy) - 1;
        final int policyEnd = policyStart + privacyPolicy.length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.light_blue)),
                policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openAgreementPage(99);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnAgree = view.findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(v -> {
            listener.onResult(true);
            dismiss();
        });
        Button btnDisAgree = view.findViewById(R.id.btn_disagree);
        btnDisAgree.setOnClickListener(v -> {
            listener.onResult(false);
            dismiss();
        });
    }

    private void openAgreementPage(int type) {
        String url = NoticeUtils.getNoticeUrl(type, 0L);
        Intent intent;
        // agreed picks the target: true hands the URL to whatever app handles ACTION_VIEW, false
        // keeps it inside the app.
        if (agreed) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else {
            // The in-app page receives the URL under "web_url" and a title chosen by notice type
            // under "web_title".
            intent = new Intent(requireContext(), CommonWebViewActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", NoticeUtils.getNoticeTitle(getResources(), type));
        }
        startActivity(intent);
    }

    /**
     * Receives true from the agree button and false from the disagree button, once per tap, just
     * before the dialog closes.
     */
    public interface AgreementListener {

        void onResult(boolean agree);
    }
}
