package com.renverex.JNKAtoms;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the Monkey "mojo" runtime: the app module. The saved state is one file, named by
 * the system property jnkatoms.state, else .jnkatoms-state in the user's home.
 */
class bb_app{
	static int bb_app_UpdateRate=60;
	static final long bb_app_Start=System.nanoTime();
	public static int bb_app_SetUpdateRate(int t_hertz){
		bb_app_UpdateRate=t_hertz;
		return 0;
	}
	static Path bb_app_StatePath(){
		String t_path=System.getProperty("jnkatoms.state");
		if(t_path==null){
			return Paths.get(System.getProperty("user.home"),".jnkatoms-state");
		}
		return Paths.get(t_path);
	}
	public static String bb_app_LoadState(){
		try{
			return new String(Files.readAllBytes(bb_app_StatePath()),StandardCharsets.UTF_8);
		}catch(IOException e){
			return "";
		}
	}
	public static int bb_app_SaveState(String t_state){
		try{
			Files.write(bb_app_StatePath(),t_state.getBytes(StandardCharsets.UTF_8));
		}catch(IOException e){
			bb_std_lang.debugLog("State not saved: "+e.getMessage());
		}
		return 0;
	}
	public static int bb_app_Millisecs(){
		return (int)((System.nanoTime()-bb_app_Start)/1000000L);
	}
}
