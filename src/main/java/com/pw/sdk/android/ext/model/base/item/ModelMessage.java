package com.pw.sdk.android.ext.model.base.item;

import android.text.TextUtils;

import com.pw.sdk.core.model.PwMsgTemplate;
import com.pw.sdk.core.model.PwPromotionMessage;

/**
 * A promotion message of the message list: the text of its template in the user's language and the
 * message it was sent as. A message with an image shows as a rich row (type 1), else as a normal row
 * (type 0).
 */
public class ModelMessage implements MessageMultiItemEntity {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_RICH = 1;

    private final PwMsgTemplate template;
    private final PwPromotionMessage message;

    public ModelMessage(PwMsgTemplate template, PwPromotionMessage message) {
        this.template = template;
        this.message = message;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(getUrl_image()) ? TYPE_NORMAL : TYPE_RICH;
    }

    public String getMessageTitle() {
        return template.getTheme();
    }

    public String getMessageContent() {
        return template.getContent();
    }

    /**
     * The time the message was sent, in UTC, as "yyyy-MM-dd HH:mm:ss".
     */
    public String getMessageTime() {
        return message.getCreate_time();
    }

    public String getRedirect_url_real() {
        return template.getRedirectUrl();
    }

    public String getUrl_image() {
        return template.getImageUrl();
    }

    /**
     * The template id as text, the form the tracking report takes.
     */
    public String getTid() {
        return String.valueOf(message.getTid());
    }
}
