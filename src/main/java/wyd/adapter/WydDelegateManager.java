/*
 * A static list filled by addDelegate drives every forwarding method, which walks it in the order
 * the delegates were added. A delegate added after a lifecycle event has already passed does not
 * get that event.
 */
package wyd.adapter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered SDK delegates and hands each activity call on to all of them.
 */
public class WydDelegateManager {
	/**
	 * Process-wide and never emptied: nothing removes a delegate, and a delegate added twice is
	 * called twice for each event.
	 */
	private static final List<WydDelegateBase> sDelegates = new ArrayList<WydDelegateBase>();

	/**
	 * Appends as given, with no check for null or duplicates.
	 */
	public static void addDelegate(WydDelegateBase delegate) {
		sDelegates.add(delegate);
	}

	public static void onStart() {
		// Each loop calls delegates in insertion order. If one throws, the loop stops and the
		// delegates after it miss the call.
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onStart();
		}
	}

	public static void onResume() {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onResume();
		}
	}

	public static void onPause() {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onPause();
		}
	}

	public static void onStop() {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onStop();
		}
	}

	public static void onDestroy() {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onDestroy();
		}
	}

	public static void onRestart() {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onRestart();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onNewIntent(Intent intent) {
		for (WydDelegateBase delegate : sDelegates) {
			delegate.onNewIntent(intent);
		}
	}

	/** Reaches only the delegates that are IOthersDelegate. */
	public static void onOthers(String strFuncName, Object[] aryParam) {
		for (WydDelegateBase delegate : sDelegates) {
			// Delegates that only implement WydDelegateBase are skipped here rather than cast, so
			// named calls such as "onExit" reach only IOthersDelegate ones.
			if (delegate instanceof IOthersDelegate) {
				((IOthersDelegate) delegate).onOthers(strFuncName, aryParam);
			}
		}
	}
}
