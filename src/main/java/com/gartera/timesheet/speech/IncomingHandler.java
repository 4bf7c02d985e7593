/*
 * Handles client messages for ProxyRecognitionService. A start request claims the service's single
 * client slot and starts recognition with the message's Intent.
 */
package com.gartera.timesheet.speech;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;

@SuppressLint("HandlerLeak")
class IncomingHandler extends Handler {

	final ProxyRecognitionService service;

	IncomingHandler (ProxyRecognitionService service) {
		this.service = service;
	}

	@Override
	public void handleMessage (Message msg) {
		switch (msg.what) {
			// 1: start listening request
			case 1:
				// Only one request runs at a time; a second one gets reply 3 with
				// ERROR_RECOGNIZER_BUSY.
				if (null != service.clientMessenger) {
					ProxyRecognitionService.sendReply(msg.replyTo, 3, SpeechRecognizer.ERROR_RECOGNIZER_BUSY, null);
				} else {
					service.clientMessenger = msg.replyTo;
					service.recognizer.startListening((Intent)msg.obj);
				}
				break;
			default:
				super.handleMessage(msg);
		}
	}

}
