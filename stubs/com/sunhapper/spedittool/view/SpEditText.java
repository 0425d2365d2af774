package com.sunhapper.spedittool.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * Stand-in for SpEditTool's SpEditText: an EditText that holds "special" pieces of text (a tagged
 * user, a hashtag), each with its own data and span. A piece inserted with rollBack is removed
 * whole once part of it is deleted.
 */
public class SpEditText extends AppCompatEditText {

    private boolean trimming;

    public SpEditText(Context context) {
        super(context);
        init();
    }

    public SpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!trimming) {
                    dropBrokenPieces(s);
                }
            }
        });
    }

    /**
     * Puts showContent, with customSpan over it, at the cursor; when the text just before the
     * cursor is replaceText (the token being typed), that token is replaced.
     */
    public void insertSpecialStr(String showContent, boolean rollBack, Object customData,
            Object customSpan, String replaceText) {
        Editable editable = getText();
        if (editable == null || TextUtils.isEmpty(showContent)) {
            return;
        }
        int end = Math.max(getSelectionEnd(), 0);
        int start = Math.max(getSelectionStart(), 0);
        if (!TextUtils.isEmpty(replaceText) && start >= replaceText.length()
                && editable.subSequence(start - replaceText.length(), start).toString().equals(replaceText)) {
            start -= replaceText.length();
        }
        SpannableString piece = new SpannableString(showContent);
        piece.setSpan(new SpData(showContent, customData, rollBack), 0, piece.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (customSpan != null) {
            piece.setSpan(customSpan, 0, piece.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        trimming = true;
        editable.replace(Math.min(start, end), Math.max(start, end), piece);
        trimming = false;
        setSelection(Math.min(start, end) + piece.length());
    }

    /** The special pieces in the text, in text order, with their current positions. */
    public SpData[] getSpDatas() {
        Editable editable = getText();
        if (editable == null) {
            return new SpData[0];
        }
        SpData[] pieces = editable.getSpans(0, editable.length(), SpData.class);
        for (SpData piece : pieces) {
            piece.start = editable.getSpanStart(piece);
            piece.end = editable.getSpanEnd(piece);
        }
        Arrays.sort(pieces, (a, b) -> Integer.compare(a.start, b.start));
        return pieces;
    }

    private void dropBrokenPieces(Editable editable) {
        for (SpData piece : editable.getSpans(0, editable.length(), SpData.class)) {
            int start = editable.getSpanStart(piece);
            int end = editable.getSpanEnd(piece);
            if (start >= 0 && end >= start
                    && editable.subSequence(start, end).toString().equals(piece.showContent.toString())) {
                continue;
            }
            for (Object span : editable.getSpans(start, end, Object.class)) {
                if (span != piece && editable.getSpanStart(span) == start && editable.getSpanEnd(span) == end
                        && (editable.getSpanFlags(span) & Spannable.SPAN_COMPOSING) == 0) {
                    editable.removeSpan(span);
                }
            }
            editable.removeSpan(piece);
            if (piece.rollBack && start >= 0 && end > start) {
                trimming = true;
                editable.delete(start, end);
                trimming = false;
            }
        }
    }

    /** One special piece: what it shows, the data it carries and where it is in the text. */
    public static class SpData {
        private final CharSequence showContent;
        private final Object customData;
        private final boolean rollBack;
        private int start;
        private int end;

        SpData(CharSequence showContent, Object customData, boolean rollBack) {
            this.showContent = showContent;
            this.customData = customData;
            this.rollBack = rollBack;
        }

        public CharSequence getShowContent() {
            return showContent;
        }

        public Object getCustomData() {
            return customData;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
