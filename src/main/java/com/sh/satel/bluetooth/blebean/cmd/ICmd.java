package com.sh.satel.bluetooth.blebean.cmd;

/**
 * A device command that can encode itself to bytes and decode a payload back into a command. The
 * ID_ constants are the two-character command group prefixes.
 */
public interface ICmd {

	/*
	--：	基础操作指令
	BD：	北斗扩展指令
	BT：	北斗通讯指令
	CC：	信道通讯指令
	GA:		调试指令
	GL：	外设指令
	GN:		组网指令
	GP:		定制相关信息
	GS:		GNSS相关
	IE：	外接传感器相关指令
	LR：	LoRa相关设置
	RE：	射频信号相关指令
	*/
	public static final String ID_SC = "--"; //基础操作指令
	public static final String ID_BD = "BD"; //北斗扩展指令
	public static final String ID_BT = "BT"; //北斗通讯指令
	public static final String ID_CC = "CC"; //信道通讯指令
	public static final String ID_GA = "GA";//调试指令
	public static final String ID_GL = "GL";//外设指令
	public static final String ID_GN="GN";//组网指令
	public static final String ID_GP="GP";//定制相关信息
	public static final String ID_GS="GS";//GNSS相关
	public static final String ID_IE = "IE";//外接传感器相关指令
	public static final String ID_LR = "LR";//LoRa相关设置
	public static final String ID_RE = "RE";//射频信号相关指令

	public String cmdName();

	public byte[] encode();
	
	/**
	 * The return type is ICmd, so decoding can give back this instance or a new one.
	 */
	public ICmd decode(byte[] payload);

	public void recvSenderType(String type);

	public String senderType();
}
