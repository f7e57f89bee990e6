/*
 * Main Cocos2d-x activity of the game. Its static block loads two native libraries before any
 * instance exists. onCreate hands the activity to the UI and utility helpers, then reads
 * gameresources/SDK.conf. For each configured delegate it calls the static activityOnCreate and
 * registers an instance with WydDelegateManager, which then receives every later lifecycle
 * callback. The back key goes to the delegates' onExit when a config entry declares it; otherwise
 * a confirm dialog opens. onCreateView may shrink the GL surface buffer by a scale read from a
 * file in the app's files directory.
 */
package com.privelix.tiantianqiangzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.privelix.gunsoul2.m4399.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydDelegateBase;
import wyd.adapter.WydDelegateManager;
import wyd.adapter.WydExtenderBase;
import wyd.android.ui.WZNotification;
import wyd.android.ui.WZWebView;
import wyd.android.utils.DeviceInfo;
import wyd.android.utils.WYDSnapshotScreen;
import wyd.android.utils.WZChannelUtils;
import wyd.android.utils.WydCommonUtil;

public class HelloLua extends Cocos2dxActivity{
	/**
	 * Static and only ever set to true, by invokeSdkOnCreate, when any SDK entry's SDKOtherConfig
	 * has an onExit key.
	 */
	private static boolean m_bHasOnExitDelegate = false;
	final String TAG = "Cocos2dxActivity";
    private float fFixedScale = 0f;
	/**
	 * Passed whole to Cocos2dxEGLConfigChooser; only index 3 is read here, and a positive value
	 * makes the surface translucent.
	 */
	private int[] mGLContextAttrs = {8,8,8,8,16,1};

