/*
 * Loads the native library "megjb" when the application process starts.
 */
package com.Jalvivik;

import android.app.Application;

public class CmgameApplication extends Application{
	@Override 
    public void onCreate() {
		//程序启动时会执行的入口方法
        System.loadLibrary("megjb");   
    }  
 }
