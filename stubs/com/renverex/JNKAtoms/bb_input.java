package com.renverex.JNKAtoms;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Stand-in for the Monkey "mojo" runtime: the input module. The host writes the state from the
 * window's mouse and keyboard; key codes are the runtime's (13 Enter, 46 Delete, 27 Escape...).
 * Touch 0 follows the mouse. There is no joystick or accelerometer, so those read 0.
 */
class bb_input{
	static boolean[] bb_input_Keys=new boolean[512];
	static boolean[] bb_input_Mouse=new boolean[3];
	static int[] bb_input_Hits=new int[3];
	static float bb_input_X;
	static float bb_input_Y;
	static boolean bb_input_Keyboard;
	static ArrayDeque<Integer> bb_input_Chars=new ArrayDeque<Integer>();
	/** Called by the host for each key press or release. */
	static void bb_input_Key(int t_key,boolean t_down){
		if(t_key>=0 && t_key<256){
			bb_input_Keys[t_key]=t_down;
		}
	}
	/** Called by the host for each typed character while the keyboard is enabled. */
	static void bb_input_Char(int t_char){
		if(bb_input_Keyboard){
			bb_input_Chars.add(t_char);
		}
	}
	/** Called by the host for each mouse press or release. */
	static void bb_input_Button(int t_button,boolean t_down){
		if(t_down && !bb_input_Mouse[t_button]){
			bb_input_Hits[t_button]+=1;
		}
		bb_input_Mouse[t_button]=t_down;
	}
	/** Called by the host after each update: hits count presses since the last one. */
	static void bb_input_EndUpdate(){
		Arrays.fill(bb_input_Hits,0);
	}
	public static int bb_input_KeyDown(int t_key){
		return t_key>=0 && t_key<256 && bb_input_Keys[t_key] ? 1 : 0;
	}
	public static int bb_input_GetChar(){
		Integer t_c=bb_input_Chars.poll();
		return t_c==null ? 0 : t_c;
	}
	public static int bb_input_EnableKeyboard(){
		bb_input_Keyboard=true;
		return 0;
	}
	public static int bb_input_DisableKeyboard(){
		bb_input_Keyboard=false;
		bb_input_Chars.clear();
		return 0;
	}
	public static float bb_input_MouseX(){
		return bb_input_X;
	}
	public static float bb_input_MouseY(){
		return bb_input_Y;
	}
	public static int bb_input_MouseDown(int t_button){
		return bb_input_Mouse[t_button] ? 1 : 0;
	}
	public static int bb_input_MouseHit(int t_button){
		return bb_input_Hits[t_button];
	}
	public static int bb_input_TouchDown(int t_index){
		return t_index==0 ? bb_input_MouseDown(0) : 0;
	}
	public static float bb_input_TouchX(int t_index){
		return t_index==0 ? bb_input_X : 0;
	}
	public static float bb_input_TouchY(int t_index){
		return t_index==0 ? bb_input_Y : 0;
	}
	public static float bb_input_JoyX(int t_index,int t_unit){
		return 0;
	}
	public static float bb_input_JoyY(int t_index,int t_unit){
		return 0;
	}
	public static int bb_input_JoyDown(int t_button,int t_unit){
		return 0;
	}
	public static float bb_input_AccelX(){
		return 0;
	}
	public static float bb_input_AccelY(){
		return 0;
	}
}