	static {
		// Both libraries load once, at class initialization, before onCreate runs, with
		// WydPlAdapter loaded first.
		System.loadLibrary("WydPlAdapter");
		System.loadLibrary("hellolua");
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideNavigationBar();

		// Every helper receives the activity before invokeSdkOnCreate creates any SDK delegate.
		WZWebView.setActivity(this);
		WZNotification.setActivity(this);
		DeviceInfo.setActivity(this);
		WZChannelUtils.setActivity(this);
		WYDSnapshotScreen.setActivity(this);
		try {
			// An InterruptedException is only logged, and startup continues.
			WydCommonUtil.init(this, this);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		WydExtenderBase.setActivity(this);

		invokeSdkOnCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		WydDelegateManager.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideNavigationBar();
		WydDelegateManager.onResume();
	}

	@Override
	protected void onPause() {
		// Delegates are paused and stopped before the superclass call, the reverse of the order
		// used for start and resume.
		WydDelegateManager.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		WydDelegateManager.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		//强制旋转屏幕
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WydDelegateManager.onDestroy();
		super.onDestroy();
		// Killing the process after super.onDestroy ends the app outright, so static flags here
		// and in the account classes start fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		WydDelegateManager.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WydDelegateManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WydDelegateManager.onNewIntent(intent);
	}

	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideNavigationBar();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bRet = true;
		// Only a back-key press (ACTION_DOWN) is consumed and returns true; the back-key release
		// and every other key go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (m_bHasOnExitDelegate) {
				// The array is created as Activity[] and passed as Object[]; the onOthers shown in
				// DelegateM4399 does not read it.
				Object[] objArry = new Activity[] { this };
				WydDelegateManager.onOthers("onExit", objArry);
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle(getResources().getString(R.string.keyback_dialog_title));
				dialog.setMessage(getResources().getString(R.string.keyback_dialog_message));
				// Both buttons share one listener, and only the positive button finishes the
				// activity.
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.keyback_dialog_ok), listener);
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.keyback_dialog_cancel), listener);
				dialog.show();
			}
		} else {
			bRet = super.dispatchKeyEvent(event);
		}
		return bRet;
	}
	
	/**
	 * Reads gameresources/SDK.conf. For each SDKConfig entry whose SDKOtherConfig has WydDelegate,
	 * the slash-form name is made dotted, e.g. "com/privelix/passport/impl/DelegateM4399" becomes
	 * "com.privelix.passport.impl.DelegateM4399". That class's static activityOnCreate then receives
	 * the whole entry as JSON.
	 */
	private void invokeSdkOnCreate(Bundle savedInstanceState){
		String strConfig = Cocos2dxHelper.readFile("gameresources/SDK.conf");
		if (!TextUtils.isEmpty(strConfig)) {
			try {
				JSONObject jsConfig = new JSONObject(strConfig);
				// getJSONArray throws if SDKConfig is missing. Because the try wraps the whole
				// loop, any exception (bad JSON, unknown class, missing method) is logged and also
				// skips every later entry.
				JSONArray jsSDKArray = jsConfig.getJSONArray("SDKConfig");
				if (jsSDKArray != null && jsSDKArray.length() > 0) {
					for (int i = 0; i < jsSDKArray.length(); i++) {
						JSONObject jsSdkConfig = jsSDKArray.getJSONObject(i);
						if (jsSdkConfig.has("SDKOtherConfig")) {
							JSONObject jsSdkConfigOthers = jsSdkConfig.getJSONObject("SDKOtherConfig");
							if (jsSdkConfigOthers.has("WydDelegate")) {
								String newClassName = jsSdkConfigOthers.getString("WydDelegate").replace("/", ".");
								String param = jsSdkConfig.toString();
								Class<?> cl = Class.forName(newClassName);
								Method method = cl.getMethod("activityOnCreate", Bundle.class, Activity.class, String.class);
								// activityOnCreate is static, so the receiver argument is ignored,
								// and the entry's full JSON reaches it as a string.
								method.invoke(cl, savedInstanceState, this, param);
								// A separate instance is then made through the public no-argument
								// constructor, and that instance receives the lifecycle calls.
								WydDelegateManager.addDelegate((WydDelegateBase) cl.newInstance());
							}
							// Checked independently of WydDelegate, so an entry can enable the
							// onExit route without naming a delegate.
							if (jsSdkConfigOthers.has("onExit")) {
								m_bHasOnExitDelegate = true;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException | InstantiationException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取asset目录资源文件，例如配置文件
	 * @param filename 相对assets目录路径名
	 * @param context
	 * @return
	 */
	public String getResFileContent(String filename, Context context){
		AssetManager am = getAssets();
		String content = null;
		String result = null;
		try {
			InputStream is = am.open(filename);
			if(is != null){
				StringBuilder sb = new StringBuilder();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				// readLine drops line breaks, so the lines are joined with nothing between them:
				// "a\nb" becomes "ab".
				while((content = br.readLine()) != null){
					sb.append(content);
				}
				content = sb.toString();
				br.close();
				result = content;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		// Null when the asset cannot be opened or read.
		return result;
	}
    @Override
    public Cocos2dxGLSurfaceView onCreateView() { 
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this); 
        // Ensure we can render a translucent SurfaceView. 
        if (mGLContextAttrs[3] > 0) glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT); 

        Cocos2dxEGLConfigChooser chooser = new Cocos2dxEGLConfigChooser(mGLContextAttrs);

        glSurfaceView.setEGLConfigChooser(chooser); 
        // Must run before fFixedScale is tested, since it is the only place that sets the scale.
        initFixedScreenSize();
        if (fFixedScale > 0) {
        	DisplayMetrics dm = getResources().getDisplayMetrics();
        	// For example, a 1920x1080 display with fFixedScale 0.75 gets a 1440x810 surface
        	// buffer; the cast to int drops any fraction.
        	glSurfaceView.getHolder().setFixedSize((int) (dm.widthPixels * fFixedScale), (int) (dm.heightPixels * fFixedScale));
        }
        WydExtenderBase.setGLSurfaceView(glSurfaceView);
        return glSurfaceView; 
    }
	private boolean checkDeviceHasNavigationBar(Context activity) {  
        boolean hasNavigationBar = false;  
        Resources rs = activity.getResources();  
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");  
        if (id > 0) {  
            hasNavigationBar = rs.getBoolean(id);  
        }  
        try {  
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");  
            Method m = systemPropertiesClass.getMethod("get", String.class);  
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");  
            // The system property overrides the resource flag: "1" means no navigation bar and "0"
            // means one is present; any other value, or a failed reflective lookup, keeps the
            // resource value.
            if ("1".equals(navBarOverride)) {  
                hasNavigationBar = false;  
            } else if ("0".equals(navBarOverride)) {  
                hasNavigationBar = true;  
            }  
        } catch (Exception e) {  
            Log.w(TAG, e);
        }  
        return hasNavigationBar;  
    } 

	private void hideNavigationBar() {
		// The flags are applied only from API 19, since IMMERSIVE_STICKY needs that level.
		if (Build.VERSION.SDK_INT >= 19) {
			if (checkDeviceHasNavigationBar(this)) {
				int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				getWindow().getDecorView().setSystemUiVisibility(flags);
			}
		}
	}

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				finish();
				break;
			default:
				break;
			}
		}
	};

    /**
     * 固定分辨率：初始化固定的缩放比例
     */
    private void initFixedScreenSize(){
    	String jsonStr = null;
        try {
            // The file is read from the gunSoul folder inside the app's private files directory.
            String strDirPath = getApplicationContext().getFilesDir()+File.separator+"gunSoul";
        	String strFilePath = strDirPath+File.separator+"screenfixed.bin";
        	File file = new File(strFilePath);
            //判断文件是否存在
            if (file.exists()) {
            	Log.e(TAG, "[CHECK]file exists!");
	            //得到输入流
	            FileInputStream fis = new FileInputStream(file);
	            //获取文件长度
	            int length = fis.available();
	
	            // The buffer is sized from available() and filled by a single read call.
	            byte [] buffer = new byte[length];
	            //读取文件内容
	            fis.read(buffer);
	
	            //关闭文件输入流
	            fis.close();
	
	            //将byte数组转换成指定格式的字符串
	            jsonStr = new String (buffer,"UTF-8");
	            Log.e(TAG, "[CHECK] file json:"+jsonStr);
            }else{
            	Log.e(TAG, "[CHECK] file unexists!");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(jsonStr)){
            try {
            	String sFixedScale = "";
            	JSONObject jsonObj = new JSONObject(jsonStr);
            	if (jsonObj != null) {
                    if (jsonObj.has("fixedScale") ) {
                    	// Without a fixedScale key, the string parsed is empty. Float.valueOf
                    	// rejects it, and the caught exception leaves fFixedScale at its prior
                    	// value. For example, "fixedScale":"75" gives 75/100 = 0.75.
                    	sFixedScale = jsonObj.optString("fixedScale", "0");
                    }
                }
				fFixedScale = Float.valueOf(sFixedScale)/100;
			} catch (JSONException eJ) {
				eJ.printStackTrace();
			}catch(NumberFormatException eN){
				eN.printStackTrace();
			}
        }
    	Log.e(TAG, "[CHECK] fFixedScale:"+fFixedScale);
    }

}
