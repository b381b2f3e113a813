/* Stand-in for the IM SDK (io.rong, not served): sends a picked picture as an image message. */
package io.rong.imkit.manager;

import android.net.Uri;

import io.rong.imkit.IMCenter;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(ConversationIdentifier conversation, LocalMedia media, boolean isFull) {
        String path = media.getPath();
        // The picture is sent at once through sendMessage, with none of the compression, thumbnail
        // or upload steps of IMKit's image sending.
        Uri uri = path.startsWith("content:") || path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path));
        IMCenter.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getType(),
                ImageMessage.obtain(uri, isFull || media.isOriginal())), null, null, null);
    }
}
