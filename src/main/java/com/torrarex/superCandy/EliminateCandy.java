/*
 * Hosts the Cocos2d-x game in an Android activity and gives static helpers that report device,
 * storage and SDK details as ints and strings. A purchase starts when sendEvent posts a code to
 * EventHandler, which calls sdkManager.activate with cmgeBuyHandle as the reply handler.
 * cmgeBuyHandle parses the JSON result and sends 1001 or 1002 back through sendEvent, so
 * EventHandler calls JavaCallCpp.PayScucess or PayFailed. The static fields sdkManager,
 * actInstance and STATIC_REF are set in onCreate, which must run before any handler or device
 * getter uses them.
 */
package com.torrarex.superCandy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dataeye.DCAgent;
import com.feifan.pay.SDKManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class EliminateCandy extends Cocos2dxActivity {
	private static Activity actInstance = null;
	private static SDKManager sdkManager;
    /**
     * Start in milliseconds of the current back-press window for isAppExit; at 0, the first call
     * is always outside the window.
     */
    private static long exitTime = 0;
    public static Context STATIC_REF = null;
	/**
	 * Stack frame saved by gameInit, gameResume or gameDestroy; getGameLine reads its line number.
	 */
	private static StackTraceElement gameSte;
	static {
		// The native library must be loaded before any native call, so this runs when the class is
		// first loaded.
		System.loadLibrary("cocos2dcpp");
	}
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	
        super.onCreate(savedInstanceState);
        sdkManager = SDKManager.getInstance(this);
        sdkManager.online();
        EliminateCandy.STATIC_REF = this;
        actInstance = this;
        }
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// eliminateCandy should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
    @Override
    protected void onPause(){
        super.onPause();
        // DCAgent pause and resume are paired with the activity lifecycle.
        DCAgent.onPause(EliminateCandy.STATIC_REF);
    }
    @Override
    protected void onResume(){
        super.onResume();
        DCAgent.onResume(EliminateCandy.STATIC_REF);
    }
    public static Context getContext() {
        return EliminateCandy.STATIC_REF;
    }

    static public void gameInit(){
    	// Element 0 is this method's own frame, so getGameLine later returns the line of this
    	// statement, which differs in each of the three methods that set it.
    	gameSte = new Throwable().getStackTrace()[0];
    	JavaCallCpp.SetGameData(300);
    }
    static public void exitGame(){
    	JavaCallCpp.ExitGame();
    }
    static public void gameResume(){
    	gameSte = new Throwable().getStackTrace()[0];
    	JavaCallCpp.SetGameData(540);
    }
    static public void sendEvent(int event){
    	System.out.println("EliminateCandy java sendEvent start" + event);
    	// The message is only queued, so handleMessage runs after this call returns.
    	EventHandler.sendEmptyMessage(event);
    	System.out.println("EliminateCandy java sendEvent end" + event);
    }
    public static Handler EventHandler = new Handler() {
    	@Override
        public void handleMessage(final Message msg) {

            // Code 2 runs a version check, 1001 and 1002 forward a payment result to native code,
            // and 10–14, 20, 21, 30 and 32 start a purchase; any other code does nothing.
            switch (msg.what) {
            
            case 2:
            	sdkManager.onlinecheck();// 游戏版本检视
            	break;
                    
            case 1001:
            	JavaCallCpp.PayScucess();
            	break;
            	
            case 1002:
            	JavaCallCpp.PayFailed();
            	break;
            	
            case 10:
        		// The 112 matches the only case cmgeBuyHandle handles; the next two values are the
        		// amount and the item label.
        		sdkManager.activate("", cmgeBuyHandle, 112, 200, "20钻石", 0);
	            break;
	            	
            case 11:
            	sdkManager.activate("", cmgeBuyHandle, 112, 600, "70钻石", 0);
	            break;
	            	
            case 12:
        		sdkManager.activate("", cmgeBuyHandle, 112, 1000, "140钻石", 0);
	            break;
	            	
            case 13:
            	sdkManager.activate("", cmgeBuyHandle, 112, 1800, "330钻石", 0);
	            break;
	            	
            case 14:
            	sdkManager.activate("", cmgeBuyHandle, 112, 3000, "500钻石", 0);
	            break;
	            	
            case 20:
        		sdkManager.activate("", cmgeBuyHandle, 112, 200, "首充礼包", 0);
	            break;
	            	
            case 21:
            	sdkManager.activate("", cmgeBuyHandle, 112, 1800, "豪华礼包", 0);
	            break;
	            	
            case 32:
            	sdkManager.activate("", cmgeBuyHandle, 112, 200, "过关礼包", 0);
	            break;
	            	
            case 30:
            	sdkManager.activate("", cmgeBuyHandle, 112, 200, "激活关卡", 0);
	            break;
               
            }
        }
    };
    static public void startPay(int appid){
    }
    
    private static Handler cmgeBuyHandle = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 112:
                    String json = (String) msg.obj;
                    System.out.println("json --> " + json);
                    // 支付结束，进行业务逻辑处理
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // 支付结果 0 支付成功
                        int resultCode = jsonObject.getInt("resultCode");
                        String desc = jsonObject.getString("desc");
                        // 成功支付的钱数
                        double money = jsonObject.getDouble("money");
                        System.out.println("resultCode = " + resultCode);
                        System.out.println("desc = " + desc);
                        System.out.println("money = " + money);
                        // 支付结果处理
                        if (resultCode == 0) {
                            // The result goes back through sendEvent so the native call runs from
                            // EventHandler's case 1001 or 1002.
                            sendEvent(1001);
                        } else{//支付失败
                        	sendEvent(1002);
                        }
                	} catch (JSONException e) {
						e.printStackTrace();
					}   
                    break;
            }
        }
    };
    /*****************SDK*****************************/
    static String getSdkId() {
		// The id is this prefix plus the DC_CHANNEL meta-data, so a value "abc" gives "CmgeMdoabc"
		// and an absent key gives "CmgeMdonull"; if the package lookup fails, only the prefix is
		// returned.
		String sdkid = "CmgeMdo";
		ApplicationInfo appInfo;
		try {
			appInfo = EliminateCandy.getContext().getPackageManager().getApplicationInfo(EliminateCandy.getContext().getPackageName(), PackageManager.GET_META_DATA);
	        Bundle bundle = appInfo.metaData;
	        sdkid += bundle.getString("DC_CHANNEL");
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	    
		return sdkid;
   }
    static void  gameDestroy(){
    	gameSte = new Throwable().getStackTrace()[0];
    	JavaCallCpp.SetGameData(1720);
    }
    static int getGameLine(){
    	return gameSte.getLineNumber();
    }
    static int isAppExit(){
    	boolean ret = false;
    	// Calls at t=10000 and t=11500 return 0 and then 1. The first call posts event 5 and
    	// restarts the window, and the second falls within 2000 ms and leaves exitTime unchanged.
    	if((System.currentTimeMillis() - exitTime) > 2000) {
    		sendEvent(5);
    		exitTime = System.currentTimeMillis();
    	}
    	else
    		ret = true;
    	
    	return ret ? 1 : 0;
    }
        
    static int isSDExist(){
 	    // Only MEDIA_MOUNTED counts; a read-only mount gives 0.
 	    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? 1 : 0;
 	}
 	
    static String getSDPath(){
 	    File sdDir = null;	   
 	    boolean sdCardExist = Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED );
 	    if(sdCardExist){  
 	    	sdDir = Environment.getExternalStorageDirectory();//获取根目录
 	    }
 	    // Returns an empty string when storage is not mounted.
 	    return sdDir == null ? "" : sdDir.toString(); 	
 	}
    
    static String getPhoneIMEI(){
    	// actInstance comes from onCreate, and getDeviceId and getSubscriberId may return null.
    	TelephonyManager tm = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);
         
        return tm.getDeviceId();
    }
    static String getPhoneIMSI(){
    	TelephonyManager tm = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);
    	
        return tm.getSubscriberId();
    }
    
    static String getPhoneModel() {
    	return android.os.Build.MODEL;
    }
    static String getSystemRelease(){
    	return android.os.Build.VERSION.RELEASE;
    }
    
    static int isHasActivity() {
        // Always returns 0.
        return 0;
    }
}
