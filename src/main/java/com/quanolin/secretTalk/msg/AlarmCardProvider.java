/*
 * Renders alarm card messages in the chat list and handles taps on them. The layout and some
 * status texts depend on whether SocketManager reports the local side as joiner or owner. The card
 * state is looked up in PreferenceUtils by msgId: 2 shows the invalid mark, 1 shows the time and
 * ring mode, and 0 shows only the content text. An owner's tap checks the alarm time against now
 * and stores state 2 for a time already past. Otherwise, with a connected device, it asks for
 * confirmation and then broadcasts the message inside the app's package.
 */
package com.quanolin.secretTalk.msg;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.socket.SocketManager;
import com.quanolin.socket.SocketConstants;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.ToastUtils;
import com.quanolin.widget.dialog.AlarmCardOpenDialog;

import app.context.LocaleHelper;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmCardProvider extends BaseMessageItemProvider<AlarmCardMessage> {
    private static final String TAG = "AlarmCardMessageProvide";

    public AlarmCardProvider() {
        // Turns off the bubble around the content, so only the card layout is drawn.
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The joiner gets the send-side layout and every other room state gets the receive-side
        // layout. The choice is made when the holder is created, not on each bind.
        if (SocketManager.getInstance().getRoomState() == SocketConstants.RoomState.STATE_JOINER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_card_msg_send, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_card_msg_receive, parent, false);
        }

        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, AlarmCardMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView status = (TextView) holder.getView(R.id.status);
        ImageView bg_invalid = holder.getView(R.id.bg_invalid);
        TextView time1 = (TextView) holder.getView(R.id.time1);
        TextView time2 = (TextView) holder.getView(R.id.time2);
        TextView content_tv = holder.getView(io.rong.imkit.R.id.content);
        TextView tv_mode = (TextView) holder.getView(R.id.tv_mode);
        LinearLayout time_layout = (LinearLayout) holder.getView(R.id.time_layout);

        // Any state other than 0, 1 or 2 changes no visibility, so a recycled view keeps whatever
        // the previous bind set.
        int alarmMessageId = PreferenceUtils.getAlarmMessageId(content.getMsgId());
        if (alarmMessageId == 2) {
            status.setText(R.string.invalid);
            status.setVisibility(View.VISIBLE);
            // The null check lets a layout without bg_invalid still bind.
            if (bg_invalid != null)
                bg_invalid.setVisibility(View.VISIBLE);
        } else {
            if (bg_invalid != null)
                bg_invalid.setVisibility(View.GONE);

            if (alarmMessageId == 1) {
                time_layout.setVisibility(View.VISIBLE);
                content_tv.setVisibility(View.GONE);

                // The owner and the joiner get different received texts; any other room state
                // leaves the previous text in place.
                if (SocketManager.getInstance().getRoomState() == SocketConstants.RoomState.STATE_JOINER) {
                    status.setText(R.string.partner_receive);
                } else if (SocketManager.getInstance().getRoomState() == SocketConstants.RoomState.STATE_OWNER) {
                    status.setText(R.string.already_receive);
                }

                status.setVisibility(View.VISIBLE);
                tv_mode.setText(ringLabel(content.getMode()));
                tv_mode.setVisibility(View.VISIBLE);

            } else if (alarmMessageId == 0) {
                time_layout.setVisibility(View.GONE);
                content_tv.setVisibility(View.VISIBLE);
                tv_mode.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
            }
        }

        // time holds epoch seconds as text and is scaled to milliseconds for Calendar. A
        // non-numeric or null time throws here, since this bind has no try block. Hour and minute
        // are zero-padded, so 7:05 gives "07" and "05".
        long time = Long.valueOf(content.getTime()) * 1000;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);

        int minute = mCalendar.get(Calendar.MINUTE);

        String h_str = hour < 10 ? "0" + hour : "" + hour;
        String m_str = minute < 10 ? "0" + minute : "" + minute;
        time1.setText(h_str);
        time2.setText(m_str);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, AlarmCardMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        try {
            // The listener is notified before any check, so every tap passes 1 with the message,
            // even on handled or joiner-side cards.
            listener.onViewClick(1, message);

            TextView status = (TextView) holder.getView(R.id.status);
            TextView content_tv = holder.getView(io.rong.imkit.R.id.content);
            LinearLayout time_layout = (LinearLayout) holder.getView(R.id.time_layout);
            TextView tv_mode = (TextView) holder.getView(R.id.tv_mode);
            TextView time1 = (TextView) holder.getView(R.id.time1);
            TextView time2 = (TextView) holder.getView(R.id.time2);
            ImageView alarm_icon = holder.getView(R.id.alarm_icon);
            ImageView bg_invalid_icon = holder.getView(R.id.bg_invalid);

            // Keyed by the local message id, not by the card's msgId; ids confirmed earlier in
            // this provider instance make the tap return early.
            if (handledMessageIds.contains(String.valueOf(message.getMessageId()))) {
                return true;
            }

            // Only the owner can act on a card; the joiner's tap ends here.
            if (SocketManager.getInstance().getRoomState() == SocketConstants.RoomState.STATE_JOINER) {
                return true;
            }

            long time = Long.valueOf(content.getTime()) * 1000;
            Calendar now_c = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);

            // A past alarm time is stored as state 2, so later binds of the same msgId also show
            // the card as invalid.
            if (now_c.after(calendar)) {
                PreferenceUtils.putAlarmMessageId(content.getMsgId(), 2);
                status.setText(R.string.invalid);
                status.setVisibility(View.VISIBLE);
                if (bg_invalid_icon != null)
                    bg_invalid_icon.setVisibility(View.VISIBLE);
                ToastUtils.postShowLongRes(R.string.alarm_time_early_tip);
                return true;
            }

            // The dialog is offered only when a device is connected; otherwise a toast asks the
            // user to connect first, and nothing is stored.
            if (DeviceController.getInstance().isConnected()) {
                AlarmCardOpenDialog alarmCardOpenDialog = new AlarmCardOpenDialog(holder.getContext());
                alarmCardOpenDialog.setOnAlarmOpenListener(new AlarmCardOpenDialog.AlarmOpenListener() {
                    @Override
                    public void onConfirm() {
                        // Marked as handled before the views change, so a second tap on this
                        // message returns early.
                        handledMessageIds.add(String.valueOf(message.getMessageId()));

                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);

                        String h_str = hour < 10 ? "0" + hour : "" + hour;
                        String m_str = minute < 10 ? "0" + minute : "" + minute;
                        status.setText(R.string.already_receive);
                        status.setVisibility(View.VISIBLE);
                        content_tv.setVisibility(View.GONE);
                        time_layout.setVisibility(View.VISIBLE);

                        time1.setText(h_str);
                        time2.setText(m_str);

                        tv_mode.setText(ringLabel(content.getMode()));

                        tv_mode.setVisibility(View.VISIBLE);
                        // setPackage limits the broadcast to this app's receivers, and the whole
                        // message is sent as a Parcelable under "alarm_card_msg".
                        Intent intent = new Intent(Constants.ACTION_IM_ALARM);
                        intent.setPackage(MainApplication.getContext().getPackageName());
                        intent.putExtra("alarm_card_msg", content);
                        MainApplication.getContext().sendBroadcast(intent);

                    }
                });
                alarmCardOpenDialog.show();
            } else {
                ToastUtils.postShowLongRes(R.string.tip_connect_first);
            }


        } catch (Exception e) {
            // Any failure, including a bad time value, is only logged, and the tap is still
            // reported as handled.
            Log.d(TAG, "onItemClick:Exception " + new Gson().toJson(e));
        }

        return true;
    }

    @Override
    protected boolean onItemLongClick(ViewHolder holder, AlarmCardMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        if (messageContent instanceof AlarmCardMessage) {
            return true;
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, AlarmCardMessage content) {
        // The same fixed text is returned for every alarm message, whatever its content.
        return new SpannableString("会话列表content位置展示内容");
    }

    /**
     * Ids of messages confirmed through this provider instance, kept only in memory.
     */
    private ArrayList<String> handledMessageIds = new ArrayList<String>();

    /**
     * Returns the base ring label, a dash and the ring name at index mode. A mode outside the
     * array, such as -1 or rings.length, gives the base label alone. Example: mode 0 with rings
     * {"A","B"} gives the label followed by "-A".
     */
    private static String ringLabel(int mode) {
        String[] rings = LocaleHelper.getAppContext().getResources().getStringArray(R.array.alarm_rings);
        String str_role = LocaleHelper.getAppContext().getResources().getString(R.string.mm_alarm_ring);
        if (mode >= 0 && mode < rings.length) {
            return str_role + "-" + rings[mode];
        }
        return str_role;
    }

}
