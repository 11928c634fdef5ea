/*
 * Static methods forward purchase, price-query, alert, ad and file requests to the shared activity
 * reference, and send analytics to Umeng's agents, while the native methods declared here run the
 * other way. Nearly every forwarding method checks that activity is set and otherwise does
 * nothing, so it has to be assigned before these calls have any effect.
 */
package com.welvorix.pay;

import android.content.Context;
import android.util.Log;

import com.elvilix.frenzyzombie.zombiewar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeTools {

	public enum ADType{
		video,
		normal
	}
 
    /**
     * Read by every forwarding method; while it is null they return without doing anything, except
     * writeFile, which uses it without a check.
     */
    public static zombiewar activity=null;
    static int i   = 0;
    static String fileName = "";

	public static native void onCreate();
	
	public static native void reviveADCallBack();
	
	public static native void onPause();
	
	public static native void googleInit();
	
	public static native void backPrice(String id, String price);
	
	public static native void buySuccess(String id);
	
	public static native void buyFail();
	
	public static final int APPNEXTAD = 0;
	public static final int STARTAPP =1;
	public static final int LEADBOLT=2;
	
	
	public static void buyItem(String itemID){
		if(activity!=null){
			activity.startPay(itemID);
		}
	}
	
	public static void queryPrice(String itemID){
		if(activity!=null){
			activity.queryProductInfo(itemID);
		}
	}

	
	public static void alert(String msg){
		if(activity!=null){
			activity.showMessage("Tips", msg);
		}
	}
	
	/**
	 * Only the exact text "VIDEOREVIVE" selects a video ad; any other non-empty message shows a
	 * normal ad, and an empty message shows nothing.
	 */
	public static void showAD(String message){
		if(activity!=null){
			Log.d("VIDEO_AD", "showAD:"+message);
			if(!message.isEmpty()){
				if(message.equals("VIDEOREVIVE")){
					activity.messageAD(ADType.video);
				}else{
					activity.messageAD(ADType.normal);
				}
			}
		}
	}

	public static void showAD(){
		if(activity!=null){

		}
	}
	
	public static void share(){
		if(activity!=null){

		}
	}

	/**
	 * Every "Data/" is removed, so "Data/save.json" becomes "save.json" in the app's private
	 * storage; an existing file is overwritten, text is encoded with the default charset, and I/O
	 * errors are only printed.
	 */
	public static void writeFile(String filename, String filecontent){
		filename = filename.replace("Data/", "");
		try (FileOutputStream outputStream = activity.openFileOutput(filename, Context.MODE_PRIVATE)) {
		    outputStream.write(filecontent.getBytes());
		    outputStream.flush();
		}catch (FileNotFoundException e) {			
			e.printStackTrace();
			return;
		}catch (IOException e){
			e.printStackTrace();
			return;
		}		
	}
	
	/**
	 * Returns false while activity is unset, as does isVideoShowing.
	 */
	public static boolean isVideoPrepare(){
		if(activity!=null){
			return activity.isVideoAdLoaded();
		}
		return false;
	}
	
	public static boolean isVideoShowing(){
		if(activity!=null){
			return activity.isVideoAdPlaying();
		}
		return false;
	}

	public static void log(String msg) {
		Log.d("cocos", msg);
	}

	public static void log(int value) {
		Log.d("cocos", "" + value);
	}
	
	/**
	 * Matching ignores case; START, FAIL and FINISH reach Umeng, and the level
	 * is sent as its decimal string.
	 */
	public static void reportLevelEvent(String _type,int _level ){
		if(_type.equalsIgnoreCase("START")){
			Log.d("UMENG", "Start level:" + _level);
			UMGameAgent.startLevel(String.valueOf(_level));
		}else if(_type.equalsIgnoreCase("FAIL")){
			UMGameAgent.failLevel(String.valueOf(_level));
			Log.d("UMENG", "Fail level:" + _level);
		}else if(_type.equalsIgnoreCase("FINISH")){
			Log.d("UMENG", "Finish level:" + _level);
			UMGameAgent.finishLevel(String.valueOf(_level));
		}else{
			Log.e("UMENG", "Unknown level event type:"+_type);
		}
	}
	
	/**
	 * Takes its context from zombiewar.getContext() rather than the activity field.
	 */
	public static void reportEvent(String eventName){
		 MobclickAgent.onEvent(zombiewar.getContext(), eventName);
	}
	
	
	public static void reportBuy(String id,int number,double price){
		UMGameAgent.buy(id, number, price);
	}
	
	public static void reportBonus(double coin,int event){
		UMGameAgent.bonus(coin,event);
	}
	
}
