package ng.jiji.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.fcm.NotificationChannels

/**
 * The tray notification of a chat's new message: the sender and the message (its text, or the
 * kind of what was sent). A tap opens the app with the "CHAT_MESSAGE" action, which leads to the
 * user's messages.
 */
fun createPushNotification(context: Context, chat: ChatsResponse.Chat): Notification {
    val appContext = context.applicationContext
    val channel = NotificationChannels.Channel.CHAT
    NotificationChannels.ensureChannelCreated(appContext, channel)

    val message = chat.lastMessage
    val text = when {
        message == null -> chat.advert?.title
        !message.text.isNullOrEmpty() -> message.text
        message.stickerId != null -> appContext.getString(R.string.chats_sticker)
        message.audio != null -> appContext.getString(R.string.chats_voice_message)
        message.imageUrl != null || !message.images.isNullOrEmpty() -> appContext.getString(R.string.chats_picture)
        else -> chat.advert?.title
    }

    val intent = (appContext.packageManager.getLaunchIntentForPackage(appContext.packageName) ?: Intent())
        .setAction("CHAT_MESSAGE")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    val pending = PendingIntent.getActivity(
        appContext, chat.userId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    return NotificationCompat.Builder(appContext, channel.id)
        .setSmallIcon(R.drawable.ic_notify)
        .setContentTitle(message?.senderName ?: chat.userName)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setAutoCancel(true)
        .setContentIntent(pending)
        .build()
}
