/*
 * Stand-in for the IM SDK (io.rong, not served): the conversation screen (layout
 * rc_conversation_fragment) with the target id from its activity's intent ("targetId"): the
 * stored messages, then every message added to this conversation (sent, inserted, received), and
 * the input area, whose send button sends a text message to the target.
 */
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.RongExtensionViewModel;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements InputPanel.IExtensionClickListener {
    protected MessageListAdapter mAdapter;
    private String targetId;
    private RecyclerView messageList;
    private RongExtension rongExtension;
    private RongExtensionViewModel extensionViewModel;
    private final IMCenter.MessageEventListener messageListener = this::onMessageAdded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        targetId = requireActivity().getIntent().getStringExtra(RouteUtils.TARGET_ID);
        mAdapter = new MessageListAdapter();
        messageList = view.findViewById(R.id.rc_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageList.setAdapter(mAdapter);
        if (targetId != null) {
            // This stub loads the history as a private conversation whatever the screen was opened
            // for; the kit also reads the conversation type from the intent.
            for (Message m : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId)) {
                mAdapter.add(m);
            }
        }
        IMCenter.getInstance().addMessageEventListener(messageListener);

        rongExtension = view.findViewById(R.id.rc_extension);
        extensionViewModel = new ViewModelProvider(this).get(RongExtensionViewModel.class);
        rongExtension.bindViewModel(extensionViewModel);
        InputPanel panel = rongExtension.getInputPanel();
        panel.setExtensionClickListener(this);
        panel.setOnSendListener(text -> IMCenter.getInstance().sendMessage(
                Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null, null, null));
    }

    private void onMessageAdded(Message message) {
        if (mAdapter == null || targetId == null || !targetId.equals(message.getTargetId())) return;
        mAdapter.add(message);
        messageList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().removeMessageEventListener(messageListener);
        super.onDestroyView();
    }

    public void closeExpand() {
        if (rongExtension != null) rongExtension.collapseExtension();
    }

    @Override
    public void onSendToggleClick() {
    }

    @Override
    public void onEmoticonToggleClick() {
        setMode(InputMode.EmoticonMode);
    }

    @Override
    public void onPluginToggleClick() {
        setMode(InputMode.PluginMode);
    }

    @Override
    public void onVoiceInputToggleTouch() {
        setMode(InputMode.VoiceInput);
    }

    @Override
    public void onVoicePermission() {
    }

    private void setMode(InputMode mode) {
        if (extensionViewModel == null) return;
        extensionViewModel.getInputModeLiveData().setValue(mode);
        extensionViewModel.getExtensionBoardState().setValue(mode == InputMode.EmoticonMode || mode == InputMode.PluginMode);
    }
}
