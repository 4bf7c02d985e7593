/*
 * Runs speech recognition for bound clients. Clients message the Messenger returned by onBind, and
 * IncomingHandler starts the SpeechRecognizer for one client at a time. This listener then sends
 * that client either reply 2 with the results bundle or reply 3 with the error code, and clears
 * clientMessenger so the next request can start. Other recognizer callbacks are ignored, apart
 * from a beep when ready on platforms before Jelly Bean.
 */
package com.gartera.timesheet.speech;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

public class ProxyRecognitionService extends Service implements RecognitionListener {

	private Messenger serverMessenger;
	/**
	 * The client awaiting a reply, or null when idle; IncomingHandler sets it and the result and
	 * error callbacks clear it.
	 */
	Messenger clientMessenger;
	SpeechRecognizer recognizer;
	private ToneGenerator toneGenerator;

	/**
	 * A failed send, such as to a client that has gone away, is logged and otherwise dropped.
	 */
	static void sendReply (Messenger sender, int what, int arg1, Object obj) {
		try {
			sender.send(Message.obtain(null, what, arg1, 0, obj));
		} catch (RemoteException e) {
			Log.e("RecognitionService", "reply", e);
		}
	}

	@Override
	public void onBeginningOfSpeech () {
	}

	@Override
	public IBinder onBind (Intent intent) {
		return serverMessenger.getBinder();
	}

	@Override
	public void onBufferReceived (byte[] buffer) {
	}

	@Override
	public void onCreate () {
		super.onCreate();
		serverMessenger = new Messenger(new IncomingHandler(this));
		recognizer = SpeechRecognizer.createSpeechRecognizer(this);
		recognizer.setRecognitionListener(this);
	}

	@Override
	public void onDestroy () {
		// The null check and reset make a second destroy harmless.
		if (null != recognizer) {
			recognizer.destroy();
			recognizer = null;
		}
		if (null != toneGenerator)
			toneGenerator.release();
		super.onDestroy();
	}

	@Override
	public void onEndOfSpeech () {
	}

	@Override
	public void onError (int error) {
		if (null != clientMessenger) {
			// 3: error reply
			sendReply(clientMessenger, 3, error, null);
			clientMessenger = null;
		}
	}

	@Override
	public void onEvent (int eventType, Bundle params) {
	}

	@Override
	public void onPartialResults (Bundle partialResults) {
	}

	@Override
	public void onReadyForSpeech (Bundle params) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// Play beep sound, on one generator kept until destroy.
			if (null == toneGenerator)
				toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
		}
	}

	@Override
	public void onResults (Bundle results) {
		if (null != clientMessenger) {
			// 2: results reply
			sendReply(clientMessenger, 2, 0, results);
			clientMessenger = null;
		}
	}

	@Override
	public void onRmsChanged (float rmsdB) {
	}

}
