package wyd.adapter;

import android.content.Intent;

/**
 * Lifecycle calls of an SDK delegate, forwarded from the activity by WydDelegateManager.
 */
public interface WydDelegateBase {
	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onRestart();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
