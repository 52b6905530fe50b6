package com.syvator.falcibilge.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.RegisterActivity;

/**
 * This is a Firebase Cloud Messaging service. It is used to receive notify messages
 * from FCM server and show them as notifications.
 */
public class FCMService extends FirebaseMessagingService {

	/**
	 * Stores a newly issued token and marks it as new.
	 *
	 * @param token token
	 */
	@Override
	public void onNewToken(@NonNull String token) {
		super.onNewToken(token);

		//Save the token in shared prefs and flag it as new.
		SharedPreferences prefs = getBaseContext().getSharedPreferences("sharedPrefs", MODE_PRIVATE);
		// Token is written before the flag, so a reader seeing isNewToken true also sees the new
		// token.
		prefs.edit().putString("deviceToken", token).apply();
		prefs.edit().putBoolean("isNewToken", true).apply();
	}

	@Override
	public void onMessageReceived(@NonNull RemoteMessage message) {

		// Only messages carrying a notification payload are shown. Data-only messages are ignored
		// here.
		if (message.getNotification() != null) {
			generateNotification(message.getNotification().getTitle(), message.getNotification().getBody());
		}
	}

	private void generateNotification(String messageTitle, String messageBody) {

		Intent intent = new Intent(this, RegisterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Case-sensitive substring match. Any other title, or none, takes the else branch.
		if (messageTitle != null && messageTitle.contains("Medyum")){
			// Both extras are always set, so exactly one of them is true.
			intent.putExtra("fromMedyum", true);
			intent.putExtra("fromReadFalNote", false);

			Log.d("seeourfields", "medyum is true");
		}else {
			intent.putExtra("fromReadFalNote", true);
			intent.putExtra("fromMedyum", false);

			Log.d("seeourfields", "fal is true");
		}

		// FLAG_ONE_SHOT lets this intent be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		//default notification sound
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// "channel1" must match the channel id created below, or on Android 8.0+ nothing is shown.
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel1")
				.setSmallIcon(R.drawable.ic_launcher)
				.setColor(getResources().getColor(R.color.colorPrimary))
				.setContentTitle(messageTitle)
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		// Every notification uses id 0, so each new one replaces the previous one.
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		//Android 8.0 and above need a notification channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channel = "Channel human readable title";
			// Creating an existing channel again is allowed and keeps the user's importance
			// setting.
			NotificationChannel notificationChannel = new NotificationChannel("channel1", channel, NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		//display
		notificationManager.notify(0, notificationBuilder.build());
	}
}
