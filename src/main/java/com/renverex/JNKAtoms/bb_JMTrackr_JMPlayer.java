package com.renverex.JNKAtoms;

/**
 * The music player. With bb__HasMusic at 0 there are no songs to play, so it only keeps whether
 * music is wanted: OnUpdate reports pause and the sound setting, and game over stops it.
 */
class bb_JMTrackr_JMPlayer{
	int f_Playing;
	public bb_JMTrackr_JMPlayer g_new(){
		return this;
	}
	public int m_JM_Init(int t_channels,int t_a,int t_b,int t_c,int t_d){
		f_Playing=0;
		return 0;
	}
	public int m_JM_Alive_R(){
		return f_Playing;
	}
	public int m_JM_Alive_U(int t_paused,int t_on){
		f_Playing=t_paused==0 && t_on==1 ? 1 : 0;
		return 0;
	}
	public int m_JM_Stop(int t_fn){
		f_Playing=0;
		return 0;
	}
}
