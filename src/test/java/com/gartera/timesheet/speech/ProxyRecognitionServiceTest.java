/*
 * Tests ProxyRecognitionService through the Messenger its onBind returns. A client sends what 1
 * with a recognizer intent as obj and replyTo set. The service drives a SpeechRecognizer and
 * replies what 2 with the results bundle, or what 3 with the error code in arg1. Only one request
 * is served at a time, and an error frees the slot for the next one.
 */
package com.gartera.timesheet.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class ProxyRecognitionServiceTest {

	private final List<Message> replies = new ArrayList<Message>();
	private Messenger server;
	private Messenger client;

	@Before
	public void bind() {
		Intent intent = new Intent();
		// Wrapping the binder in a Messenger talks to the service the way a bound client would.
		server = new Messenger(Robolectric.buildService(ProxyRecognitionService.class, intent).create().get()
				.onBind(intent));
		client = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The Message is recycled after handleMessage returns, so a copy is kept; copyFrom
				// keeps what, arg1 and obj.
				Message copy = new Message();
				copy.copyFrom(msg);
				replies.add(copy);
			}
		});
	}

	private void request(Messenger replyTo) throws Exception {
		Message msg = Message.obtain(null, 1, new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		msg.replyTo = replyTo;
		server.send(msg);
		// Idling delivers the request to the service's handler, which starts recognition.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowSpeechRecognizer recognizer() {
		// The most recently created recognizer, which the service made for the current request.
		return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	@Test
	public void resultsReachTheClient() throws Exception {
		request(client);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer().getLastRecognizerIntent().getAction());
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("nine hours")));
		recognizer().triggerOnResults(results);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, replies.size());
		assertEquals(2, replies.get(0).what);
		assertEquals(Arrays.asList("nine hours"),
				((Bundle) replies.get(0).obj).getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
	}

	@Test
	public void secondCallerIsBusyAndAnErrorFreesTheSlot() throws Exception {
		request(client);
		final List<Message> second = new ArrayList<Message>();
		request(new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				second.add(Message.obtain(msg));
			}
		}));
		// The second caller gets a busy error at once, while the first request is still pending
		// and the first client has received nothing.
		assertEquals(1, second.size());
		assertEquals(3, second.get(0).what);
		assertEquals(SpeechRecognizer.ERROR_RECOGNIZER_BUSY, second.get(0).arg1);
		assertEquals(0, replies.size());

		// The error ends the first request: its client gets what 3 with the code in arg1 and no
		// obj.
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, replies.size());
		assertEquals(3, replies.get(0).what);
		assertEquals(SpeechRecognizer.ERROR_NO_MATCH, replies.get(0).arg1);
		assertNull(replies.get(0).obj);

		// The freed slot accepts a new request; even an empty results bundle gives a what 2 reply.
		request(client);
		recognizer().triggerOnResults(new Bundle());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, replies.size());
		assertEquals(2, replies.get(1).what);
	}
}
