// Stand-in for the EaseUI 3.x kit's EaseChatFragment (as locally modified by the app: extend-menu arrays and
// a gift hook). A support Fragment that builds its own view in code: an optional title bar, the list of the
// conversation's messages, the extend-menu buttons and a text input with a send button. Typed text is sent
// through the chat manager, and so is a picture picked through ACTION_GET_CONTENT (copied into the cache
// directory) or taken through ACTION_IMAGE_CAPTURE (into a cache file shared through the app's FileProvider,
// authority <package>.fileProvider), as an image message.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the kit's fragment, this one neither registers itself as the chat manager's message
 * listener nor joins a chat room, so the list refreshes only after its own sends and when outside
 * code calls its onMessage… methods.
 */
public class EaseChatFragment extends Fragment {
    /** argument value of "chatType" for a chat room; anything else is a one-to-one chat */
    private static final int CHATTYPE_CHATROOM = 3;
    /** extend-menu item ids: the kit's take picture and picture items, and the gift panel */
    private static final int ITEM_TAKE_PICTURE = 1;
    private static final int ITEM_PICTURE = 2;
    private static final int ITEM_GIFT = 4;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_LOCAL = 3;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /** extend-menu items: label string ids, icon drawable ids and item ids, entry i of each forms item i */
    protected int[] itemStrings = {};
    /**
     * All three arrays are empty by default, unlike the kit's take-picture, picture and location
     * items, so the menu stays empty unless a subclass fills them, with equal lengths, before
     * initView runs.
     */
    protected int[] itemdrawables = {};
    protected int[] itemIds = {};
    protected MessageList messageList;
    protected String toChatUsername;
    protected int chatType;
    protected EaseChatFragmentHelper chatFragmentHelper;
    private File cameraFile;

    private LinearLayout root;
    private TextView titleBar;
    private boolean titleBarHidden;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        initView();
        return root;
    }

    /**
     * Builds the view; subclasses set the extend-menu arrays first.
     */
    protected void initView() {
        Context context = root.getContext();
        titleBar = new TextView(context);
        titleBar.setText(toChatUsername);
        titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleBar);

        messageList = new MessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout menu = new LinearLayout(context);
        for (int i = 0; i < itemIds.length; i++) {
            Button item = new Button(context);
            item.setText(itemStrings[i]);
            item.setCompoundDrawablesWithIntrinsicBounds(0, itemdrawables[i], 0, 0);
            int itemId = itemIds[i];
            item.setOnClickListener(v -> onExtendMenuItemClick(itemId, v));
            menu.addView(item);
        }
        root.addView(menu);

        LinearLayout inputBar = new LinearLayout(context);
        EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                sendTextMessage(text);
                input.setText("");
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(send);
        root.addView(inputBar);
        messageList.refresh();
    }

    private void onExtendMenuItemClick(int itemId, View view) {
        if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
            return;
        }
        // Unlike the kit, there is no location case (its id 3), so any other id does nothing here.
        switch (itemId) {
            case ITEM_TAKE_PICTURE:
                selectPicFromCamera();
                break;
            case ITEM_PICTURE:
                selectPicFromLocal();
                break;
            case ITEM_GIFT:
                toSendGift();
                break;
        }
    }

    /**
     * Called when the gift item of the extend menu is tapped.
     */
    protected void toSendGift() {
    }

    private void selectPicFromLocal() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_LOCAL);
    }

    private void selectPicFromCamera() {
        cameraFile = new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", cameraFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
            sendImageMessage(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            sendPicByUri(data.getData());
        }
    }

    /**
     * Sends a copy of the picked picture, made in the cache directory; nothing is sent if it can't be read.
     */
    private void sendPicByUri(Uri selectedImage) {
        File file = new File(getContext().getCacheDir(), "picked" + System.currentTimeMillis());
        try (InputStream in = getContext().getContentResolver().openInputStream(selectedImage);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            return;
        }
        sendImageMessage(file.getAbsolutePath());
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    private void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    private void sendMessage(EMMessage message) {
        // In the kit, chatType 2 gives a group chat; here only 3 is special, so a group
        // conversation's messages go out as one-to-one Chat.
        message.setChatType(chatType == CHATTYPE_CHATROOM ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    private void refreshIfShown(List<EMMessage> messages) {
        if (messageList == null) {
            return;
        }
        for (EMMessage message : messages) {
            if (TextUtils.equals(message.conversationId(), toChatUsername)) {
                messageList.refresh();
                return;
            }
        }
    }

    public void onMessageReceived(List<EMMessage> messages) {
        refreshIfShown(messages);
    }

    /**
     * Command messages are not shown.
     */
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    public void onMessageRead(List<EMMessage> messages) {
        refreshIfShown(messages);
    }

    public void onMessageDelivered(List<EMMessage> messages) {
        refreshIfShown(messages);
    }

    public void onMessageRecalled(List<EMMessage> messages) {
        refreshIfShown(messages);
    }

    public void onMessageChanged(EMMessage message, Object change) {
        if (messageList != null && TextUtils.equals(message.conversationId(), toChatUsername)) {
            messageList.refresh();
        }
    }

    /**
     * The conversation's messages, oldest first, one row each.
     */
    public class MessageList extends ListView {
        private final List<EMMessage> messages = new ArrayList<>();
        private final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public EMMessage getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMMessage message = getItem(position);
                // Every message gets a text row: unlike the kit, no per-type rows are made and the
                // helper's onSetCustomChatRowProvider is never called.
                EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView
                        : new EaseChatRowText(parent.getContext(), message, position, this);
                row.setUpView(message, position);
                // Only a tap is wired; onAvatarLongClick, which the kit calls on a long press, is
                // never called here.
                row.setOnAvatarClickListener(v -> {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(row.getMessage().getFrom());
                    }
                });
                // The helper's boolean is ignored, whereas in the kit a false result lets the
                // default bubble handling run.
                row.setOnClickListener(v -> {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleClick(row.getMessage());
                    }
                });
                row.setOnLongClickListener(v -> {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(row.getMessage());
                    }
                    return true;
                });
                return row;
            }
        };

        MessageList(Context context) {
            super(context);
            setAdapter(adapter);
        }

        /**
         * Reloads the conversation on the UI thread and scrolls to the newest message.
         */
        public void refresh() {
            post(() -> {
                messages.clear();
                messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
                adapter.notifyDataSetChanged();
                if (!messages.isEmpty()) {
                    setSelection(messages.size() - 1);
                }
            });
        }
    }
}
