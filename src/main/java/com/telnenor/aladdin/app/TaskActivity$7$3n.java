package com.telnenor.aladdin.app;

// Class name is bound to the native "mobisec" library
public class TaskActivity$7$3n {
    public static native byte[] constByteEncrypt_native(byte[] bytes, int first, int second);

    public static native String decrypt_native(String text, int key);
	
	static void justforfun(){
		System.loadLibrary("mobisec");
	}
	
}
