/*
 * Receives callbacks from the push SDK's intent service and logs most of them. A transmitted
 * message is the one case that reaches the user: its payload is read as JSON with scheme, title
 * and content. The payload becomes a notification on the "media" channel whose tap opens
 * JumpActivity carrying the scheme. The static nowID gives each message a new notification id and
 * PendingIntent request code.
 */
package com.telrelio.chivebox.server;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.JumpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentServer extends GTIntentService {
    /**
     * Notification id and request code for the next payload, counted across service instances, so
     * each message gets its own notification instead of replacing the last.
     */
    static int nowID = 0;

    public GeTuiIntentServer() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d("onReceiveServicePid=" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.d("onReceiveClientId=" + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Logger.d("onReceiveMessageData=" + msg.getMessageId() + "message=" + new String(msg.getPayload()));
        try {
            // nowID is read for this call and bumped after it. If showNotification throws anything
            // other than the JSONException it handles itself, the catch below skips the increment
            // and the id is reused.
            showNotification(context, nowID, new String(msg.getPayload()));
            nowID++;
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.d("onReceiveCommandResult=" + cmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Logger.d("onNotificationMessageArrived " + msg.getMessageId() + " " + msg.getTaskId() + " " + msg.getTitle() + " " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Logger.d("onNotificationMessageClicked " + msg.getMessageId() + " " + msg.getTaskId() + " " + msg.getTitle() + " " + msg.getContent());
    }

    private void showNotification(Context context, int id, String msg) {
        try {
            // The payload must parse as a JSON object; a missing scheme, title or content becomes
            // an empty string through optString.
            JSONObject jsonObject = new JSONObject(msg);
            String channelId = "media";

            Intent intent = new Intent(context, JumpActivity.class);
            intent.putExtra("scheme", jsonObject.optString("scheme"));
            // The intent starts an activity from a service context that has no activity task,
            // which needs NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; re-creating the same "media" channel
            // on each message is allowed, and its id must match channelId used by the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(getPushChannel(context));
            }
            // Request code per notification so each keeps its own scheme
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // setAutoCancel removes the notification once it is tapped.
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(jsonObject.optString("title"))
                    .setContentText(jsonObject.optString("content"))
                    .setSmallIcon(R.drawable.push_small)
                    .setAutoCancel(true)
                    .build();
            // Posting under the same id used as the request code keeps each notification paired
            // with its own tap target.
            notificationManager.notify(id, notification);
        } catch (JSONException e) {
            e.printStackTrace();
            // For a payload that is not JSON, nothing is shown; only the raw text is logged.
            Logger.d("showNotification error: " + msg);
        }
    }

    /**
     * Builds the channel that showNotification registers; IMPORTANCE_DEFAULT lets it make a sound
     * without popping up on screen.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel getPushChannel(Context context) {
        String channelId = "media";
        String channelName = "活动通知";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        return new NotificationChannel(channelId, channelName, importance);
    }
}
