package com.renverex.JNKAtoms;

import java.util.regex.Pattern;

/**
 * Stand-in for the Monkey "mojo" runtime: the language helpers the translated code calls.
 * error() throws; the host ends the program on it, quietly when the message is empty.
 */
class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	public static String[] split(String t_str,String t_sep){
		return t_str.split(Pattern.quote(t_sep),-1);
	}
	public static int arrayLength(Object[] t_arr){
		return t_arr==null ? 0 : t_arr.length;
	}
	public static void debugLog(String t_str){
		System.err.println(t_str);
	}
	public static String slice(String t_str,int t_from){
		if(t_from<0){
			t_from=Math.max(0,t_str.length()+t_from);
		}
		return t_str.substring(Math.min(t_from,t_str.length()));
	}
	public static int error(String t_err){
		throw new RuntimeException(t_err);
	}
}
