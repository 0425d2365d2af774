/*
 * Renders a chat message into a TextView. Plain messages show their text. Gift messages show the
 * name, the count and an inline gift icon, which decodeCroppedBitmap loads before render scales it
 * and attaches it as an ImageSpan.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zaldenex.boom.GiftIcons;
import android.text.style.ImageSpan;
import util.DimenUtil;

public class GiftMessageRenderer {

    public View view;
    public TextView textView;
    public Context context;

    public GiftMessageRenderer(View view, TextView textView) {
        this.view = view;
        this.textView = textView;
        context = view.getContext();
    }

    public void render(ChatMessageItem item) {
        if (item.isGift()) {
            String giftName = item.getText();
            String countText = " x" + item.message.getGift().getGiftCount();
            // Example: name "Rose" and count 3 give "Rose x3", so the span later covers index 4,
            // the space.
            String content = giftName + countText;
            SpannableString ss = new SpannableString(content);
            int giftId = -1;
            // A gift id of 0 skips the lookup and leaves giftId at -1, so no icon span is added.
            if (item.message.getGift().getGiftId() != 0) {
                giftId = GiftIcons.Companion.getGiftIconId(view.getContext(), item.message.getGift().getGiftId());
            }
            if (giftId != -1) {
                int length = DimenUtil.dpToPx(30.0F);
                Bitmap bitmap = decodeCroppedBitmap(giftId);
                // Forced to a 30dp square whatever the source aspect ratio, with filtering off.
                bitmap = Bitmap.createScaledBitmap(bitmap, length, length, false);
                ImageSpan span = new ImageSpan(context, bitmap);
                // the gift icon replaces the space in front of the count
                ss.setSpan(span, giftName.length(), giftName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ss);
        } else {
            textView.setText(item.getText());
        }
    }

    /**
     * Crops the decoded resource around its centre. With factor 1f the crop size equals the source
     * and both offsets are 0, so the whole image is kept.
     */
    public final Bitmap decodeCroppedBitmap(int giftId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), giftId);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int nW = (int) (w * 1f);
        int nH = (int) (h * 1f);
        bitmap = Bitmap.createBitmap(bitmap, (int) ((w - nW) / 2f), (int) ((h - nH) / 2f), nW, nH);
        return bitmap;
    }

}
