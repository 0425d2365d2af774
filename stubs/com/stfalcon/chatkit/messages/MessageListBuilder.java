package com.stfalcon.chatkit.messages;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bc3ts.baoliao.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContent;
import com.stfalcon.chatkit.commons.models.MessageItemBase;
import com.stfalcon.chatkit.utils.DateUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ChatKit's MessageHolders: which holder class and layout shows each message.
 * Outgoing messages (written by the list's sender) and incoming ones each have a text and an image
 * slot; content types registered with a resolver are tried first, in the order registered.
 */
public class MessageListBuilder {

    private static final int VIEW_TYPE_TEXT = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private static final int VIEW_TYPE_CONTENT = 1000;

    private Class<? extends MessageHolder> incomingTextHolder = TextHolder.class;
    /**
     * Layouts start at 0, so a slot that is never configured makes createHolder throw; ChatKit
     * starts each slot with its own library layout.
     */
    private int incomingTextLayout;
    private Class<? extends MessageHolder> outcomingTextHolder = TextHolder.class;
    private int outcomingTextLayout;
    private Class<? extends MessageHolder> incomingImageHolder = ImageHolder.class;
    private int incomingImageLayout;
    private Class<? extends MessageHolder> outcomingImageHolder = ImageHolder.class;
    private int outcomingImageLayout;
    private final List<ContentType> contentTypes = new ArrayList<>();

    /** Decides whether a message is shown with a registered content type. */
    public interface MessageTypeResolver<M extends MessageItemBase> {
        boolean isMessageOfType(M message, byte type);
    }

    public MessageListBuilder setIncomingTextConfig(Class<? extends MessageHolder> holder, int layout) {
        incomingTextHolder = holder;
        incomingTextLayout = layout;
        return this;
    }

    public MessageListBuilder setOutcomingTextConfig(Class<? extends MessageHolder> holder, int layout) {
        outcomingTextHolder = holder;
        outcomingTextLayout = layout;
        return this;
    }

    public MessageListBuilder setOutcomingTextLayout(int layout) {
        outcomingTextLayout = layout;
        return this;
    }

    public MessageListBuilder setIncomingImageConfig(Class<? extends MessageHolder> holder, int layout) {
        incomingImageHolder = holder;
        incomingImageLayout = layout;
        return this;
    }

    public MessageListBuilder setOutcomingImageConfig(Class<? extends MessageHolder> holder, int layout) {
        outcomingImageHolder = holder;
        outcomingImageLayout = layout;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public MessageListBuilder registerContentType(byte type,
            Class<? extends MessageHolder> incomingHolder, int incomingLayout,
            Class<? extends MessageHolder> outcomingHolder, int outcomingLayout,
            MessageTypeResolver resolver) {
        // Type 0 is accepted here; ChatKit's registerContentType rejects it with an
        // IllegalArgumentException.
        contentTypes.add(new ContentType(type, incomingHolder, incomingLayout, outcomingHolder,
                outcomingLayout, resolver));
        return this;
    }

    /** Positive view types are outgoing messages, negative ones incoming. */
    @SuppressWarnings("unchecked")
    int getViewType(MessageItemBase message, String senderId) {
        IUser user = message.getUser();
        boolean outgoing = user != null && senderId != null && senderId.equals(user.getId());
        int viewType = VIEW_TYPE_TEXT;
        boolean matched = false;
        if (message instanceof MessageContent) {
            for (ContentType contentType : contentTypes) {
                if (contentType.resolver.isMessageOfType(message, contentType.type)) {
                    viewType = VIEW_TYPE_CONTENT + contentType.type;
                    matched = true;
                    break;
                }
            }
        }
        if (!matched && message instanceof MessageContent.Image
                && ((MessageContent.Image) message).getImageUrl() != null) {
            viewType = VIEW_TYPE_IMAGE;
        }
        return outgoing ? viewType : -viewType;
    }

    MessageHolder createHolder(ViewGroup parent, int viewType, ImageLoader imageLoader,
            ListStyle style) {
        boolean outgoing = viewType > 0;
        int type = Math.abs(viewType);
        Class<? extends MessageHolder> holderClass;
        int layout;
        if (type == VIEW_TYPE_TEXT) {
            holderClass = outgoing ? outcomingTextHolder : incomingTextHolder;
            layout = outgoing ? outcomingTextLayout : incomingTextLayout;
        } else if (type == VIEW_TYPE_IMAGE) {
            holderClass = outgoing ? outcomingImageHolder : incomingImageHolder;
            layout = outgoing ? outcomingImageLayout : incomingImageLayout;
        } else {
            ContentType contentType = findContentType((byte) (type - VIEW_TYPE_CONTENT));
            holderClass = outgoing ? contentType.outcomingHolder : contentType.incomingHolder;
            layout = outgoing ? contentType.outcomingLayout : contentType.incomingLayout;
        }
        if (layout == 0) {
            throw new IllegalStateException("No layout registered for view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        MessageHolder holder;
        try {
            Constructor<? extends MessageHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
        holder.imageLoader = imageLoader;
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).recycle(style);
        }
        return holder;
    }

    private ContentType findContentType(byte type) {
        for (ContentType contentType : contentTypes) {
            if (contentType.type == type) {
                return contentType;
            }
        }
        throw new IllegalStateException("No content type " + type);
    }

    @SuppressWarnings("rawtypes")
    private static final class ContentType {
        final byte type;
        final Class<? extends MessageHolder> incomingHolder;
        final int incomingLayout;
        final Class<? extends MessageHolder> outcomingHolder;
        final int outcomingLayout;
        final MessageTypeResolver resolver;

        ContentType(byte type, Class<? extends MessageHolder> incomingHolder, int incomingLayout,
                Class<? extends MessageHolder> outcomingHolder, int outcomingLayout,
                MessageTypeResolver resolver) {
            this.type = type;
            this.incomingHolder = incomingHolder;
            this.incomingLayout = incomingLayout;
            this.outcomingHolder = outcomingHolder;
            this.outcomingLayout = outcomingLayout;
            this.resolver = resolver;
        }
    }

    /**
     * Base of every message holder: shows the message time. The adapter calls onBind; the fill
     * methods are final so that holders which route bind back to themselves do not loop.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        public ImageLoader imageLoader;
        boolean selected;

        public MessageHolder(View itemView) {
            super(itemView);
        }

        public boolean isSelected() {
            return selected;
        }

        public void onBind(Object data) {
            bind((MessageItemBase) data);
        }

        public void bind(MessageItemBase message) {
            fillTime(message);
        }

        protected final void fillTime(MessageItemBase message) {
            TextView time = itemView.findViewById(R.id.messageTime);
            if (time != null) {
                time.setText(DateUtils.format(message.getCreatedAt(), DateUtils.DateStyle.TIME));
            }
        }

        protected final void fillAvatar(MessageItemBase message) {
            ImageView avatar = itemView.findViewById(R.id.messageUserAvatar);
            if (avatar == null) {
                return;
            }
            String url = message.getUser() == null ? null : message.getUser().getAvatar();
            boolean shown = imageLoader != null && !TextUtils.isEmpty(url);
            avatar.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                imageLoader.loadImage(avatar, url);
            }
        }

        protected final void fillText(MessageItemBase message) {
            TextView text = itemView.findViewById(R.id.messageText);
            if (text != null) {
                text.setText(message.getText());
            }
        }

        protected final void fillImage(MessageContent.Image message) {
            ImageView image = itemView.findViewById(R.id.image);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl());
            }
        }
    }

    /** A message holder that also shows the author's avatar. */
    public static class AvatarHolder extends MessageHolder {
        public AvatarHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(MessageItemBase message) {
            fillTime(message);
            fillAvatar(message);
        }
    }

    /** Shows the message text, its time and, where the layout has one, the avatar. */
    public static class TextHolder extends AvatarHolder {
        public TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(MessageItemBase message) {
            fillTime(message);
            fillAvatar(message);
            fillText(message);
        }

        /** Receives the list's style once, when the holder is created. */
        public void recycle(ListStyle style) {
        }
    }

    /** Shows the message image through the list's image loader. */
    public static class ImageHolder extends AvatarHolder {
        public ImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Object data) {
            bindPayload((MessageContent.Image) data);
        }

        @Override
        public void bind(MessageItemBase message) {
            fillTime(message);
            fillAvatar(message);
            if (message instanceof MessageContent.Image) {
                fillImage((MessageContent.Image) message);
            }
        }

        public void bindPayload(MessageContent.Image message) {
            fillTime(message);
            fillAvatar(message);
            fillImage(message);
        }
    }
}
