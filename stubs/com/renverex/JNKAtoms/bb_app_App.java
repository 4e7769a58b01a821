package com.renverex.JNKAtoms;

/**
 * Stand-in for the Monkey "mojo" runtime: the app base class. g_new() hands the app to the
 * desktop host (bb_host), which calls the On... hooks.
 */
class bb_app_App{
	public bb_app_App g_new(){
		bb_host.app=this;
		return this;
	}
	public int m_OnCreate(){
		return 0;
	}
	public int m_OnUpdate(){
		return 0;
	}
	public int m_OnRender(){
		return 0;
	}
	public int m_OnSuspend(){
		return 0;
	}
	public int m_OnResume(){
		return 0;
	}
}
